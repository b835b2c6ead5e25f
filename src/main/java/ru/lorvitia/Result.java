package ru.lorvitia;

/** What requestDialog answers once the dialog has been asked for (no fields: JSON "{}"). */
public final class Result {
}
