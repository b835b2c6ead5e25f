/*
 * Maps each of the eight profile fields to its Thrift field id, 1 to 8, and to its wire name, with
 * lookups in both directions. Name lookups use a map filled once in the static block when the enum
 * class initializes. Id lookups use a fixed switch, so a new constant needs a new case there as
 * well.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ProfileField implements TFieldIdEnum {
    EMPLOYEE_ID((short) 1, "employeeId"),
    STATUS((short) 2, "status"),
    FIRSTNAME((short) 3, "firstname"),
    LASTNAME((short) 4, "lastname"),
    AVATAR((short) 5, "avatar"),
    PHONE((short) 6, "phone"),
    EMAIL((short) 7, "email"),
    OPTIONS((short) 8, "options");

    /**
     * Keys are exact, case-sensitive names: "firstname" finds FIRSTNAME, but "firstName" returns
     * null.
     */
    private static final Map<String, ProfileField> byName = new HashMap<>();
    private final short _thriftId;
    private final String _fieldName;

    static {
        for (ProfileField profileField : EnumSet.allOf(ProfileField.class)) {
            byName.put(profileField.getFieldName(), profileField);
        }
    }

    ProfileField(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    public static ProfileField findByName(String name) {
        return byName.get(name);
    }

    /**
     * Any id outside 1 to 8, such as 0 or 9, returns null rather than throwing.
     */
    public static ProfileField findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return EMPLOYEE_ID;
            case 2:
                return STATUS;
            case 3:
                return FIRSTNAME;
            case 4:
                return LASTNAME;
            case 5:
                return AVATAR;
            case 6:
                return PHONE;
            case 7:
                return EMAIL;
            case 8:
                return OPTIONS;
            default:
                return null;
        }
    }

    /**
     * Turns that null into an IllegalArgumentException whose message names the missing id.
     */
    public static ProfileField findByThriftIdOrThrow(int fieldId) {
        ProfileField field = findByThriftId(fieldId);
        if (field == null) {
            throw new IllegalArgumentException(StringUtils.surround(fieldId, "Field ", " doesn't exist!"));
        }
        return field;
    }

    public String getFieldName() {
        return this._fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this._thriftId;
    }
}
