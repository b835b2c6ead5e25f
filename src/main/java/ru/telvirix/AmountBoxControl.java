package ru.telvirix;

import java.util.ArrayList;

/** A payment sheet's amount box: its lines. */
public final class AmountBoxControl extends BaseControl {
    public final ArrayList<ControlItem> items = new ArrayList<>();
}
