package ru.telvirix;

import java.io.Serializable;

/** A file message: where the uploaded file is, and when. */
public final class FileMessage implements Serializable {
    public static final String[] FIELDS = {"url", "created"};
    public String url;
    public String created;
}
