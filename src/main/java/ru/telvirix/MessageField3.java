/*
 * Enumerates the five fields of a Thrift message struct, each with its numeric Thrift field id and
 * its field name. Lookup works both ways. findByName uses a name map filled once in the static
 * block. findByThriftId maps ids 1 to 5 directly and returns null for anything else, and
 * findByThriftIdOrThrow turns that null into an IllegalArgumentException.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum MessageField3 implements TFieldIdEnum
{
    ID((short)1, "id"), 
    TEXT((short)2, "text"), 
    TIMESTAMP((short)3, "timestamp"), 
    URL((short)4, "url"), 
    SENDER((short)5, "sender");
    private final short _thriftId;
    private final String _fieldName;
    /**
     * Filled in the static initializer after all constants exist; the shown code writes to it
     * nowhere else.
     */
    private static final Map<String, MessageField3> byName;
    
    public static MessageField3 findByName(final String name) {
        // Returns null for a name that matches no field, including null.
        return MessageField3.byName.get(name);
    }
    
    public static MessageField3 findByThriftId(final int thriftId) {
        MessageField3 messageField3;
        // Example: 4 fails the first three tests and yields URL; 0 or 6 fails all five and yields
        // null.
        if (thriftId != 1) {
            if (thriftId != 2) {
                if (thriftId != 3) {
                    if (thriftId != 4) {
                        if (thriftId != 5) {
                            messageField3 = null;
                        }
                        else {
                            messageField3 = MessageField3.SENDER;
                        }
                    }
                    else {
                        messageField3 = MessageField3.URL;
                    }
                }
                else {
                    messageField3 = MessageField3.TIMESTAMP;
                }
            }
            else {
                messageField3 = MessageField3.TEXT;
            }
        }
        else {
            messageField3 = MessageField3.ID;
        }
        return messageField3;
    }
    
    public static MessageField3 findByThriftIdOrThrow(final int thriftId) {
        final MessageField3 byThriftId = findByThriftId(thriftId);
        if (byThriftId != null) {
            return byThriftId;
        }
        throw new IllegalArgumentException(StringUtils.surround(thriftId, "Field ", " doesn't exist!"));
    }
    
    private MessageField3(final short thriftId, final String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }
    
    @Override
    public short getThriftFieldId() {
        return this._thriftId;
    }
    
    public String getFieldName() {
        return this._fieldName;
    }
    
    static {
        byName = new HashMap<>();
        // EnumSet.allOf iterates in declaration order; a repeated name would overwrite its earlier
        // entry, but all five names differ.
        final Iterator<MessageField3> iterator = EnumSet.allOf(MessageField3.class).iterator();
        while (iterator.hasNext()) {
            final MessageField3 messageField3 = iterator.next();
            MessageField3.byName.put(messageField3.getFieldName(), messageField3);
        }
    }
}
