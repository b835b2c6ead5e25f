package ru.telvirix;

/** A control of a payment sheet. */
public class BaseControl {
}
