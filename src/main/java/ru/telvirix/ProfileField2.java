/*
 * Lists eight Thrift struct fields, each with a numeric id and a name, and resolves a field from
 * either key: ids through a fixed chain of comparisons, names through a map filled once when the
 * class initialises.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ProfileField2 implements TFieldIdEnum {
    EMPLOYEE_ID((short) 1, "employeeId"),
    STATUS((short) 2, "status"),
    FIRSTNAME((short) 3, "firstname"),
    LASTNAME((short) 4, "lastname"),
    AVATAR((short) 5, "avatar"),
    PHONE((short) 6, "phone"),
    EMAIL((short) 7, "email"),
    OPTIONS((short) 8, "options");

    private static final Map<String, ProfileField2> byName = new HashMap<>();
    private final String _fieldName;
    private final short _thriftId;

    static {
        // The names are all distinct, so each put adds a new entry and the map ends up holding all
        // eight fields.
        for (ProfileField2 profileField : EnumSet.allOf(ProfileField2.class)) {
            byName.put(profileField.getFieldName(), profileField);
        }
    }

    private ProfileField2(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    /**
     * Same lookup as findByThriftId, but an unknown id such as 9 raises IllegalArgumentException
     * instead of returning null.
     */
    public static ProfileField2 findByThriftIdOrThrow(int fieldId) {
        ProfileField2 field = findByThriftId(fieldId);
        if (field != null) {
            return field;
        }
        throw new IllegalArgumentException(Texts.surround(fieldId, "Field ", " doesn't exist!"));
    }

    public static ProfileField2 findByThriftId(int fieldId) {
        if (fieldId == 1) {
            return EMPLOYEE_ID;
        }
        if (fieldId == 2) {
            return STATUS;
        }
        if (fieldId == 3) {
            return FIRSTNAME;
        }
        if (fieldId == 4) {
            return LASTNAME;
        }
        if (fieldId == 5) {
            return AVATAR;
        }
        if (fieldId == 6) {
            return PHONE;
        }
        if (fieldId == 7) {
            return EMAIL;
        }
        // Any id outside 1 to 8, including 0 and negative values, ends here with null.
        if (fieldId != 8) {
            return null;
        }
        return OPTIONS;
    }

    public static ProfileField2 findByName(String fieldName) {
        // Exact, case-sensitive match; an unknown or null name gives null.
        return byName.get(fieldName);
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }

    public String getFieldName() {
        return _fieldName;
    }
}
