/*
 * Names a single Thrift field, MESSAGE with id 1 and name "message", and resolves constants from a
 * name through the byName map or from an id through a switch; the throwing lookup builds on the
 * null-returning one.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum MessageField implements TFieldIdEnum
{

    // MESSAGE = 1
    MESSAGE(
            (short) 1, "message");

    /**
     * Written only in the static block, once per constant, before any lookup can run.
     */
    private static final Map<String, MessageField> byName = new HashMap<String, MessageField>();

    static
    {
        for (MessageField field : EnumSet.allOf(
                MessageField.class))
        {
            byName.put(field.getFieldName(), field);
        }
    }

    private final short _thriftId;
    private final String _fieldName;

    MessageField(
            short thriftId, String fieldName)
    {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    public static
    MessageField findByName(
            String name)
    {
        // An unknown name returns null; so does a null name, since HashMap accepts a null key.
        return byName.get(name);
    }

    public static
    MessageField findByThriftId(
            int fieldId)
    {
        switch (fieldId)
        {
            case 1: // MESSAGE
                return MESSAGE;
            default:
                // Unknown ids return null rather than throwing.
                return null;
        }
    }

    public static
    MessageField findByThriftIdOrThrow(
            int fieldId)
    {
        MessageField fieldOrNull = findByThriftId(fieldId);
        // Example: id 2 gives null from findByThriftId, so an IllegalArgumentException is thrown
        // with the message StringUtils.wrap builds from 2 and the two fragments.
        if (null == fieldOrNull)
            throw new IllegalArgumentException(
                    StringUtils.wrap(fieldId, "Field ", " doesn't exist!"));
        return fieldOrNull;
    }

    public
    String getFieldName()
    {
        return _fieldName;
    }

    @Override
    public
    short getThriftFieldId()
    {
        return _thriftId;
    }
}
