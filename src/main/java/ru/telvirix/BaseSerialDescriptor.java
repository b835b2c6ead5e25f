package ru.telvirix;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Common base for the serial descriptors of serializable classes.
 */
public abstract class BaseSerialDescriptor implements SerialDescriptor {

}
