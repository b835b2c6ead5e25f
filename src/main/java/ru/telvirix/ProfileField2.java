/*
 * Maps the Thrift field ids 1 to 8 of a profile struct to enum constants and back, either by id or
 * by field name. findByThriftId tests ids one at a time and gives null outside 1 to 8, and
 * findByThriftIdOrThrow turns that null into IllegalArgumentException. findByName reads a map
 * filled once in the static initializer, keyed by each constant's name string, so lookups are
 * case-sensitive and unknown names give null.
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
        for (ProfileField2 profileField : EnumSet.allOf(ProfileField2.class)) {
            byName.put(profileField.getFieldName(), profileField);
        }
    }

    private ProfileField2(short s, String str) {
        _thriftId = s;
        _fieldName = str;
    }

    public static ProfileField2 findByThriftIdOrThrow(int i2) {
        ProfileField2 findByThriftId = findByThriftId(i2);
        if (findByThriftId != null) {
            return findByThriftId;
        }
        throw new IllegalArgumentException(Texts.surround(i2, "Field ", " doesn't exist!"));
    }

    public static ProfileField2 findByThriftId(int i2) {
        // Example: 5 returns AVATAR, while 0, 9 or any negative id falls through to null.
        if (i2 == 1) {
            return EMPLOYEE_ID;
        }
        if (i2 == 2) {
            return STATUS;
        }
        if (i2 == 3) {
            return FIRSTNAME;
        }
        if (i2 == 4) {
            return LASTNAME;
        }
        if (i2 == 5) {
            return AVATAR;
        }
        if (i2 == 6) {
            return PHONE;
        }
        if (i2 == 7) {
            return EMAIL;
        }
        if (i2 != 8) {
            return null;
        }
        return OPTIONS;
    }

    public static ProfileField2 findByName(String str) {
        return byName.get(str);
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }

    public String getFieldName() {
        return _fieldName;
    }
}
