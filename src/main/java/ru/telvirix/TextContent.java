/*
 * A Thrift struct in which ThriftCodec gives text the field id 1 and id the field id 2, following
 * FIELDS order.
 */
package ru.telvirix;

import java.io.Serializable;

/** A text message. */
public final class TextContent implements Serializable {
    public static final String[] FIELDS = {"text", "id"};
    public String text;
    public String id;

    public static final org.apache.thrift.protocol.TStruct DESCRIPTOR = new org.apache.thrift.protocol.TStruct("TextContent");
}
