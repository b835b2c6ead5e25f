/*
 * Thrift field identifiers for a struct with one field, NAME, numbered 1, offering lookup by field
 * name or by numeric id.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum PersonField implements TFieldIdEnum {
    NAME((short) 1, "name");

    private static final Map<String, PersonField> byName;
    private final String _fieldName;
    /**
     * Thrift wire id, returned by getThriftFieldId.
     */
    private final short _thriftId;

    static {
        // Filled once at class initialization from every constant, keyed by its field name, so
        // unknown names give null.
        byName = new HashMap();
        Iterator it = EnumSet.allOf(PersonField.class).iterator();
        while (it.hasNext()) {
            PersonField personField = (PersonField) it.next();
            byName.put(personField.getFieldName(), personField);
        }
    }

    PersonField(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    public static PersonField findByName(String name) {
        return byName.get(name);
    }

    public static PersonField findByThriftId(int fieldId) {
        // Only id 1 exists, so any other id returns null.
        if (fieldId != 1) {
            return null;
        }
        return NAME;
    }

    public static PersonField findByThriftIdOrThrow(int fieldId) {
        PersonField field = findByThriftId(fieldId);
        if (field != null) {
            return field;
        }
        // Turns a missing field into an IllegalArgumentException whose message wraps the id in the
        // two fragments.
        throw new IllegalArgumentException(StringUtils.wrap(fieldId, "Field ", " doesn't exist!"));
    }

    @Override // org.apache.thrift.TFieldIdEnum
    public String getFieldName() {
        return this._fieldName;
    }

    @Override // org.apache.thrift.TFieldIdEnum
    public short getThriftFieldId() {
        return this._thriftId;
    }
}
