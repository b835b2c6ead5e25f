/*
 * Holds two optional maps, visible and hidden, as a Thrift-style struct, and a field counts as set
 * exactly when its map is non-null. Equality and ordering both look at whether each field is set
 * first and only then at the map contents, visible before hidden. Reading and writing go through
 * the scheme factory stored in SCHEME_FACTORIES under the ArrayUtils key. The static block fills
 * that registry and publishes unmodifiable field metadata for both fields, keyed by Visibility.
 * hashCode returns 0 for every instance, so it agrees with equals whatever the maps hold.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class DialogAttributes implements TBase, Serializable, Cloneable, Comparable {
    public static final FieldDescriptor2 VISIBLE_FIELD_DESC = new FieldDescriptor2("visible", (byte) 13, (short) 1);
    public static final FieldDescriptor2 HIDDEN_FIELD_DESC = new FieldDescriptor2("hidden", (byte) 13, (short) 2);
    /**
     * Filled once in the static block with two factories, keyed by the class objects ArrayUtils
     * and TupleSchemeKey.
     */
    public static final HashMap SCHEME_FACTORIES = new HashMap();
    public HashMap visible;
    public HashMap hidden;
    public static final Map metaDataMap;

    public DialogAttributes() {
        Visibility visibility = Visibility.VISIBLE;
        Visibility visibility2 = Visibility.VISIBLE;
    }

    public final boolean equalsAttributes(DialogAttributes other) {
        if (other == null) {
            return false;
        }
        boolean thisVisibleSet = isVisibleSet();
        boolean otherVisibleSet = other.isVisibleSet();
        // If either side has visible set, both must have it and the maps must be equal; for
        // example, a null visible here against a non-null one in other returns false.
        if ((thisVisibleSet || otherVisibleSet) && !(thisVisibleSet && otherVisibleSet && this.visible.equals(other.visible))) {
            return false;
        }
        boolean thisHiddenSet = isHiddenSet();
        boolean otherHiddenSet = other.isHiddenSet();
        // The hidden check follows the same rule and decides the result, because the visible check
        // already passed.
        if (thisHiddenSet || otherHiddenSet) {
            if (thisHiddenSet && otherHiddenSet) {
                return this.hidden.equals(other.hidden);
            }
            return false;
        }
        return true;
    }

    public final boolean isVisibleSet() {
        return this.visible != null;
    }

    public final boolean isHiddenSet() {
        return this.hidden != null;
    }

    @Override
    public final boolean equals(Object that) {
        if (that != null) {
            if (that instanceof DialogAttributes) {
                return equalsAttributes((DialogAttributes) that);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    static {
        SCHEME_FACTORIES.put(ArrayUtils.class, new SchemeFactoryImpl(18));
        // Only the ArrayUtils entry is looked up by b and i below; the TupleSchemeKey factory is
        // registered but not read in this class.
        SCHEME_FACTORIES.put(TupleSchemeKey.class, new SchemeFactoryImpl(19));
        EnumMap enumMap = new EnumMap(Visibility.class);
        enumMap.put(Visibility.VISIBLE, new FieldMetaInfo());
        enumMap.put(Visibility.HIDDEN, new FieldMetaInfo());
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the same unmodifiable map that metaDataMap exposes, so the registry sees both
        // fields.
        FieldMetaInfo.register(DialogAttributes.class, metaDataMap);
    }

    @Override
    public final int compareTo(Object other) {
        int result;
        // A non-DialogAttributes argument fails here with ClassCastException, and a null one fails
        // with NullPointerException at getClass below.
        DialogAttributes typedOther = (DialogAttributes) other;
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        // Boolean.FALSE orders before Boolean.TRUE, so an instance without visible sorts before
        // one that has it.
        int visibleResult = Boolean.valueOf(isVisibleSet()).compareTo(Boolean.valueOf(typedOther.isVisibleSet()));
        // The maps are compared only when both sides have visible set, and a nonzero map
        // comparison decides the order before hidden is looked at.
        if (visibleResult != 0 || (isVisibleSet() && (visibleResult = BaseMenuItem.compareMaps(this.visible, typedOther.visible)) != 0)) {
            return visibleResult;
        }
        int hiddenResult = Boolean.valueOf(isHiddenSet()).compareTo(Boolean.valueOf(typedOther.isHiddenSet()));
        if (hiddenResult != 0) {
            return hiddenResult;
        }
        // Both hidden flags are equal at this point, so two unset maps give 0 and two set maps
        // give the compareMaps result.
        if (!isHiddenSet() || (result = BaseMenuItem.compareMaps(this.hidden, typedOther.hidden)) == 0) {
            return 0;
        }
        return result;
    }

    /**
     * b passes the protocol and this object to the scheme's a, and i below passes them to the
     * scheme's b, so both use the same ArrayUtils-keyed factory.
     */
    @Override
    public final void b(ProtocolHandle iprot) throws ProtocolFailure {
        ((SchemeFactory) SCHEME_FACTORIES.get(ArrayUtils.class)).getScheme().a(iprot, this);
    }

    @Override
    public final void i(ProtocolHandle oprot) throws ProtocolFailure {
        ((SchemeFactory) SCHEME_FACTORIES.get(ArrayUtils.class)).getScheme().b(oprot, this);
    }

    @Override
    public final String toString() {
        // Only set fields are printed, with ", " between them; for example, with only hidden set
        // the result is "DialogAttributes(hidden:{...})".
        StringBuilder sb = new StringBuilder("DialogAttributes");
        sb.append("(");
        boolean first = true;
        if (isVisibleSet()) {
            sb.append("visible:");
            HashMap map = this.visible;
            if (map == null) {
                sb.append("null");
            } else {
                sb.append(this.visible);
            }
            first = false;
        }
        if (isHiddenSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("hidden:");
            HashMap map2 = this.hidden;
            if (map2 == null) {
                sb.append("null");
            } else {
                sb.append(this.hidden);
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
