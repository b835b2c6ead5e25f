/*
 * Adapts platform WindowInsets to the BaseInsets API. Consume calls wrap the platform's consumed
 * copy in a new PolicyConfig, and isConsumed reads the platform flag directly. Stable insets are
 * built lazily from the four edges and cached in a field that setStableInsets may replace.
 */
package ru.lorvitia;

import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConsumingInsets extends BaseInsets
{
    public PolicyListener stableInsets;

    public ConsumingInsets(@NonNull final PolicyConfig policyConfig, @NonNull final WindowInsets windowInsets) {
        super(policyConfig, windowInsets);
        this.stableInsets = null;
    }

    @NonNull
    @Override
    public PolicyConfig consumeStableInsets() {
        return PolicyConfig.wrap(this.insets.consumeStableInsets(), null);
    }

    @NonNull
    @Override
    public PolicyConfig consumeSystemWindowInsets() {
        return PolicyConfig.wrap(this.insets.consumeSystemWindowInsets(), null);
    }

    @NonNull
    @Override
    public final PolicyListener getStableInsets() {
        // Built only when the field is null, so a value set through setStableInsets wins; setting
        // null forces a rebuild on the next call.
        if (this.stableInsets == null) {
            this.stableInsets = PolicyListener.of(this.insets.getStableInsetLeft(), this.insets.getStableInsetTop(), this.insets.getStableInsetRight(), this.insets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(@Nullable final PolicyListener stableInsets) {
        this.stableInsets = stableInsets;
    }
}
