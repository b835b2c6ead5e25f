/*
 * Fetches one page of history and wraps its items in an ItemList for the handler.
 */
package ru.telvirix;

/** Asks the queue service for a page of the dialog's messages. */
public final class MessageHistoryOperation extends BackgroundTask {
    public String sessionId;
    public String queue;
    public int limit;
    public int messageId;

    @Override
    public void execute() throws ActionException {
        PageRequest request = new PageRequest();
        // The session id goes in the request's token field.
        request.token = sessionId;
        // messageId is sent as the page offset, and limit caps the page size.
        request.offset = messageId;
        request.limit = limit;
        MessageList page = call(queue, "history", request, MessageList.class);
        ItemList list = new ItemList();
        // A null page still gives an ItemList, with null items, not an error.
        list.items = page == null ? null : page.items;
        result = list;
    }
}
