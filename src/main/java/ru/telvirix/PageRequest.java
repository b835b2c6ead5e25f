package ru.telvirix;

import java.io.Serializable;

/** A page of the history: messages from offset, at most limit. */
public final class PageRequest implements Serializable {
    public static final String[] FIELDS = {"token", "offset", "limit"};
    public String token;
    public Integer offset;
    public Integer limit;
}
