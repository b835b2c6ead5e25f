/*
 * Thrift struct with two required fields: messageId as a string with field id 1, and attributes as
 * a struct with field id 2. Serialization goes through scheme factories registered in a static map
 * keyed by scheme type, and validate rejects a missing field. Ordering, equality and text all walk
 * the fields in id order.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

public final class Message2 implements TBase, Serializable, Cloneable, Comparable {
    public String messageId;
    public ContentUnion attributes;

    public final boolean hasAttributes() { return attributes != null; }

    /**
     * Looks up the standard-scheme factory registered below; i uses the same entry, and neither
     * reads the tuple-scheme one.
     */
    @Override
    public final void b(ThriftProtocol tps) throws ThriftProtocolException {
        ((SchemeFactory) schemeFactories.get(StandardSchemeType.class)).a().a(tps, this);
    }

    /**
     * messageId is checked first, so when both fields are missing only that one is reported. The
     * message embeds toString.
     */
    public final void validate() throws ThriftValidationException {
        if (messageId == null) throw new ThriftValidationException("Required field 'messageId' was not present! Struct: " + toString());
        if (attributes == null) throw new ThriftValidationException("Required field 'attributes' was not present! Struct: " + toString());
    }

    @Override
    public final int compareTo(Object o) {
        int lastComparison;
        Message2 typedOther = (Message2) o;
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(Message2.class.getName());
        }
        // Presence is compared before value, so a message with a null messageId sorts before one
        // with any id, and two nulls fall through to attributes. Example: ids "a1" and "b0" order
        // by String.compareTo, giving a negative result.
        lastComparison = Boolean.valueOf(messageId != null).compareTo(typedOther.messageId != null);
        if (lastComparison != 0) return lastComparison;
        if (messageId != null) {
            lastComparison = messageId.compareTo(typedOther.messageId);
            if (lastComparison != 0) return lastComparison;
        }
        lastComparison = Boolean.valueOf(hasAttributes()).compareTo(typedOther.hasAttributes());
        if (lastComparison != 0) return lastComparison;
        if (hasAttributes()) {
            // Attributes are ordered by ContentUnion's own compareTo.
            lastComparison = attributes.compareTo(typedOther.attributes);
            if (lastComparison != 0) return lastComparison;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object otherObj) {
        boolean sidesAreEqual = false;
        if (otherObj == null) return false;
        if (otherObj instanceof Message2) {
            Message2 other = (Message2) otherObj;
            boolean hasSelfMessageId = messageId != null;
            boolean hasOtherMessageId = other.messageId != null;
            // Two nulls count as equal, while one null and one set value never do. Attributes are
            // matched with valueEquals rather than equals, and any argument that is not a Message2
            // gives false.
            boolean messageIdsAreEqual = !hasSelfMessageId && !hasOtherMessageId;
            if (!messageIdsAreEqual && hasSelfMessageId && hasOtherMessageId && messageId.equals(other.messageId)) {
                messageIdsAreEqual = true;
            }
            if (messageIdsAreEqual) {
                boolean hasSelfAttributes = hasAttributes();
                boolean hasOtherAttributes = other.hasAttributes();
                sidesAreEqual = !hasSelfAttributes && !hasOtherAttributes;
                if (!sidesAreEqual && hasSelfAttributes && hasOtherAttributes && attributes.valueEquals(other.attributes)) {
                    sidesAreEqual = true;
                }
            }
        }
        return sidesAreEqual;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals whatever the fields hold.
     */
    @Override
    public final int hashCode() { return 0; }

    @Override
    public final void i(ThriftProtocol tpa) throws ThriftProtocolException {
        ((SchemeFactory) schemeFactories.get(StandardSchemeType.class)).a().b(tpa, this);
    }

    @Override
    public final String toString() {
        // Example output: Message(messageId:m1, attributes:null).
        StringBuilder sb = new StringBuilder("Message(");
        sb.append("messageId:");
        if (messageId == null) sb.append("null");
        else sb.append(messageId);
        sb.append(", ");
        sb.append("attributes:");
        if (attributes == null) sb.append("null");
        else sb.append(attributes);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Type bytes follow Thrift's wire codes, 11 for string and 12 for struct; the shorts are the
     * field ids.
     */
    public static final FieldDescriptor2 messageIdDesc = new FieldDescriptor2("messageId", (byte) 11, (short) 1);
    public static final FieldDescriptor2 attributesDesc = new FieldDescriptor2("attributes", (byte) 12, (short) 2);
    public static final HashMap schemeFactories = new HashMap();

    static {
        schemeFactories.put(StandardSchemeType.class, new IndexedSchemeFactory(8));
        schemeFactories.put(TupleSchemeType.class, new IndexedSchemeFactory(9));
    }

    public static final Map metaDataMap;
    static {
        // One FieldMeta per field, wrapped read-only and registered for Message2 through
        // FieldMeta.registerStructMetaData.
        EnumMap tmpMap = new EnumMap(MessageField.class);
        tmpMap.put(MessageField.MESSAGE_ID, new FieldMeta());
        tmpMap.put(MessageField.ATTRIBUTES, new FieldMeta());
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMeta.registerStructMetaData(Message2.class, metaDataMap);
    }
}
