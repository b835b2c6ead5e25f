/*
 * Models a Thrift struct with two optional string fields, text and timestamp; a field counts as
 * set exactly when it is non-null. Both protocol methods, b and i, fetch the StandardScheme
 * factory registered in the static initializer, which also registers this class's field metadata.
 * deepEquals, compareTo and toString share one rule: an unset field takes part only through its
 * absence.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class HoldMessage implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Field ids 1 and 2 follow the field order; both use type code 11, Thrift's string type.
     */
    public static final FieldDescriptor2 TEXT_FIELD_DESC = new FieldDescriptor2("text", (byte) 11, (short) 1);
    public static final FieldDescriptor2 TIMESTAMP_FIELD_DESC = new FieldDescriptor2("timestamp", (byte) 11, (short) 2);
    /**
     * Keyed by scheme class; the protocol methods below look up StandardScheme only.
     */
    public static final HashMap SCHEME_FACTORIES;
    public String text;
    public String timestamp;
    public static final Map FIELD_METADATA;

    public HoldMessage() {
    }

    /**
     * Example: text "a" against null text is unequal, while two null timestamps match; null that
     * is never equal.
     */
    public final boolean deepEquals(HoldMessage that) {
        if (that == null) {
            return false;
        } else {
            boolean thisPresentText = this.isSetText();
            boolean thatPresentText = that.isSetText();
            if (thisPresentText || thatPresentText) {
                if (!thisPresentText || !thatPresentText) {
                    return false;
                }

                if (!this.text.equals(that.text)) {
                    return false;
                }
            }

            boolean thisPresentTimestamp = this.isSetTimestamp();
            boolean thatPresentTimestamp = that.isSetTimestamp();
            // Reaching here means text already matched or was unset on both sides.
            if (!thisPresentTimestamp && !thatPresentTimestamp) {
                return true;
            } else if (thisPresentTimestamp && thatPresentTimestamp) {
                return this.timestamp.equals(that.timestamp);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public final boolean isSetText() {
        return this.text != null;
    }

    public final boolean isSetTimestamp() {
        return this.timestamp != null;
    }

    @Override
    public final void b(TProtocol protocol) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(StandardScheme.class)).a().a(protocol, this);
    }

    @Override
    public final int compareTo(Object o) {
        // An argument that is not a HoldMessage throws ClassCastException at this cast.
        HoldMessage other = (HoldMessage) o;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison;
            // Presence is compared first, and Boolean false orders before true, so an instance
            // without text sorts before one with text whatever the strings.
            lastComparison = Boolean.valueOf(this.isSetText()).compareTo(other.isSetText());
            if (lastComparison != 0) {
                return lastComparison;
            }

            if (this.isSetText()) {
                lastComparison = this.text.compareTo(other.text);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }

            // Timestamp is only reached on a text tie. Example: timestamps "2" and "10" compare as
            // strings, and "2" sorts after "10" because '2' > '1'.
            lastComparison = Boolean.valueOf(this.isSetTimestamp()).compareTo(other.isSetTimestamp());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetTimestamp()) {
                    lastComparison = this.timestamp.compareTo(other.timestamp);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                return 0;
            }
        }
    }

    @Override
    public final boolean equals(Object that) {
        // Null and any other type are unequal; otherwise the field-by-field rule of deepEquals
        // decides.
        return that == null ? false : (that instanceof HoldMessage ? this.deepEquals((HoldMessage) that) : false);
    }

    @Override
    public final void i(TProtocol oprot) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(StandardScheme.class)).a().b(oprot, this);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HoldMessage(");
        // first decides whether a comma goes before timestamp, and unset fields are left out, so
        // an empty instance prints HoldMessage().
        boolean first = true;
        if (this.isSetText()) {
            sb.append("text:");
            if (this.text == null) {
                sb.append("null");
            } else {
                sb.append(this.text);
            }

            first = false;
        }

        if (this.isSetTimestamp()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("timestamp:");
            if (this.timestamp == null) {
                sb.append("null");
            } else {
                sb.append(this.timestamp);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    static {
        // Both schemes are registered, with provider ids 4 and 5. The metadata map is made
        // unmodifiable before registration, so nothing can change it afterwards.
        SCHEME_FACTORIES = new HashMap();
        SCHEME_FACTORIES.put(StandardScheme.class, new SchemeFactoryProvider(4));
        SCHEME_FACTORIES.put(TupleScheme.class, new SchemeFactoryProvider(5));
        Map metadata = new EnumMap(MessageField2.class);
        metadata.put(MessageField2.TEXT, new FieldMetaData());
        metadata.put(MessageField2.TIMESTAMP, new FieldMetaData());
        FIELD_METADATA = Collections.unmodifiableMap(metadata);
        FieldMetaData.registerMetaData(HoldMessage.class, FIELD_METADATA);
    }
}
