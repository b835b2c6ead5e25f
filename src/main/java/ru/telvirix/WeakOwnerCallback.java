/*
 * Forwards prompt callbacks to a weakly held ChatViewModel and drops them once the model is
 * collected or not connected. onEvent resolves an unknown result type from the model's message
 * count. It then posts the result to the model's EventLiveData, creating it on first use. onText
 * posts an ErrorMessage only while the chat has not ended.
 */
package ru.telvirix;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakOwnerCallback extends PromptCallback
{
    public final WeakReference ownerRef;

    public WeakOwnerCallback(final ChatViewModel owner) {
        this.ownerRef = new WeakReference((Object)owner);
    }

    @Override
    public final void onEvent(PromptResult result) {
        final Reference ownerRef = this.ownerRef;
        if (ownerRef.get() != null && ((ChatViewModel)ownerRef.get()).connected) {
            final int type = result.resultType;
            int inferredType = -1;
            int noFlags = 0;
            // -1 marks an unknown type; infer it from the owner's flags.
            if (type == -1) {
                final int messageCount = ((ChatViewModel)ownerRef.get()).getMessageCount();
                // Example: a count of 0x8000 has its low 15 bits all zero, so the type stays -1;
                // otherwise the type becomes 2 unless isCredentialAllowed accepts the count.
                if ((messageCount & 0x7FFF) == 0x0) {
                    noFlags = 1;
                }
                if (noFlags != 0 || CredentialFlags.isCredentialAllowed(messageCount)) {
                    inferredType = -1;
                }
                else {
                    inferredType = 2;
                }
                // Only the type changes, so a new PromptResult carries the same cryptoHandle with
                // the inferred type.
                result = new PromptResult(result.cryptoHandle, inferredType);
            }
            final ChatViewModel chatViewModel = (ChatViewModel)ownerRef.get();
            if (chatViewModel.messageLiveData1 == null) {
                chatViewModel.messageLiveData1 = new EventLiveData();
            }
            ChatViewModel.setValueOnMain(chatViewModel.messageLiveData1, result);
        }
    }

    @Override
    public final void onText(final int code, final CharSequence charSequence) {
        final Reference ownerRef = this.ownerRef;
        // Unlike onEvent, this path also checks the ended flag before posting.
        if (ownerRef.get() != null && !((ChatViewModel)ownerRef.get()).ended && ((ChatViewModel)ownerRef.get()).connected) {
            ((ChatViewModel)ownerRef.get()).postMessage(new ErrorMessage(code, charSequence));
        }
    }
}
