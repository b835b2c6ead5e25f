/*
 * Forwards each chat event to the plugin callback kept for that event: messages, files, typing and
 * dialog state each go to their own callback through BradeTro.sendNotificationCallbackResult.
 */
package ru.telvirix;

import com.bradetro.plugin.BradeTro;

/** Kind 5: hands the chat's events to the plugin's kept callbacks. */
public final class PluginListener implements NotificationListener {
    public final BradeTro plugin;
    public final int kind;

    public PluginListener(BradeTro plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message) {
        // Reads the callback field when the event arrives, so a callback the plugin replaces later
        // is the one that gets the event.
        BradeTro.sendNotificationCallbackResult(plugin.messageCallback, message);
    }

    @Override
    public void onFile(Object file) {
        BradeTro.sendNotificationCallbackResult(plugin.fileCallback, file);
    }

    @Override
    public void onTyping(Object typing) {
        BradeTro.sendNotificationCallbackResult(plugin.typingCallback, typing);
    }

    @Override
    public void onDialogState(Object state) {
        BradeTro.sendNotificationCallbackResult(plugin.dialogCallback, state);
    }
}
