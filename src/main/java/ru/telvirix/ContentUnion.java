package ru.telvirix;

import java.io.Serializable;

/**
 * A message's content: text or a file (a Thrift union: field 1 text, field 2 file). fieldType
 * says which, value holds it; text and file are the wire fields.
 */
public final class ContentUnion implements Serializable {
    public static final String[] FIELDS = {"text", "file"};
    public ContentField fieldType;
    public Object value;
    public TextContent text;
    public FileMessage file;

    /** Sets the wire fields from fieldType and value, before writing. */
    public void toFields() {
        text = fieldType == ContentField.TEXT ? (TextContent) value : null;
        file = fieldType == ContentField.FILE ? (FileMessage) value : null;
    }

    /** Sets fieldType and value from the wire fields, after reading. */
    public void fromFields() {
        fieldType = text != null ? ContentField.TEXT : file != null ? ContentField.FILE : null;
        value = text != null ? text : file;
    }
}
