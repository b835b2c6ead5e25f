package ru.telvirix;

/** Turns light navigation-bar appearance (dark icons) on or off for one window. */
public abstract class SystemBarStyle {
    public abstract void setLightAppearance(boolean light);
}
