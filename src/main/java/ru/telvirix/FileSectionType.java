/*
 * Lists the file section kinds, each tied to a fixed numeric value from 0 to 4, and converts a
 * numeric value back to its constant.
 */
package ru.telvirix;

public enum FileSectionType {

    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);

    private final long mValue;

    /**
     * Scans constants in declaration order; a value with no constant, such as 5, throws
     * IllegalArgumentException naming that value.
     */
    public static FileSectionType fromValue(long value) {
        for (FileSectionType fileSectionType : values()) {
            if (fileSectionType.getValue() == value) {
                return fileSectionType;
            }
        }
        throw new IllegalArgumentException(StringConcat.concat("Unsupported FileSection Type ", value));
    }

    public long getValue() {
        return this.mValue;
    }

    FileSectionType(long value) {
        this.mValue = value;
    }
}
