/*
 * Thrift field identifiers for a struct with url, created and sender fields, each pairing a
 * numeric field id with a name. Lookup by id uses a switch, and lookup by name uses a map filled
 * once by the static initializer. The strict id lookup throws for an unknown id instead of
 * returning null.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum MessageField4 implements TFieldIdEnum {
    URL((short) 1, "url"),
    CREATED((short) 2, "created"),
    SENDER((short) 3, "sender");

    /**
     * Keyed by field name and filled by the static block at class initialisation, so findByName
     * works from its first use.
     */
    private static final Map<String, MessageField4> byName = new HashMap<String, MessageField4>();

    private final short _thriftId;
    private final String _fieldName;

    MessageField4(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    public static MessageField4 findByName(String name) {
        return byName.get(name);
    }

    /**
     * Ids outside 1 to 3 return null; for example, 4 gives null.
     */
    public static MessageField4 findByThriftId(int fieldId) {
        switch(fieldId) {
            case 1: // URL
                return URL;
            case 2: // CREATED
                return CREATED;
            case 3: // SENDER
                return SENDER;
            default:
                return null;
        }
    }

    /**
     * Turns the null from findByThriftId into an IllegalArgumentException that names the id, for
     * example "Field 7 doesn't exist!".
     */
    public static MessageField4 findByThriftIdOrThrow(int fieldId) {
        MessageField4 fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }

    public String getFieldName() {
        return _fieldName;
    }

    static {
        for (MessageField4 field : EnumSet.allOf(MessageField4.class)) {
            byName.put(field.getFieldName(), field);
        }
    }
}
