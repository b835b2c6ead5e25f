package ru.telvirix;

/** A Samsung Pay SDK API level that a request needs. */
public enum ApiLevel {
    LEVEL_1_1("1.1"),
    LEVEL_1_2("1.2");

    private final String level;

    ApiLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
