/*
 * Reads and writes message structs over a TProtocol, using the integer schemeId fixed at
 * construction to choose the struct layout. Ids 0 through 20 each select one struct class, and any
 * other id is handled as ConversationArgs. read loops over field headers until one has type 0. It
 * assigns fields whose id and Thrift type code match, passes every other header to
 * ListFactory.skip, and for some structs calls validate() at the end. write emits each non-null
 * field as a descriptor plus a value, in the order the read side lists the ids, and ends the
 * struct with one zero byte. Nested structs, unions and list elements are read and written through
 * their own read and write methods.
 */
package ru.telvirix;

import java.util.ArrayList;

import org.apache.thrift.TBase;

/**
 * Reads and writes the Thrift struct selected by {@code schemeId}.
 * A zero byte written after the last field marks the end of a struct.
 */
public final class SchemeDispatcher2 extends ArrayUtils {
    /**
     * Selects the branch in both read and write. Because it is final, one instance always handles
     * the same layout. Values 0 through 20 pick a specific struct class, and every other value,
     * negatives included, falls to the ConversationArgs branch.
     */
    public final int schemeId;

    /**
     * Accepts any int without checking. An out-of-range id is not rejected here; later read and
     * write calls simply route to the default ConversationArgs branch.
     */
    public SchemeDispatcher2(int schemeId) {
        super();
        this.schemeId = schemeId;
    }

    /**
     * Fills the given struct in place from iprot. Each branch reads field headers one at a time. A
     * header with type 0 ends the struct. A header with a known id and the expected Thrift type
     * code (8 i32, 11 string, 12 struct, 15 list) is assigned. Any other header goes to
     * ListFactory.skip before the next header is read. A field id seen twice overwrites the
     * earlier value, so the last one wins. Fields absent from the input keep whatever value the
     * struct already held, because nothing is cleared first except in the union branch.
     */
    @Override
    public final void read(TProtocol iprot, TBase struct) throws ProtocolException {
        // Dispatch happens once per call. The cast at the top of each case throws
        // ClassCastException before any byte is read if struct is not the class that schemeId
        // expects.
        switch (schemeId) {
            case 0: {
                var struct1 = (SetDestinationArgs) struct;
                while (true) {
                    // Each iteration consumes exactly one header, and its type and id decide what
                    // happens to the bytes that follow it.
                    FieldDescriptor2 schemeField = iprot.readFieldBegin();
                    // Type 0 is the stop value produced by the zero byte that write appends, so
                    // the loop ends without reading further.
                    if (schemeField.type == 0) {
                        break;
                    }

                    switch (schemeField.id) {
                        case 1:
                            // Field 1 must carry type 11 (string). A mismatched type is skipped
                            // instead of failing the read, so messageId keeps its previous value.
                            if (schemeField.type != 11) {
                                ListFactory.skip(iprot, schemeField.type);
                                break;
                            }
                            struct1.messageId = iprot.readString();
                            break;
                        case 2:
                            if (schemeField.type != 12) {
                                ListFactory.skip(iprot, schemeField.type);
                                break;
                            }
                            // A fresh Origin is created for each occurrence, so a repeated field 2
                            // replaces the earlier object rather than merging into it. Origin.read
                            // then reads the nested struct from the same protocol.
                            struct1.origin = new Origin();
                            struct1.origin.read(iprot);
                            break;
                        case 3:
                            if (schemeField.type != 12) {
                                ListFactory.skip(iprot, schemeField.type);
                                break;
                            }
                            struct1.attributes = new DialogAttributes();
                            struct1.attributes.read(iprot);
                            break;
                        // Ids this branch does not know are skipped, so they do not stop the read
                        // of the fields around them.
                        default:
                            ListFactory.skip(iprot, schemeField.type);
                            break;
                    }
                }
                // This struct gets no validate() call after reading, so whatever subset of its
                // three fields arrived is accepted.
                return;
            }
            case 1: {
                // EmptyResponse declares no fields. Every header before the stop value is
                // therefore passed to skip, and the cast only confirms the struct's class.
                var emptyResponse = (EmptyResponse) struct;
                while (true) {
                    byte type = iprot.readFieldBegin().type;
                    if (type == 0) {
                        return;
                    }
                    ListFactory.skip(iprot, type);
                }
            }
            case 2: {
                var struct2 = (SendMessageArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField2 = iprot.readFieldBegin();
                    if (schemeField2.type == 0) {
                        break;
                    }

                    switch (schemeField2.id) {
                        case 1:
                            if (schemeField2.type != 11) {
                                ListFactory.skip(iprot, schemeField2.type);
                                break;
                            }
                            // Same id/type pattern as SetDestinationArgs: id 1 is a string and ids
                            // 2 and 3 are nested structs.
                            struct2.messageId = iprot.readString();
                            break;
                        case 2:
                            if (schemeField2.type != 12) {
                                ListFactory.skip(iprot, schemeField2.type);
                                break;
                            }
                            // content is a ContentUnion built fresh for this occurrence and filled
                            // by its own read method.
                            struct2.content = new ContentUnion();
                            struct2.content.read(iprot);
                            break;
                        case 3:
                            if (schemeField2.type != 12) {
                                ListFactory.skip(iprot, schemeField2.type);
                                break;
                            }
                            struct2.origin = new Origin();
                            struct2.origin.read(iprot);
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField2.type);
                            break;
                    }
                }
                // validate() runs only after the stop header, so it judges the complete set of
                // fields. It is never reached if any read above throws.
                struct2.validate();
                return;
            }
            case 3: {
                // A union holds one value. setField and value are cleared first so that a previous
                // selection cannot survive a read that produces nothing.
                var union = (UnionBase) struct;
                union.setField = null;
                union.value = null;
                FieldDescriptor2 field = iprot.readFieldBegin();
                // Exactly one field header is read. readValue receives it and decides the value,
                // and a null result leaves the union empty.
                union.value = union.readValue(iprot, field);
                if (union.value != null) {
                    // setField is looked up from the header id only when a value was produced.
                    // Otherwise both setField and value stay null.
                    union.setField = union.fieldForId(field.id);
                }
                // Consumes and discards the header after the single value, matching write, which
                // emits one field and then the zero terminator. No loop is needed for that reason.
                iprot.readFieldBegin();
                return;
            }
            case 4: {
                // Message's four fields are all strings (type 11) with ids 1 to 4. Each one is
                // assigned independently, so any subset may arrive before validate() runs.
                var struct3 = (Message) struct;
                while (true) {
                    FieldDescriptor2 schemeField3 = iprot.readFieldBegin();
                    if (schemeField3.type == 0) {
                        break;
                    }

                    switch (schemeField3.id) {
                        case 1:
                            if (schemeField3.type != 11) {
                                ListFactory.skip(iprot, schemeField3.type);
                                break;
                            }
                            struct3.id = iprot.readString();
                            break;
                        case 2:
                            if (schemeField3.type != 11) {
                                ListFactory.skip(iprot, schemeField3.type);
                                break;
                            }
                            struct3.sender = iprot.readString();
                            break;
                        case 3:
                            if (schemeField3.type != 11) {
                                ListFactory.skip(iprot, schemeField3.type);
                                break;
                            }
                            struct3.recipient = iprot.readString();
                            break;
                        case 4:
                            if (schemeField3.type != 11) {
                                ListFactory.skip(iprot, schemeField3.type);
                                break;
                            }
                            struct3.text = iprot.readString();
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField3.type);
                            break;
                    }
                }
                // Validation follows the loop, after all four possible fields have been assigned.
                struct3.validate();
                return;
            }
            case 5: {
                // TextContent uses the same string-only pattern with ids 1 to 3, and is validated
                // once the stop header is seen.
                var struct4 = (TextContent) struct;
                while (true) {
                    FieldDescriptor2 schemeField4 = iprot.readFieldBegin();
                    if (schemeField4.type == 0) {
                        break;
                    }

                    switch (schemeField4.id) {
                        case 1:
                            if (schemeField4.type != 11) {
                                ListFactory.skip(iprot, schemeField4.type);
                                break;
                            }
                            struct4.text = iprot.readString();
                            break;
                        case 2:
                            if (schemeField4.type != 11) {
                                ListFactory.skip(iprot, schemeField4.type);
                                break;
                            }
                            struct4.locale = iprot.readString();
                            break;
                        case 3:
                            if (schemeField4.type != 11) {
                                ListFactory.skip(iprot, schemeField4.type);
                                break;
                            }
                            struct4.alternative = iprot.readString();
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField4.type);
                            break;
                    }
                }
                struct4.validate();
                return;
            }
            case 6: {
                var struct5 = (TouchPoint) struct;
                while (true) {
                    FieldDescriptor2 schemeField5 = iprot.readFieldBegin();
                    if (schemeField5.type == 0) {
                        // touchPointId is required. If no string field 1 arrived before the stop
                        // header, the read fails with MissingFieldException, whose message embeds
                        // the struct's toString().
                        if (struct5.touchPointId == null) {
                            throw new MissingFieldException("Required field 'touchPointId' was not present! Struct: " + struct5.toString());
                        }
                        return;
                    } else if (schemeField5.id != 1) {
                        ListFactory.skip(iprot, schemeField5.type);
                    } else if (schemeField5.type != 11) {
                        ListFactory.skip(iprot, schemeField5.type);
                    } else {
                        struct5.touchPointId = iprot.readString();
                    }
                }
            }
            case 7: {
                // Single-field struct: only id 1 with type 11 is kept. It ends with no validation,
                // so a missing text is accepted.
                var struct6 = (TextPayload) struct;
                while (true) {
                    FieldDescriptor2 schemeField6 = iprot.readFieldBegin();
                    if (schemeField6.type == 0) {
                        break;
                    } else if (schemeField6.id != 1) {
                        ListFactory.skip(iprot, schemeField6.type);
                    } else if (schemeField6.type != 11) {
                        ListFactory.skip(iprot, schemeField6.type);
                    } else {
                        struct6.text = iprot.readString();
                    }
                }
                return;
            }
            case 8: {
                // Same single-string shape as TextPayload, storing field 1 into id.
                var struct7 = (Reference) struct;
                while (true) {
                    FieldDescriptor2 schemeField7 = iprot.readFieldBegin();
                    if (schemeField7.type == 0) {
                        break;
                    } else if (schemeField7.id != 1) {
                        ListFactory.skip(iprot, schemeField7.type);
                    } else if (schemeField7.type != 11) {
                        ListFactory.skip(iprot, schemeField7.type);
                    } else {
                        struct7.id = iprot.readString();
                    }
                }
                return;
            }
            case 9: {
                // EmptyRequest mirrors EmptyResponse: all headers up to the stop value are
                // skipped.
                var emptyRequest = (EmptyRequest) struct;
                while (true) {
                    byte type = iprot.readFieldBegin().type;
                    if (type == 0) {
                        return;
                    }
                    ListFactory.skip(iprot, type);
                }
            }
            case 10: {
                // VisitorApplication mixes string fields with a list of capabilities at id 2. It
                // is validated after the loop.
                var struct8 = (VisitorApplication) struct;
                while (true) {
                    FieldDescriptor2 schemeField8 = iprot.readFieldBegin();
                    if (schemeField8.type == 0) {
                        break;
                    }

                    switch (schemeField8.id) {
                        case 1:
                            if (schemeField8.type != 11) {
                                ListFactory.skip(iprot, schemeField8.type);
                                break;
                            }
                            struct8.token = iprot.readString();
                            break;
                        case 2:
                            if (schemeField8.type != 15) {
                                ListFactory.skip(iprot, schemeField8.type);
                                break;
                            }
                            // For a type-15 field, readListBegin returns the header whose size
                            // bounds the loop. A new ArrayList replaces any list from an earlier
                            // occurrence of id 2.
                            ListHeader _list = iprot.readListBegin();
                            struct8.capabilities = new ArrayList<>();
                            for (int _i = 0; _i < _list.size; _i++) {
                                // Each element is read as an i32 and mapped through
                                // Capability.findByValue. With size 3, the loop makes three
                                // readI32 calls and appends three entries in wire order.
                                Capability _elem = Capability.findByValue(iprot.readI32());
                                struct8.capabilities.add(_elem);
                            }
                            break;
                        case 3:
                            if (schemeField8.type != 11) {
                                ListFactory.skip(iprot, schemeField8.type);
                                break;
                            }
                            struct8.application = iprot.readString();
                            break;
                        case 4:
                            if (schemeField8.type != 11) {
                                ListFactory.skip(iprot, schemeField8.type);
                                break;
                            }
                            struct8.key = iprot.readString();
                            break;
                        case 5:
                            if (schemeField8.type != 11) {
                                ListFactory.skip(iprot, schemeField8.type);
                                break;
                            }
                            struct8.customToken = iprot.readString();
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField8.type);
                            break;
                    }
                }
                // Validation runs on the fully read struct, including the rebuilt capabilities
                // list.
                struct8.validate();
                return;
            }
            case 11: {
                // Session carries the capabilities list at id 1 and six scalar fields at ids 2 to
                // 7. It is validated once the loop ends.
                var struct9 = (Session) struct;
                while (true) {
                    FieldDescriptor2 schemeField9 = iprot.readFieldBegin();
                    if (schemeField9.type == 0) {
                        break;
                    }

                    switch (schemeField9.id) {
                        case 1:
                            if (schemeField9.type != 15) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            // Same list handling as VisitorApplication: the size from the header
                            // drives the loop, and a fresh list replaces any earlier one.
                            ListHeader _list2 = iprot.readListBegin();
                            struct9.capabilities = new ArrayList<>();
                            for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                                Capability _elem2 = Capability.findByValue(iprot.readI32());
                                struct9.capabilities.add(_elem2);
                            }
                            break;
                        case 2:
                            if (schemeField9.type != 11) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.token = iprot.readString();
                            break;
                        case 3:
                            if (schemeField9.type != 11) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.application = iprot.readString();
                            break;
                        case 4:
                            if (schemeField9.type != 11) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.key = iprot.readString();
                            break;
                        case 5:
                            // status is the only non-string scalar in this struct. It expects type
                            // 8 (i32), and the number is mapped through Status.findByValue.
                            if (schemeField9.type != 8) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.status = Status.findByValue(iprot.readI32());
                            break;
                        case 6:
                            if (schemeField9.type != 11) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.customToken = iprot.readString();
                            break;
                        case 7:
                            if (schemeField9.type != 11) {
                                ListFactory.skip(iprot, schemeField9.type);
                                break;
                            }
                            struct9.description = iprot.readString();
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField9.type);
                            break;
                    }
                }
                struct9.validate();
                return;
            }
            case 12: {
                // One-string struct with id 1 stored into token. There is no post-read check.
                var struct10 = (TokenRequest) struct;
                while (true) {
                    FieldDescriptor2 schemeField10 = iprot.readFieldBegin();
                    if (schemeField10.type == 0) {
                        break;
                    } else if (schemeField10.id != 1) {
                        ListFactory.skip(iprot, schemeField10.type);
                    } else if (schemeField10.type != 11) {
                        ListFactory.skip(iprot, schemeField10.type);
                    } else {
                        struct10.token = iprot.readString();
                    }
                }
                return;
            }
            case 13: {
                // One-string struct with id 1 stored into messageId. There is no post-read check.
                var struct11 = (ConfirmTextMessageArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField11 = iprot.readFieldBegin();
                    if (schemeField11.type == 0) {
                        break;
                    } else if (schemeField11.id != 1) {
                        ListFactory.skip(iprot, schemeField11.type);
                    } else if (schemeField11.type != 11) {
                        ListFactory.skip(iprot, schemeField11.type);
                    } else {
                        struct11.messageId = iprot.readString();
                    }
                }
                return;
            }
            case 14: {
                var struct12 = (ContentArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField12 = iprot.readFieldBegin();
                    if (schemeField12.type == 0) {
                        break;
                    } else if (schemeField12.id != 1) {
                        ListFactory.skip(iprot, schemeField12.type);
                    } else if (schemeField12.type != 12) {
                        ListFactory.skip(iprot, schemeField12.type);
                    } else {
                        // A fresh Content is built for each occurrence of id 1 and filled by its
                        // own read method.
                        struct12.content = new Content();
                        struct12.content.read(iprot);
                    }
                }
                // The nested content is validated only when present, so input without field 1 is
                // accepted with content left as it was.
                if (struct12.content != null) {
                    struct12.content.validate();
                }
                return;
            }
            case 15: {
                // HoldArgs reads one nested struct at id 1. No validation step follows in this
                // branch.
                var struct13 = (HoldArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField13 = iprot.readFieldBegin();
                    if (schemeField13.type == 0) {
                        break;
                    } else if (schemeField13.id != 1) {
                        ListFactory.skip(iprot, schemeField13.type);
                    } else if (schemeField13.type != 12) {
                        ListFactory.skip(iprot, schemeField13.type);
                    } else {
                        struct13.holdMessage = new HoldMessage();
                        struct13.holdMessage.read(iprot);
                    }
                }
                return;
            }
            case 16: {
                var struct14 = (ContentRequest) struct;
                while (true) {
                    FieldDescriptor2 schemeField14 = iprot.readFieldBegin();
                    if (schemeField14.type == 0) {
                        break;
                    } else if (schemeField14.id != 1) {
                        ListFactory.skip(iprot, schemeField14.type);
                    } else if (schemeField14.type != 12) {
                        ListFactory.skip(iprot, schemeField14.type);
                    } else {
                        // Same shape and post-read rule as the ContentArgs branch, applied to
                        // ContentRequest.
                        struct14.content = new Content();
                        struct14.content.read(iprot);
                    }
                }
                if (struct14.content != null) {
                    struct14.content.validate();
                }
                return;
            }
            case 17: {
                var struct15 = (MessageArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField15 = iprot.readFieldBegin();
                    if (schemeField15.type == 0) {
                        break;
                    } else if (schemeField15.id != 1) {
                        ListFactory.skip(iprot, schemeField15.type);
                    } else if (schemeField15.type != 12) {
                        ListFactory.skip(iprot, schemeField15.type);
                    } else {
                        // A fresh Message is created and filled by its own read method before the
                        // loop continues.
                        struct15.message = new Message();
                        struct15.message.read(iprot);
                    }
                }
                // The nested message is validated only if field 1 produced one.
                if (struct15.message != null) {
                    struct15.message.validate();
                }
                return;
            }
            case 18: {
                var struct16 = (MessageRequest) struct;
                while (true) {
                    FieldDescriptor2 schemeField16 = iprot.readFieldBegin();
                    if (schemeField16.type == 0) {
                        break;
                    } else if (schemeField16.id != 1) {
                        ListFactory.skip(iprot, schemeField16.type);
                    } else if (schemeField16.type != 12) {
                        ListFactory.skip(iprot, schemeField16.type);
                    } else {
                        // Identical handling to MessageArgs, applied to MessageRequest.
                        struct16.message = new Message();
                        struct16.message.read(iprot);
                    }
                }
                if (struct16.message != null) {
                    struct16.message.validate();
                }
                return;
            }
            case 19: {
                // Unlike most branches, reaching the stop header returns straight out of the loop.
                PayloadArgs struct17 = (PayloadArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField17 = iprot.readFieldBegin();
                    if (schemeField17.type == 0) {
                        return;
                    }
                    switch (schemeField17.id) {
                        case 1:
                            if (schemeField17.type != 12) {
                                ListFactory.skip(iprot, schemeField17.type);
                                break;
                            }
                            // The nested payload is a TextPayload read by its own method. No
                            // validation follows.
                            struct17.payload = new TextPayload();
                            struct17.payload.read(iprot);
                            break;
                        default:
                            ListFactory.skip(iprot, schemeField17.type);
                            break;
                    }
                }
            }
            case 20: {
                // The only field is a list of Destination structs at id 1.
                var struct18 = (SelectDestinationArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField18 = iprot.readFieldBegin();
                    if (schemeField18.type == 0) {
                        break;
                    } else if (schemeField18.id != 1) {
                        ListFactory.skip(iprot, schemeField18.type);
                    } else if (schemeField18.type != 15) {
                        ListFactory.skip(iprot, schemeField18.type);
                    } else {
                        // Only the outer type 15 is checked. Each element is then read as a
                        // Destination, so with size 2 two objects are created, read back to back
                        // and kept in wire order.
                        ListHeader _list3 = iprot.readListBegin();
                        struct18.destinations = new ArrayList<>();
                        for (int _i3 = 0; _i3 < _list3.size; _i3++) {
                            var _elem3 = new Destination();
                            _elem3.read(iprot);
                            struct18.destinations.add(_elem3);
                        }
                    }
                }
                return;
            }
            default:
                // Every schemeId outside 0 to 20 lands here and treats the struct as
                // ConversationArgs.
                var struct19 = (ConversationArgs) struct;
                while (true) {
                    FieldDescriptor2 schemeField19 = iprot.readFieldBegin();
                    if (schemeField19.type == 0) {
                        break;
                    } else if (schemeField19.id != 1) {
                        ListFactory.skip(iprot, schemeField19.type);
                    } else if (schemeField19.type != 12) {
                        ListFactory.skip(iprot, schemeField19.type);
                    } else {
                        struct19.conversation = new Conversation();
                        struct19.conversation.read(iprot);
                    }
                }
                // Only the nested employee is validated, and only when both conversation and
                // employee are present. A conversation without an employee passes unchecked.
                if (struct19.conversation != null && struct19.conversation.employee != null) {
                    struct19.conversation.employee.validate();
                }
        }
    }

    /**
     * Writes the struct's present fields to oprot. Each branch calls writeFieldBegin with the
     * field's descriptor, then writes the value, and finishes with a single zero byte that the
     * read loop treats as the stop type. Null fields are omitted entirely, so on the reading side
     * they keep whatever value the target struct already had.
     */
    @Override
    public final void write(TProtocol oprot, TBase struct) throws ProtocolException {
        // The same cast rule as in read applies. A struct of the wrong class fails before any byte
        // reaches oprot.
        switch (schemeId) {
            case 0: {
                var struct1 = (SetDestinationArgs) struct;
                // Each field is written only when non-null, in the order 1, 2, 3 used by the read
                // side's case labels.
                if (struct1.messageId != null) {
                    oprot.writeFieldBegin(SetDestinationArgs.MESSAGE_ID_FIELD_DESC);
                    oprot.writeString(struct1.messageId);
                }
                if (struct1.origin != null) {
                    oprot.writeFieldBegin(SetDestinationArgs.ORIGIN_FIELD_DESC);
                    struct1.origin.write(oprot);
                }
                if (struct1.attributes != null) {
                    oprot.writeFieldBegin(SetDestinationArgs.ATTRIBUTES_FIELD_DESC);
                    struct1.attributes.write(oprot);
                }
                // This terminator is what ends read's loop, because the next header read there has
                // type 0.
                oprot.writeByte((byte) 0);
                return;
            }
            case 1: {
                var emptyResponse = (EmptyResponse) struct;
                // Only the terminator is written, which read consumes as an immediate stop.
                oprot.writeByte((byte) 0);
                return;
            }
            case 2: {
                var struct2 = (SendMessageArgs) struct;
                // Validation comes before any write, so if it throws, none of this struct's bytes
                // reach oprot.
                struct2.validate();
                if (struct2.messageId != null) {
                    oprot.writeFieldBegin(SendMessageArgs.MESSAGE_ID_FIELD_DESC);
                    oprot.writeString(struct2.messageId);
                }
                if (struct2.content != null) {
                    oprot.writeFieldBegin(SendMessageArgs.CONTENT_FIELD_DESC);
                    struct2.content.write(oprot);
                }
                // origin is written only when it is non-null and isSetOrigin() also returns true.
                // messageId and content need only be non-null.
                if (struct2.origin != null && struct2.isSetOrigin()) {
                    oprot.writeFieldBegin(SendMessageArgs.ORIGIN_FIELD_DESC);
                    struct2.origin.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 3: {
                var union = (UnionBase) struct;
                // Writing a union requires both a selected field and a value. Otherwise this
                // throws before anything is written.
                if (union.setField == null || union.value == null) {
                    throw new MissingFieldException("Cannot write a TUnion with no set value!");
                }
                // The descriptor comes from the selected field, and writeValue emits that one
                // value. The zero byte that follows is what read's second readFieldBegin consumes.
                oprot.writeFieldBegin(union.fieldDescriptor(union.setField));
                union.writeValue(oprot);
                oprot.writeByte((byte) 0);
                return;
            }
            case 4: {
                var struct3 = (Message) struct;
                // validate() runs before the first field, so a failing check leaves no partial
                // Message on oprot.
                struct3.validate();
                if (struct3.id != null) {
                    oprot.writeFieldBegin(Message.ID_FIELD_DESC);
                    oprot.writeString(struct3.id);
                }
                if (struct3.sender != null) {
                    oprot.writeFieldBegin(Message.SENDER_FIELD_DESC);
                    oprot.writeString(struct3.sender);
                }
                if (struct3.recipient != null) {
                    oprot.writeFieldBegin(Message.RECIPIENT_FIELD_DESC);
                    oprot.writeString(struct3.recipient);
                }
                // text is optional: it needs isSetText() as well as a non-null value, while id,
                // sender and recipient need only be non-null.
                if (struct3.text != null && struct3.isSetText()) {
                    oprot.writeFieldBegin(Message.TEXT_FIELD_DESC);
                    oprot.writeString(struct3.text);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 5: {
                var struct4 = (TextContent) struct;
                // Validated up front like Message. alternative is the only field that also needs
                // its isSet check.
                struct4.validate();
                if (struct4.text != null) {
                    oprot.writeFieldBegin(TextContent.TEXT_FIELD_DESC);
                    oprot.writeString(struct4.text);
                }
                if (struct4.locale != null) {
                    oprot.writeFieldBegin(TextContent.LOCALE_FIELD_DESC);
                    oprot.writeString(struct4.locale);
                }
                if (struct4.alternative != null && struct4.isSetAlternative()) {
                    oprot.writeFieldBegin(TextContent.ALTERNATIVE_FIELD_DESC);
                    oprot.writeString(struct4.alternative);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 6: {
                var struct5 = (TouchPoint) struct;
                // touchPointId is required on write as it is on read. A TouchPoint without it
                // cannot be serialized, and the exception fires before any byte is written.
                if (struct5.touchPointId == null) {
                    throw new MissingFieldException("Required field 'touchPointId' was not present! Struct: " + struct5.toString());
                }
                if (struct5.touchPointId != null) {
                    oprot.writeFieldBegin(TouchPoint.touchPointIdField);
                    oprot.writeString(struct5.touchPointId);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 7: {
                var struct6 = (TextPayload) struct;
                // The text field is written only when non-null and isSetText() is true. Otherwise
                // the struct is just the terminator.
                if (struct6.text != null && struct6.isSetText()) {
                    oprot.writeFieldBegin(TextPayload.TEXT_FIELD_DESC);
                    oprot.writeString(struct6.text);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 8: {
                var struct7 = (Reference) struct;
                // A null id produces a struct consisting only of the terminator, which read turns
                // into a Reference with id untouched.
                if (struct7.id != null) {
                    oprot.writeFieldBegin(Reference.ID_FIELD_DESC);
                    oprot.writeString(struct7.id);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 9: {
                var emptyRequest = (EmptyRequest) struct;
                // Only the terminator is written, mirroring the skip-everything read branch.
                oprot.writeByte((byte) 0);
                return;
            }
            case 10: {
                var struct8 = (VisitorApplication) struct;
                // Validation precedes all writes here as well. token and customToken then also
                // need their isSet checks.
                struct8.validate();
                if (struct8.token != null && struct8.isSetToken()) {
                    oprot.writeFieldBegin(VisitorApplication.tokenField);
                    oprot.writeString(struct8.token);
                }
                if (struct8.capabilities != null) {
                    oprot.writeFieldBegin(VisitorApplication.capabilitiesField);
                    // list header: element type (i32), then element count
                    oprot.writeByte((byte) 8);
                    // The count is the list's size(). With two capabilities, the calls are
                    // writeByte(8), writeI32(2), then two writeI32 calls, each with one
                    // Capability's getValue().
                    oprot.writeI32(struct8.capabilities.size());
                    for (Capability _iter : struct8.capabilities) {
                        oprot.writeI32(_iter.getValue());
                    }
                }
                if (struct8.application != null) {
                    oprot.writeFieldBegin(VisitorApplication.applicationField);
                    oprot.writeString(struct8.application);
                }
                if (struct8.key != null) {
                    oprot.writeFieldBegin(VisitorApplication.keyField);
                    oprot.writeString(struct8.key);
                }
                if (struct8.customToken != null && struct8.isSetCustomToken()) {
                    oprot.writeFieldBegin(VisitorApplication.customTokenField);
                    oprot.writeString(struct8.customToken);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 11: {
                var struct9 = (Session) struct;
                struct9.validate();
                if (struct9.capabilities != null) {
                    oprot.writeFieldBegin(Session.CAPABILITIES_FIELD_DESC);
                    // Element type 8 marks i32 elements, followed by the count, which read's
                    // readListBegin consumes before its loop of readI32 calls.
                    oprot.writeByte((byte) 8);
                    oprot.writeI32(struct9.capabilities.size());
                    for (Capability _iter2 : struct9.capabilities) {
                        oprot.writeI32(_iter2.getValue());
                    }
                }
                if (struct9.token != null) {
                    oprot.writeFieldBegin(Session.TOKEN_FIELD_DESC);
                    oprot.writeString(struct9.token);
                }
                if (struct9.application != null) {
                    oprot.writeFieldBegin(Session.APPLICATION_FIELD_DESC);
                    oprot.writeString(struct9.application);
                }
                if (struct9.key != null) {
                    oprot.writeFieldBegin(Session.KEY_FIELD_DESC);
                    oprot.writeString(struct9.key);
                }
                if (struct9.status != null) {
                    oprot.writeFieldBegin(Session.STATUS_FIELD_DESC);
                    // status goes out as its i32 value, the form that Status.findByValue turns
                    // back into a constant on read.
                    oprot.writeI32(struct9.status.getValue());
                }
                // customToken and description are written only when their isSet checks also pass.
                // The other Session fields need only be non-null.
                if (struct9.customToken != null && struct9.isSetCustomToken()) {
                    oprot.writeFieldBegin(Session.CUSTOM_TOKEN_FIELD_DESC);
                    oprot.writeString(struct9.customToken);
                }
                if (struct9.description != null && struct9.isSetDescription()) {
                    oprot.writeFieldBegin(Session.DESCRIPTION_FIELD_DESC);
                    oprot.writeString(struct9.description);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 12: {
                var struct10 = (TokenRequest) struct;
                if (struct10.token != null) {
                    // Single optional string. A null token leaves only the terminator.
                    oprot.writeFieldBegin(TokenRequest.TOKEN_FIELD_DESC);
                    oprot.writeString(struct10.token);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 13: {
                var struct11 = (ConfirmTextMessageArgs) struct;
                if (struct11.messageId != null) {
                    // Single optional string. A null messageId leaves only the terminator.
                    oprot.writeFieldBegin(ConfirmTextMessageArgs.MESSAGE_ID_FIELD_DESC);
                    oprot.writeString(struct11.messageId);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 14: {
                var struct12 = (ContentArgs) struct;
                // Nested content is validated before its field header is written, so a failing
                // check leaves no partial field on oprot. A null content skips both steps and
                // writes only the terminator.
                if (struct12.content != null) {
                    struct12.content.validate();
                }
                if (struct12.content != null) {
                    oprot.writeFieldBegin(ContentArgs.CONTENT_FIELD_DESC);
                    struct12.content.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 15: {
                var struct13 = (HoldArgs) struct;
                // The nested holdMessage is written without a validation step, matching the read
                // branch.
                if (struct13.holdMessage != null) {
                    oprot.writeFieldBegin(HoldArgs.HOLD_MESSAGE_FIELD_DESC);
                    struct13.holdMessage.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 16: {
                var struct14 = (ContentRequest) struct;
                if (struct14.content != null) {
                    struct14.content.validate();
                }
                if (struct14.content != null) {
                    // Same validate-then-write order as ContentArgs, under ContentRequest's
                    // descriptor.
                    oprot.writeFieldBegin(ContentRequest.CONTENT_FIELD_DESC);
                    struct14.content.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 17: {
                var struct15 = (MessageArgs) struct;
                // The nested message is validated before any of its bytes are written, and only if
                // it is present.
                if (struct15.message != null) {
                    struct15.message.validate();
                }
                if (struct15.message != null) {
                    oprot.writeFieldBegin(MessageArgs.MESSAGE_FIELD_DESC);
                    struct15.message.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 18: {
                var struct16 = (MessageRequest) struct;
                if (struct16.message != null) {
                    struct16.message.validate();
                }
                if (struct16.message != null) {
                    oprot.writeFieldBegin(MessageRequest.MESSAGE_FIELD_DESC);
                    // Identical to MessageArgs apart from the descriptor used for the field
                    // header.
                    struct16.message.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 19: {
                PayloadArgs struct17 = (PayloadArgs) struct;
                // The nested TextPayload writes itself. A null payload leaves only the terminator.
                if (struct17.payload != null) {
                    oprot.writeFieldBegin(PayloadArgs.PAYLOAD_FIELD_DESC);
                    struct17.payload.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            }
            case 20: {
                var struct18 = (SelectDestinationArgs) struct;
                if (struct18.destinations != null) {
                    oprot.writeFieldBegin(SelectDestinationArgs.DESTINATIONS_FIELD_DESC);
                    // list header: element type (struct), then element count
                    oprot.writeByte((byte) 12);
                    // Destinations are written as struct elements in list order. Each one calls
                    // its own write, matching the per-element Destination.read on the read side.
                    oprot.writeI32(struct18.destinations.size());
                    for (Destination _iter3 : struct18.destinations) {
                        _iter3.write(oprot);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            }
            default:
                var struct19 = (ConversationArgs) struct;
                // Only employee inside the conversation is validated, mirroring read. The
                // conversation itself is written whenever it is non-null.
                if (struct19.conversation != null && struct19.conversation.employee != null) {
                    struct19.conversation.employee.validate();
                }
                if (struct19.conversation != null) {
                    oprot.writeFieldBegin(ConversationArgs.CONVERSATION_FIELD_DESC);
                    struct19.conversation.write(oprot);
                }
                // The default branch has no return of its own and ends the method here after the
                // terminator, just as the explicit returns do in the other cases.
                oprot.writeByte((byte) 0);
        }
    }
}
