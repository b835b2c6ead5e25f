/*
 * Holds one chat screen's state: connection, session, chat data and flags, plus LiveValue channels
 * that observers read. Each post method creates its channel on first use and then publishes
 * through setValueOnMain, so callers may post from any thread.
 */
package ru.telvirix;

import android.os.Looper;

public class ChatViewModel extends BaseViewModel {

    public ChatConnection chatService;
    public ChatSession chatSession;
    public ChatData chatData;
    public ResultValue visitorData;
    public DialogAdapter queueState;
    public PlatformHelper requestHelper;
    public ApiLevelTable fileState;
    public String customTitle;

    public boolean started;
    public boolean connected;
    public boolean paused;
    public boolean closed;
    public boolean ended;

    public LiveValue historyLiveData;
    public LiveValue messageLiveData;
    public LiveValue stateLiveData;
    public LiveValue lastMessageLiveData;
    public LiveValue typingLiveData;
    public LiveValue typingStatusLiveData;
    public LiveValue unreadCountLiveData;
    public LiveValue titleLiveData;

    public int pendingCount = 0;
    public boolean enabled = true;
    public int retryCount = 0;

    // Sets the value directly on the main thread and posts it from any other thread.
    public static void setValueOnMain(LiveValue liveValue, Object value) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            liveValue.setValue(value);
        } else {
            liveValue.postValue(value);
        }
    }

    /**
     * Counting is delegated to ChatStats together with visitorData; without chat data the count is
     * 0.
     */
    public final int getMessageCount() {
        ChatData chatData = this.chatData;
        return chatData != null ? ChatStats.countMessages(chatData, visitorData) : 0;
    }

    /**
     * Precedence runs customTitle, then the chat's title (an empty string when that title is
     * null), then null when no chat data exists. Example: customTitle null and chat title null
     * gives "".
     */
    public final CharSequence getDisplayTitle() {
        String customTitle = this.customTitle;
        if (customTitle != null) {
            return customTitle;
        }
        ChatData chatData = this.chatData;
        if (chatData != null) {
            String title = chatData.title;
            return title == null ? "" : title;
        }
        return null;
    }

    public final void postMessage(MessageEvent m) {
        // The field stays null until the first post, so code that reads messageLiveData earlier
        // sees null.
        if (messageLiveData == null) {
            messageLiveData = new LiveValue();
        }
        setValueOnMain(messageLiveData, m);
    }

    public final void postTitle(CharSequence title) {
        if (titleLiveData == null) {
            titleLiveData = new LiveValue();
        }
        setValueOnMain(titleLiveData, title);
    }

    public final void postUnreadCount(int count) {
        if (unreadCountLiveData == null) {
            unreadCountLiveData = new LiveValue();
        }
        // The int is boxed to an Integer before it reaches the channel.
        setValueOnMain(unreadCountLiveData, count);
    }

    public final void postTyping(boolean typing) {
        if (typingLiveData == null) {
            typingLiveData = new LiveValue();
        }
        setValueOnMain(typingLiveData, typing);
    }
}
