package ru.telvirix;

/** A message as the plugin answers it in JSON: id, text or file url, and when. */
public final class MessageView {
    public String id;
    public String text;
    public String url;
    public String timestamp;

    public static MessageView from(Message message) {
        MessageView view = new MessageView();
        view.id = message.id;
        ContentUnion content = message.payload;
        if (content != null) {
            if (content.text == null && content.file == null) content.toFields();
            if (content.text != null) {
                view.text = content.text.text;
                view.timestamp = content.text.id;
            } else if (content.file != null) {
                view.url = content.file.url;
                view.timestamp = content.file.created;
            }
        }
        return view;
    }
}
