/*
 * write walks a struct's FIELDS by reflection and tags each non-null public field with its
 * position plus one as the Thrift id. The wire type comes from the field's declared Java type, and
 * writeValue recurses into lists, maps and nested structs. read does the reverse: it builds the
 * struct with its no-argument constructor and matches incoming ids back to FIELDS. Element types
 * of lists and maps come from the fields' generic declarations. ContentUnion structs get toFields
 * before writing and fromFields after reading.
 */
package ru.telvirix;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Writes and reads the chat's Thrift structs in the binary protocol. A struct class names its
 * fields, in Thrift id order from 1, in a static String[] FIELDS; a null field is left out.
 * Strings, ints, shorts, longs, booleans, enums (as their ordinal), lists, maps and nested
 * structs are supported.
 */
public final class ThriftCodec {
    private ThriftCodec() {
    }

    /**
     * A class without a public static FIELDS fails with IllegalArgumentException, not TException.
     */
    private static String[] fields(Class<?> type) {
        try {
            return (String[]) type.getField("FIELDS").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " is no chat struct", e);
        }
    }

    /**
     * Enums map to I32 here for both write and read, so the two sides agree. Any type not matched
     * here is treated as a nested struct.
     */
    private static byte typeOf(Class<?> type) {
        if (type == String.class) return TType.STRING;
        if (type == int.class || type == Integer.class || type.isEnum()) return TType.I32;
        if (type == short.class || type == Short.class) return TType.I16;
        if (type == long.class || type == Long.class) return TType.I64;
        if (type == boolean.class || type == Boolean.class) return TType.BOOL;
        if (List.class.isAssignableFrom(type)) return TType.LIST;
        if (Map.class.isAssignableFrom(type)) return TType.MAP;
        return TType.STRUCT;
    }

    /**
     * Strips generic arguments: ArrayList<Origin> gives ArrayList, and a plain class passes
     * through unchanged.
     */
    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    public static void write(TProtocol out, Object struct) throws TException {
        // toFields runs first so the union's chosen member is in its plain fields before they are
        // read.
        if (struct instanceof ContentUnion) ((ContentUnion) struct).toFields();
        out.writeStructBegin(new TStruct(struct.getClass().getSimpleName()));
        String[] names = fields(struct.getClass());
        // Ids follow position: in ServiceAddress, scheme is id 1 and token is id 5.
        for (int i = 0; i < names.length; i++) {
            try {
                Field field = struct.getClass().getField(names[i]);
                Object value = field.get(struct);
                // A null field is omitted, so on reading it keeps the value the constructor gave
                // it.
                if (value == null) continue;
                // The header type comes from the declared field type, the same type that read
                // compares the incoming header against.
                out.writeFieldBegin(new TField(names[i], typeOf(field.getType()), (short) (i + 1)));
                writeValue(out, field.getGenericType(), value);
                out.writeFieldEnd();
            } catch (ReflectiveOperationException e) {
                throw new TException(e);
            }
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    private static void writeValue(TProtocol out, Type type, Object value) throws TException {
        Class<?> cls = raw(type);
        switch (typeOf(cls)) {
            case TType.STRING: out.writeString((String) value); return;
            // An enum travels as its ordinal, so reordering an enum's constants changes what is on
            // the wire.
            case TType.I32: out.writeI32(value instanceof Enum ? ((Enum<?>) value).ordinal() : (Integer) value); return;
            case TType.I16: out.writeI16((Short) value); return;
            case TType.I64: out.writeI64((Long) value); return;
            case TType.BOOL: out.writeBool((Boolean) value); return;
            case TType.LIST: {
                // The element type comes from the field's declared parameters, not from the items
                // themselves.
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                List<?> list = (List<?>) value;
                out.writeListBegin(new TList(typeOf(raw(element)), list.size()));
                for (Object item : list) writeValue(out, element, item);
                out.writeListEnd();
                return;
            }
            case TType.MAP: {
                Type[] kv = ((ParameterizedType) type).getActualTypeArguments();
                Map<?, ?> map = (Map<?, ?>) value;
                out.writeMapBegin(new TMap(typeOf(raw(kv[0])), typeOf(raw(kv[1])), map.size()));
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    writeValue(out, kv[0], entry.getKey());
                    writeValue(out, kv[1], entry.getValue());
                }
                out.writeMapEnd();
                return;
            }
            // A nested struct recurses into write and gets its own field stop and struct end.
            default: write(out, value);
        }
    }

    public static <T> T read(TProtocol in, Class<T> type) throws TException {
        try {
            // Each struct class needs an accessible no-argument constructor.
            T struct = type.getDeclaredConstructor().newInstance();
            String[] names = fields(type);
            in.readStructBegin();
            // The loop ends at the STOP header that write emits after the last field.
            for (TField header = in.readFieldBegin(); header.type != TType.STOP; header = in.readFieldBegin()) {
                int index = header.id - 1;
                // An id outside 1..FIELDS.length, such as id 6 for ServiceAddress's five names,
                // has no field.
                Field field = index >= 0 && index < names.length ? type.getField(names[index]) : null;
                // Fields with no matching name or a different wire type are skipped whole, which
                // keeps the stream aligned for the fields that follow.
                if (field == null || typeOf(field.getType()) != header.type) {
                    TProtocolUtil.skip(in, header.type);
                } else {
                    field.set(struct, readValue(in, field.getGenericType()));
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
            // fromFields runs after all fields are set, so the union can pick its member from
            // them.
            if (struct instanceof ContentUnion) ((ContentUnion) struct).fromFields();
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new TException(e);
        }
    }

    private static Object readValue(TProtocol in, Type type) throws TException {
        Class<?> cls = raw(type);
        switch (typeOf(cls)) {
            case TType.STRING: return in.readString();
            case TType.I32: {
                int value = in.readI32();
                // The int is used as an index into the enum's constants; a value outside them
                // throws ArrayIndexOutOfBoundsException.
                return cls.isEnum() ? cls.getEnumConstants()[value] : value;
            }
            case TType.I16: return in.readI16();
            case TType.I64: return in.readI64();
            case TType.BOOL: return in.readBool();
            case TType.LIST: {
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                TList header = in.readListBegin();
                // Lists are always built as ArrayList, matching fields such as OriginList.origins.
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i < header.size; i++) list.add(readValue(in, element));
                in.readListEnd();
                return list;
            }
            case TType.MAP: {
                Type[] kv = ((ParameterizedType) type).getActualTypeArguments();
                TMap header = in.readMapBegin();
                HashMap<Object, Object> map = new HashMap<>();
                // Each entry is read key first, then value, in the order writeValue wrote them.
                for (int i = 0; i < header.size; i++) map.put(readValue(in, kv[0]), readValue(in, kv[1]));
                in.readMapEnd();
                return map;
            }
            // A nested struct is read with the raw class of the declared type.
            default: return read(in, cls);
        }
    }
}
