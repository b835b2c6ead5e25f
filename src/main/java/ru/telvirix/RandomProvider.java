package ru.telvirix;

import java.util.Random;

/**
 * Abstract source of Random instances; subclasses decide how each is created.
 */
public abstract class RandomProvider extends BaseTaskHolder {
    public abstract Random newRandom();
}
