package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Thrift struct for a file message. url and created are required by validate(); sender is optional
 * and tracked through hasSender().
 */
public final class FileMessage implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Type byte 11 is the Thrift string type. Field ids 1..3 must match MessageField2 and the
     * schemes.
     */
    public static final FieldDescriptor2 urlField = new FieldDescriptor2("url", (byte) 11, (short) 1);
    public static final FieldDescriptor2 createdField = new FieldDescriptor2("created", (byte) 11, (short) 2);
    public static final FieldDescriptor2 senderField = new FieldDescriptor2("sender", (byte) 11, (short) 3);
    public static final HashMap schemeByClass = new HashMap<>();
    public static final Map metaDataMap;
    public String url;
    public String created;
    public String sender;

    static {
        schemeByClass.put(ArrayUtils.class, new ThriftSchemeFactory(1));
        schemeByClass.put(AbstractStateFlow.class, new ThriftSchemeFactory(3));
        EnumMap<MessageField2, FieldMetaData> map = new EnumMap<>(MessageField2.class);
        map.put(MessageField2.URL, new FieldMetaData());
        map.put(MessageField2.CREATED, new FieldMetaData());
        map.put(MessageField2.SENDER, new FieldMetaData());
        // The metadata map is unmodifiable and is registered once per class when the class loads.
        metaDataMap = Collections.unmodifiableMap(map);
        FieldMetaData.register(FileMessage.class, metaDataMap);
    }

    public FileMessage() {
        MessageField2 firstField = MessageField2.URL;
    }

    public final boolean hasSender() {
        return this.sender != null;
    }

    @Override
    public final void b(TProtocol protocol) throws ProtocolException {
        ((SchemeFactory) schemeByClass.get(ArrayUtils.class)).getScheme().a(protocol, this);
    }

    /**
     * Only url and created must be non-null; a missing sender passes. The message embeds
     * toString() so the offending struct is visible.
     */
    public final void validate() throws MissingFieldException {
        if (this.url == null) {
            throw new MissingFieldException("Required field 'url' was not present! Struct: " + toString());
        }
        if (this.created == null) {
            throw new MissingFieldException("Required field 'created' was not present! Struct: " + toString());
        }
    }

    @Override
    public final int compareTo(Object obj) {
        FileMessage other = (FileMessage) obj;
        int result;
        if (!FileMessage.class.equals(other.getClass())) {
            result = FileMessage.class.getName().compareTo(FileMessage.class.getName());
        } else {
            result = Boolean.valueOf(this.url != null).compareTo(Boolean.valueOf(other.url != null));
            if (result == 0) {
                if (this.url == null || (result = this.url.compareTo(other.url)) == 0) {
                    result = Boolean.valueOf(this.created != null).compareTo(Boolean.valueOf(other.created != null));
                    if (result == 0) {
                        if (this.created == null || (result = this.created.compareTo(other.created)) == 0) {
                            result = Boolean.valueOf(hasSender()).compareTo(Boolean.valueOf(other.hasSender()));
                            if (result == 0) {
                                if (hasSender()) {
                                    result = this.sender.compareTo(other.sender);
                                    if (result != 0) {
                                        return result;
                                    }
                                }
                                result = 0;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof FileMessage) {
            FileMessage other = (FileMessage) obj;
            boolean hasUrl = this.url != null;
            boolean otherHasUrl = other.url != null;
            if ((!hasUrl && !otherHasUrl) || (hasUrl && otherHasUrl && this.url.equals(other.url))) {
                boolean hasCreated = this.created != null;
                boolean otherHasCreated = other.created != null;
                if ((!hasCreated && !otherHasCreated) || (hasCreated && otherHasCreated && this.created.equals(other.created))) {
                    boolean hasSender = hasSender();
                    boolean otherHasSender = other.hasSender();
                    return (!hasSender && !otherHasSender) || (hasSender && otherHasSender && this.sender.equals(other.sender));
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant value agrees with equals for every pair of instances.
        return 0;
    }

    @Override
    public final void i(TProtocol protocol) throws ProtocolException {
        ((SchemeFactory) schemeByClass.get(ArrayUtils.class)).getScheme().b(protocol, this);
    }

    @Override
    public final String toString() {
        // url and created are always printed, as "null" when absent. sender is printed only when
        // set.
        StringBuilder sb = new StringBuilder("FileMessage(url:");
        String url = this.url;
        if (url == null) {
            sb.append("null");
        } else {
            sb.append(url);
        }
        sb.append(", ");
        sb.append("created:");
        String created = this.created;
        if (created == null) {
            sb.append("null");
        } else {
            sb.append(created);
        }
        if (hasSender()) {
            sb.append(", ");
            sb.append("sender:");
            String sender = this.sender;
            if (sender == null) {
                sb.append("null");
            } else {
                sb.append(sender);
            }
        }
        return sb.append(")").toString();
    }
}
