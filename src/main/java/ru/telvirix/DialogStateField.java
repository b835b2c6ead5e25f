/*
 * Thrift field identifiers for a struct with a single field, dialogState with id 1, resolvable by
 * name through a map or by numeric id.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum DialogStateField implements TFieldIdEnum {
    DIALOG_STATE((short) 1, "dialogState");

    /**
     * Filled once by the static block from every constant, keyed by field name.
     */
    private static final Map<String, DialogStateField> byName = new HashMap<>();
    private final String _fieldName;
    private final short _thriftId;

    static {
        for (DialogStateField dialogState : EnumSet.allOf(DialogStateField.class)) {
            byName.put(dialogState.getFieldName(), dialogState);
        }
    }

    DialogStateField(short thriftId, String fieldName) {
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

    /**
     * An unknown or null name gives null, since this is a plain HashMap lookup.
     */
    public static DialogStateField findByName(String name) {
        return byName.get(name);
    }

    /**
     * Only id 1 maps to a field; any other id, including 0 or a negative, gives null.
     */
    public static DialogStateField findByThriftId(int fieldId) {
        if (fieldId != 1) {
            return null;
        }
        return DIALOG_STATE;
    }

    /**
     * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException with a
     * message built from the id and the two fragments.
     */
    public static DialogStateField findByThriftIdOrThrow(int fieldId) {
        DialogStateField fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        throw new IllegalArgumentException(StringUtils.concat(fieldId, "Field ", " doesn't exist!"));
    }
}
