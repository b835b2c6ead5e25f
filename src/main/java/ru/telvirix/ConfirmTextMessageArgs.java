package ru.telvirix;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Thrift argument struct with a single optional string, messageId; a null messageId means "unset"
 * for compareTo, equals and toString.
 */
@SuppressWarnings("all")
public final class ConfirmTextMessageArgs implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Field id 1 with Thrift type 11 (string).
     */
    public static final FieldDescriptor2 MESSAGE_ID_FIELD_DESC = new FieldDescriptor2("messageId", (byte) 11, (short) 1);

    /**
     * Both b and i read only the fp.class entry.
     */
    public static final HashMap SCHEME_FACTORIES = new HashMap();
    static {
        SCHEME_FACTORIES.put(fp.class, new SchemeFactoryProvider(26));
        SCHEME_FACTORIES.put(or.class, new SchemeFactoryProvider(27));
    }

    public String messageId;
    public static final Map metaDataMap;

    static {
        Map localMap = new EnumMap(ConfirmMessageField.class);
        localMap.put(ConfirmMessageField.MESSAGE_ID, new qb());
        metaDataMap = Collections.unmodifiableMap(localMap);
        qb.a(ConfirmTextMessageArgs.class, metaDataMap);
    }

    /**
     * "Set" means non-null, so an empty string still counts as set.
     */
    public final boolean isMessageIdSet() {
        return this.messageId != null;
    }

    public ConfirmTextMessageArgs() {
    }

    public final void b(bq protocol) throws cq {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).a().a(protocol, this);
    }

    public final int compareTo(Object obj) {
        ConfirmTextMessageArgs msgObj2 = (ConfirmTextMessageArgs) obj;
        int tmp;
        if (!ConfirmTextMessageArgs.class.equals(msgObj2.getClass())) {
            return ConfirmTextMessageArgs.class.getName().compareTo(ConfirmTextMessageArgs.class.getName());
        } else {
            // An unset messageId sorts before a set one, because false orders before true; two
            // unset values compare as 0.
            if ((tmp = Boolean.valueOf(this.isMessageIdSet()).compareTo(Boolean.valueOf(msgObj2.isMessageIdSet()))) == 0) {
                if (this.isMessageIdSet()) {
                    // Runs only when both sides are set, since the set flags already matched.
                    if ((tmp = this.messageId.compareTo(msgObj2.messageId)) != 0) {
                        return tmp;
                    }
                }

                tmp = 0;
            }

            return tmp;
        }
    }

    /**
     * Two instances with null messageId are equal; a set and an unset one never are.
     */
    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj == null) {
            return false;
        }
        if (obj instanceof ConfirmTextMessageArgs) {
            ConfirmTextMessageArgs o = (ConfirmTextMessageArgs) obj;
            boolean flag1 = isMessageIdSet();
            boolean flag2 = o.isMessageIdSet();
            if (flag1 || flag2) {
                if (flag1) {
                    if (!flag2 || !this.messageId.equals(o.messageId)) {
                        return flag;
                    }
                } else {
                    return flag;
                }
            }

            flag = true;
        }
        return flag;
    }

    /**
     * A constant keeps hashCode consistent with equals whatever messageId holds.
     */
    public final int hashCode() {
        return 0;
    }

    public final void i(bq oprot) throws cq {
        ((SchemeFactory) SCHEME_FACTORIES.get(fp.class)).a().b(oprot, this);
    }

    /**
     * An unset messageId prints as the text "null".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("confirmTextMessage_args(");
        sb.append("messageId:");
        if (this.messageId == null) {
            sb.append("null");
        } else {
            sb.append(this.messageId);
        }
        sb.append(")");
        return sb.toString();
    }
}
