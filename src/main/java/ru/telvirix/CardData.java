package ru.telvirix;

import android.os.Bundle;

/** A card for Samsung Pay: its data (the card's id once added), its issuer and extras. */
public final class CardData {
    public String data;
    public String issuer;
    public Bundle extras;
}
