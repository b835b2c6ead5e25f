/*
 * Maps ScheduleType ordinals to switch case numbers: SCHEDULED to 1, TRIGGERED to 2, and any other
 * constant keeps 0. NoSuchFieldError is swallowed, so a constant that is missing at runtime leaves
 * its slot at 0.
 */
package ru.telvirix;

// switch lookup table for ScheduleType
public abstract class ScheduleTypeMap {
    public static final int[] $SwitchMap$ru$cbdc$ScheduleType = new int[ScheduleType.values().length];

    static {
        try {
            $SwitchMap$ru$cbdc$ScheduleType[ScheduleType.SCHEDULED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ru$cbdc$ScheduleType[ScheduleType.TRIGGERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
