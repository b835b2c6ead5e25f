/*
 * Thrift field identifiers for a paging request: token (1), offset (2) and limit (3), resolvable
 * by field name through a map or by numeric id through a switch.
 */
package ru.telvirix;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum PageRequestField implements TFieldIdEnum {
    TOKEN((short) 1, "token"),
    OFFSET((short) 2, "offset"),
    LIMIT((short) 3, "limit");

    /**
     * Built once at class load from every constant; the three names are distinct, so no entry
     * overwrites another.
     */
    private static final Map<String, PageRequestField> byName = new HashMap<>();
    private final String _fieldName;
    private final short _thriftId;

    static {
        for (PageRequestField page : EnumSet.allOf(PageRequestField.class)) {
            byName.put(page.getFieldName(), page);
        }
    }

    PageRequestField(short thriftId, String fieldName) {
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

    public static PageRequestField findByName(String name) {
        return byName.get(name);
    }

    /**
     * The cases must stay in step with the ids given to the constants; an id outside 1..3, such as
     * 4, returns null.
     */
    public static PageRequestField findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return TOKEN;
            case 2:
                return OFFSET;
            case 3:
                return LIMIT;
            default:
                return null;
        }
    }

    /**
     * Unknown ids throw IllegalArgumentException instead of returning null.
     */
    public static PageRequestField findByThriftIdOrThrow(int fieldId) {
        PageRequestField fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        throw new IllegalArgumentException(StringUtils.concat(fieldId, "Field ", " doesn't exist!"));
    }
}
