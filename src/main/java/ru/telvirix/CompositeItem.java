package ru.telvirix;

import java.util.ArrayList;

/** A payment sheet: its controls. */
public final class CompositeItem {
    public final ArrayList<BaseControl> controls = new ArrayList<>();
}
