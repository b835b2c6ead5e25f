/*
 * Runnable whose kind selects one of two actions on the owner's g view model. Kind 0 makes sure
 * chatSession exists, creating a BiometricCallbacks when it is null. Every other kind sets enabled
 * to false.
 */
package ru.telvirix;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final androidx.biometric.a_2 owner;

    public DeferredRunnable(androidx.biometric.a_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatViewModel viewModel = this.owner.g;
                if (viewModel.chatSession == null) {
                    viewModel.chatSession = new BiometricCallbacks();
                }
                viewModel.chatSession.getClass();
                return;
            // Any kind other than 0, not only 1, takes this branch.
            default:
                this.owner.g.enabled = false;
                return;
        }
    }
}
