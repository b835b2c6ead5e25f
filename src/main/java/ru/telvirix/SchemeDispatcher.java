/*
 * Writes and reads thirty Thrift struct types through one scheme object whose kind, fixed at
 * construction, picks a branch in both directions. Kinds 0 to 28 each name one struct, and any
 * other value falls to MessageWrapper. write checks required parts, emits a header and value for
 * each present field, and closes the struct with a stop byte of 0. read walks field headers until
 * wire type 0, stores each field whose id and wire type match, and passes everything else to
 * ListFactory.skip so the stream stays in step. The struct passed in must be of the kind's type,
 * because each branch begins with a cast.
 */
package ru.telvirix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TBase;

/**
 * Thrift scheme shared by several struct types; {@link #kind} selects which struct is read or written.
 */
public final class SchemeDispatcher extends StructScheme {
    /**
     * Selects the struct branch for both write and read. Values 0 to 28 pick a named struct, and
     * any other value, negative ones included, selects MessageWrapper. Because it is final, one
     * instance handles the same struct type for its whole life.
     */
    public final int kind;

    /**
     * Stores the kind without a range check, so an out-of-range value is not rejected and instead
     * routes every call to the MessageWrapper branch.
     */
    public SchemeDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Serializes struct onto oprot as a run of field headers and values ended by a 0 byte. Fields
     * that are null, or optional and not flagged set, are left out entirely, so a reader finds
     * them absent. A ProtocolException from validation or from the protocol propagates, possibly
     * after part of the struct is already on the stream.
     */
    @Override
    public final void write(TProtocol oprot, TBase struct) throws ProtocolException {
        // Every case ends with return, so no case falls through into the next. A struct whose
        // runtime type differs from the kind's type fails at the cast with ClassCastException
        // before anything is written.
        switch (this.kind) {
            case 0:
                // Kind 0: a single field, application, holding a nested struct.
                ApplicationRequest applicationRequest = (ApplicationRequest) struct;
                // The nested struct is validated before this level writes any field, so a
                // validation failure stops the call with nothing from this struct on the stream.
                if (applicationRequest.application != null) {
                    applicationRequest.application.validate();
                }
                // A null field counts as absent. When present, the field header is followed
                // directly by the nested struct's own write.
                if (applicationRequest.application != null) {
                    oprot.writeFieldBegin(ApplicationRequest.APPLICATION_FIELD_DESC);
                    applicationRequest.application.write(oprot);
                }
                // field stop marker
                oprot.writeByte((byte) 0);
                return;
            case 1:
                // Kind 1: result and notice, both nested structs. Only result is validated up
                // front; notice is written as it stands.
                LoginResponse loginResponse = (LoginResponse) struct;
                if (loginResponse.result != null) {
                    loginResponse.result.validate();
                }
                if (loginResponse.result != null) {
                    oprot.writeFieldBegin(LoginResponse.RESULT_FIELD_DESC);
                    loginResponse.result.write(oprot);
                }
                // When notice is null no header is emitted, and the kind 1 read branch then leaves
                // its notice field untouched.
                if (loginResponse.notice != null) {
                    oprot.writeFieldBegin(LoginResponse.NOTICE_FIELD_DESC);
                    loginResponse.notice.write(oprot);
                }
                // Stop byte closing this struct. Without it the reader's field loop would run on
                // into whatever bytes follow.
                oprot.writeByte((byte) 0);
                return;
            case 2:
                // Kind 2 has the same shape as kind 0, with scheme as its only nested field.
                SchemeRequest schemeRequest = (SchemeRequest) struct;
                if (schemeRequest.scheme != null) {
                    schemeRequest.scheme.validate();
                }
                if (schemeRequest.scheme != null) {
                    oprot.writeFieldBegin(SchemeRequest.SCHEME_FIELD_DESC);
                    schemeRequest.scheme.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            case 3:
                // Kind 3 uses the same two-field layout as kind 1: a validated result followed by
                // an optional notice.
                RegisterResponse registerResponse = (RegisterResponse) struct;
                if (registerResponse.result != null) {
                    registerResponse.result.validate();
                }
                if (registerResponse.result != null) {
                    oprot.writeFieldBegin(RegisterResponse.RESULT_FIELD_DESC);
                    registerResponse.result.write(oprot);
                }
                if (registerResponse.notice != null) {
                    oprot.writeFieldBegin(RegisterResponse.NOTICE_FIELD_DESC);
                    registerResponse.notice.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            case 4:
                AuthenticationResult authenticationResult = (AuthenticationResult) struct;
                // Unlike the wrapper kinds, this struct validates itself as a whole before any of
                // its fields are written.
                authenticationResult.validate();
                // token is written whenever it is non-null; no set flag is consulted for it.
                if (authenticationResult.token != null) {
                    oprot.writeFieldBegin(AuthenticationResult.TOKEN_FIELD_DESC);
                    oprot.writeString(authenticationResult.token);
                }
                // The entry count is taken from the map itself, so it matches the number of
                // entries the loop below emits. An empty but non-null map is written with a count
                // of 0.
                if (authenticationResult.services != null) {
                    oprot.writeFieldBegin(AuthenticationResult.SERVICES_FIELD_DESC);
                    // map header: key type i32, value type struct, size
                    oprot.writeByte((byte) 8);
                    oprot.writeByte((byte) 12);
                    oprot.writeI32(authenticationResult.services.size());
                    for (Map.Entry<ServiceType, ServiceEndpoint> entry : authenticationResult.services.entrySet()) {
                        // Enum keys go out as their numeric value and values as nested endpoint
                        // structs. A null key or value in the map throws NullPointerException
                        // here, after the header and count are already written.
                        oprot.writeI32(entry.getKey().getValue());
                        entry.getValue().write(oprot);
                    }
                }
                // This map is optional: it is written only when it is non-null and isSetOptions
                // also reports it set, so a non-null map can still be omitted.
                if (authenticationResult.options != null) {
                    if (authenticationResult.isSetOptions()) {
                        oprot.writeFieldBegin(AuthenticationResult.OPTIONS_FIELD_DESC);
                        // Hand-written map header of key type, value type, then the i32 count. 11
                        // is the type code paired with the writeString calls that follow for both
                        // keys and values.
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(authenticationResult.options.size());
                        for (Map.Entry<String, String> entry2 : authenticationResult.options.entrySet()) {
                            oprot.writeString(entry2.getKey());
                            oprot.writeString(entry2.getValue());
                        }
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 5:
                // Kind 5 has no validation step. Each string field needs both a non-null value and
                // its set flag to be written.
                UserCredentials userCredentials = (UserCredentials) struct;
                if (userCredentials.username != null && userCredentials.isUsernameSet()) {
                    oprot.writeFieldBegin(UserCredentials.USERNAME_FIELD_DESC);
                    oprot.writeString(userCredentials.username);
                }
                if (userCredentials.password != null && userCredentials.isPasswordSet()) {
                    oprot.writeFieldBegin(UserCredentials.PASSWORD_FIELD_DESC);
                    oprot.writeString(userCredentials.password);
                }
                oprot.writeByte((byte) 0);
                return;
            case 6:
                // Kind 6 follows the same pattern as kind 5 for the client id and secret strings.
                ClientCredentials clientCredentials = (ClientCredentials) struct;
                if (clientCredentials.clientId != null && clientCredentials.isClientIdSet()) {
                    oprot.writeFieldBegin(ClientCredentials.CLIENT_ID_FIELD_DESC);
                    oprot.writeString(clientCredentials.clientId);
                }
                if (clientCredentials.clientSecret != null && clientCredentials.isClientSecretSet()) {
                    oprot.writeFieldBegin(ClientCredentials.CLIENT_SECRET_FIELD_DESC);
                    oprot.writeString(clientCredentials.clientSecret);
                }
                oprot.writeByte((byte) 0);
                return;
            case 7:
                ChannelInfo channelInfo = (ChannelInfo) struct;
                // Kind 7 validates the whole struct first, then writes two strings when non-null
                // and the optional properties map.
                channelInfo.validate();
                if (channelInfo.channelId != null) {
                    oprot.writeFieldBegin(ChannelInfo.CHANNEL_ID_FIELD_DESC);
                    oprot.writeString(channelInfo.channelId);
                }
                if (channelInfo.channelName != null) {
                    oprot.writeFieldBegin(ChannelInfo.CHANNEL_NAME_FIELD_DESC);
                    oprot.writeString(channelInfo.channelName);
                }
                // properties is emitted only when the map is non-null and flagged set. An empty
                // but set map is written with a count of 0 and no entries.
                if (channelInfo.properties != null) {
                    if (channelInfo.isPropertiesSet()) {
                        oprot.writeFieldBegin(ChannelInfo.PROPERTIES_FIELD_DESC);
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(channelInfo.properties.size());
                        for (Map.Entry<String, String> entry3 : channelInfo.properties.entrySet()) {
                            oprot.writeString(entry3.getKey());
                            oprot.writeString(entry3.getValue());
                        }
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 8:
                Participant participant = (Participant) struct;
                // Kind 8 validates, then writes role as its enum's integer value, followed by two
                // strings.
                participant.validate();
                if (participant.role != null) {
                    oprot.writeFieldBegin(Participant.ROLE_FIELD_DESC);
                    // The enum goes out as an i32, which matches the read branch's type-8 check
                    // and its readI32.
                    oprot.writeI32(participant.role.getValue());
                }
                if (participant.displayName != null) {
                    oprot.writeFieldBegin(Participant.DISPLAY_NAME_FIELD_DESC);
                    oprot.writeString(participant.displayName);
                }
                if (participant.address != null) {
                    oprot.writeFieldBegin(Participant.ADDRESS_FIELD_DESC);
                    oprot.writeString(participant.address);
                }
                oprot.writeByte((byte) 0);
                return;
            case 9:
                // Kind 9 holds two independent optional string maps and has no validation, so
                // either map, both or neither may be written.
                DialogAttributes dialogAttributes = (DialogAttributes) struct;
                if (dialogAttributes.visible != null) {
                    if (dialogAttributes.isVisibleSet()) {
                        oprot.writeFieldBegin(DialogAttributes.VISIBLE_FIELD);
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(dialogAttributes.visible.size());
                        for (Map.Entry<String, String> entry4 : dialogAttributes.visible.entrySet()) {
                            oprot.writeString(entry4.getKey());
                            oprot.writeString(entry4.getValue());
                        }
                    }
                }
                // hidden follows the same rule as visible: it is written only when non-null and
                // flagged set, and is otherwise omitted.
                if (dialogAttributes.hidden != null) {
                    if (dialogAttributes.isHiddenSet()) {
                        oprot.writeFieldBegin(DialogAttributes.HIDDEN_FIELD);
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(dialogAttributes.hidden.size());
                        for (Map.Entry<String, String> entry5 : dialogAttributes.hidden.entrySet()) {
                            oprot.writeString(entry5.getKey());
                            oprot.writeString(entry5.getValue());
                        }
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 10:
                // Kind 10: credentials, then employee, both optional nested structs.
                AuthRequest authRequest = (AuthRequest) struct;
                // Only employee is validated, and only when it is present. This runs before
                // credentials is written, so an invalid employee aborts the call before either
                // field reaches the stream.
                if (authRequest.employee != null) {
                    authRequest.employee.validate();
                }
                // Requires the field to be non-null and isCredentialsSet to be true. The
                // credentials struct itself is not validated at this level.
                if (authRequest.credentials != null) {
                    if (authRequest.isCredentialsSet()) {
                        oprot.writeFieldBegin(AuthRequest.CREDENTIALS_FIELD_DESC);
                        authRequest.credentials.write(oprot);
                    }
                }
                // The employee checked above is written here only if it is also flagged set. A
                // present but unset employee is therefore validated yet never written.
                if (authRequest.employee != null) {
                    if (authRequest.isEmployeeSet()) {
                        oprot.writeFieldBegin(AuthRequest.EMPLOYEE_FIELD_DESC);
                        authRequest.employee.write(oprot);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 11:
                // Kind 11 uses the same layout as kind 10. It pairs client credentials with an
                // employee that the read branch builds as an Employee2.
                ClientAuth clientAuth = (ClientAuth) struct;
                if (clientAuth.employee != null) {
                    clientAuth.employee.validate();
                }
                if (clientAuth.credentials != null) {
                    if (clientAuth.isCredentialsSet()) {
                        oprot.writeFieldBegin(ClientAuth.CREDENTIALS_FIELD_DESC);
                        clientAuth.credentials.write(oprot);
                    }
                }
                if (clientAuth.employee != null) {
                    if (clientAuth.isEmployeeSet()) {
                        oprot.writeFieldBegin(ClientAuth.EMPLOYEE_FIELD_DESC);
                        clientAuth.employee.write(oprot);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 12:
                // Kind 12 validates, writes five strings whenever they are non-null, then writes
                // phone, email and options only when each is both non-null and flagged set.
                Employee employee = (Employee) struct;
                employee.validate();
                if (employee.employeeId != null) {
                    oprot.writeFieldBegin(Employee.EMPLOYEE_ID_FIELD_DESC);
                    oprot.writeString(employee.employeeId);
                }
                if (employee.status != null) {
                    oprot.writeFieldBegin(Employee.STATUS_FIELD_DESC);
                    oprot.writeString(employee.status);
                }
                if (employee.firstname != null) {
                    oprot.writeFieldBegin(Employee.FIRSTNAME_FIELD_DESC);
                    oprot.writeString(employee.firstname);
                }
                if (employee.lastname != null) {
                    oprot.writeFieldBegin(Employee.LASTNAME_FIELD_DESC);
                    oprot.writeString(employee.lastname);
                }
                if (employee.avatar != null) {
                    oprot.writeFieldBegin(Employee.AVATAR_FIELD_DESC);
                    oprot.writeString(employee.avatar);
                }
                // The optional strings use hasPhone and hasEmail as their set flags, so a value
                // can be non-null and still be left off the wire.
                if (employee.phone != null) {
                    if (employee.hasPhone()) {
                        oprot.writeFieldBegin(Employee.PHONE_FIELD_DESC);
                        oprot.writeString(employee.phone);
                    }
                }
                if (employee.email != null) {
                    if (employee.hasEmail()) {
                        oprot.writeFieldBegin(Employee.EMAIL_FIELD_DESC);
                        oprot.writeString(employee.email);
                    }
                }
                // The options map uses the same string-to-string header as the other maps: key and
                // value type 11, then the count, then alternating key and value strings.
                if (employee.options != null) {
                    if (employee.hasOptions()) {
                        oprot.writeFieldBegin(Employee.OPTIONS_FIELD_DESC);
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(employee.options.size());
                        for (Map.Entry<String, String> entry6 : employee.options.entrySet()) {
                            oprot.writeString(entry6.getKey());
                            oprot.writeString(entry6.getValue());
                        }
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 13:
                // Kind 13 mirrors kind 12 field for field. It differs only in the cast type and in
                // the names of its set-flag methods.
                Employee2 employee2 = (Employee2) struct;
                employee2.validate();
                if (employee2.employeeId != null) {
                    oprot.writeFieldBegin(Employee2.EMPLOYEE_ID_FIELD_DESC);
                    oprot.writeString(employee2.employeeId);
                }
                if (employee2.status != null) {
                    oprot.writeFieldBegin(Employee2.STATUS_FIELD_DESC);
                    oprot.writeString(employee2.status);
                }
                if (employee2.firstname != null) {
                    oprot.writeFieldBegin(Employee2.FIRSTNAME_FIELD_DESC);
                    oprot.writeString(employee2.firstname);
                }
                if (employee2.lastname != null) {
                    oprot.writeFieldBegin(Employee2.LASTNAME_FIELD_DESC);
                    oprot.writeString(employee2.lastname);
                }
                if (employee2.avatar != null) {
                    oprot.writeFieldBegin(Employee2.AVATAR_FIELD_DESC);
                    oprot.writeString(employee2.avatar);
                }
                if (employee2.phone != null) {
                    if (employee2.isPhoneSet()) {
                        oprot.writeFieldBegin(Employee2.PHONE_FIELD_DESC);
                        oprot.writeString(employee2.phone);
                    }
                }
                if (employee2.email != null) {
                    if (employee2.isEmailSet()) {
                        oprot.writeFieldBegin(Employee2.EMAIL_FIELD_DESC);
                        oprot.writeString(employee2.email);
                    }
                }
                if (employee2.options != null) {
                    if (employee2.isOptionsSet()) {
                        oprot.writeFieldBegin(Employee2.OPTIONS_FIELD_DESC);
                        oprot.writeByte((byte) 11);
                        oprot.writeByte((byte) 11);
                        oprot.writeI32(employee2.options.size());
                        for (Map.Entry<String, String> entry7 : employee2.options.entrySet()) {
                            oprot.writeString(entry7.getKey());
                            oprot.writeString(entry7.getValue());
                        }
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 14:
                // Kind 14 writes type as an enum integer, then host, a required i16 port, then
                // optional path and token.
                ServiceEndpoint serviceEndpoint = (ServiceEndpoint) struct;
                serviceEndpoint.validate();
                if (serviceEndpoint.type != null) {
                    oprot.writeFieldBegin(ServiceEndpoint.TYPE_FIELD_DESC);
                    oprot.writeI32(serviceEndpoint.type.getValue());
                }
                if (serviceEndpoint.host != null) {
                    oprot.writeFieldBegin(ServiceEndpoint.HOST_FIELD_DESC);
                    oprot.writeString(serviceEndpoint.host);
                }
                // port is a primitive with no null state, so it is written on every call. The read
                // branch rejects input that lacks it.
                oprot.writeFieldBegin(ServiceEndpoint.PORT_FIELD_DESC);
                oprot.writeI16(serviceEndpoint.port);
                // path and token appear only when each is non-null and flagged set.
                if (serviceEndpoint.path != null) {
                    if (serviceEndpoint.isPathSet()) {
                        oprot.writeFieldBegin(ServiceEndpoint.PATH_FIELD_DESC);
                        oprot.writeString(serviceEndpoint.path);
                    }
                }
                if (serviceEndpoint.token != null) {
                    if (serviceEndpoint.isTokenSet()) {
                        oprot.writeFieldBegin(ServiceEndpoint.TOKEN_FIELD_DESC);
                        oprot.writeString(serviceEndpoint.token);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 15:
                // Kind 15 writes four strings whenever they are non-null, then description only
                // when it is also flagged set.
                ServerConfig serverConfig = (ServerConfig) struct;
                serverConfig.validate();
                if (serverConfig.serverName != null) {
                    oprot.writeFieldBegin(ServerConfig.SERVER_NAME_FIELD_DESC);
                    oprot.writeString(serverConfig.serverName);
                }
                if (serverConfig.serverUrl != null) {
                    oprot.writeFieldBegin(ServerConfig.SERVER_URL_FIELD_DESC);
                    oprot.writeString(serverConfig.serverUrl);
                }
                if (serverConfig.apiKey != null) {
                    oprot.writeFieldBegin(ServerConfig.API_KEY_FIELD_DESC);
                    oprot.writeString(serverConfig.apiKey);
                }
                if (serverConfig.region != null) {
                    oprot.writeFieldBegin(ServerConfig.REGION_FIELD_DESC);
                    oprot.writeString(serverConfig.region);
                }
                // description is the only optional field here; a non-null description without its
                // set flag is dropped.
                if (serverConfig.description != null) {
                    if (serverConfig.isDescriptionSet()) {
                        oprot.writeFieldBegin(ServerConfig.DESCRIPTION_FIELD_DESC);
                        oprot.writeString(serverConfig.description);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 16:
                // Kind 16 validates, then writes url and created whenever they are non-null, and
                // writes sender only when hasSender also agrees.
                FileMessage fileMessage = (FileMessage) struct;
                fileMessage.validate();
                if (fileMessage.url != null) {
                    oprot.writeFieldBegin(FileMessage.urlField);
                    oprot.writeString(fileMessage.url);
                }
                if (fileMessage.created != null) {
                    oprot.writeFieldBegin(FileMessage.createdField);
                    oprot.writeString(fileMessage.created);
                }
                if (fileMessage.sender != null) {
                    if (fileMessage.hasSender()) {
                        oprot.writeFieldBegin(FileMessage.senderField);
                        oprot.writeString(fileMessage.sender);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 17:
                // Kind 17 has no validation. Text and timestamp are both optional and need their
                // set flags.
                HoldMessage holdMessage = (HoldMessage) struct;
                if (holdMessage.text != null) {
                    if (holdMessage.isSetText()) {
                        oprot.writeFieldBegin(HoldMessage.TEXT_FIELD_DESC);
                        oprot.writeString(holdMessage.text);
                    }
                }
                if (holdMessage.timestamp != null) {
                    if (holdMessage.isSetTimestamp()) {
                        oprot.writeFieldBegin(HoldMessage.TIMESTAMP_FIELD_DESC);
                        oprot.writeString(holdMessage.timestamp);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 18:
                // Kind 18: a required message string and an optional i16 flag.
                Notice notice = (Notice) struct;
                // A null message is refused before anything is written, and the exception text
                // carries the struct's toString.
                if (notice.message == null) {
                    throw new MissingFieldException("Required field 'message' was not present! Struct: " + notice.toString());
                }
                // Always true after the check above, so the message header and string are written
                // on every call that gets this far.
                if (notice.message != null) {
                    oprot.writeFieldBegin(Notice.MESSAGE_FIELD_DESC);
                    oprot.writeString(notice.message);
                }
                // flag is a primitive, so its presence is decided by isFlagSet alone rather than
                // by a null test.
                if (notice.isFlagSet()) {
                    oprot.writeFieldBegin(Notice.FLAG_FIELD_DESC);
                    oprot.writeI16(notice.flag);
                }
                oprot.writeByte((byte) 0);
                return;
            case 19:
                // Kind 19 validates, then writes messageId and the nested attributes struct, each
                // when non-null.
                Message2 message2 = (Message2) struct;
                message2.validate();
                if (message2.messageId != null) {
                    oprot.writeFieldBegin(Message2.messageIdDesc);
                    oprot.writeString(message2.messageId);
                }
                if (message2.attributes != null) {
                    oprot.writeFieldBegin(Message2.attributesDesc);
                    message2.attributes.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            case 20:
                // Kind 20 holds two strings, each written when non-null, with no validation or set
                // flags.
                KeyValue keyValue = (KeyValue) struct;
                if (keyValue.key != null) {
                    oprot.writeFieldBegin(KeyValue.KEY_FIELD_DESC);
                    oprot.writeString(keyValue.key);
                }
                if (keyValue.value != null) {
                    oprot.writeFieldBegin(KeyValue.VALUE_FIELD_DESC);
                    oprot.writeString(keyValue.value);
                }
                oprot.writeByte((byte) 0);
                return;
            case 21:
                // Kind 21 has no fields, so the encoded struct is just the stop byte. The cast
                // still runs and rejects a struct of another type.
                Heartbeat heartbeat = (Heartbeat) struct;
                oprot.writeByte((byte) 0);
                return;
            case 22:
                // Kind 22: a single session id string, written when non-null.
                SessionRequest sessionRequest = (SessionRequest) struct;
                if (sessionRequest.sessionId != null) {
                    oprot.writeFieldBegin(SessionRequest.SESSION_ID_FIELD_DESC);
                    oprot.writeString(sessionRequest.sessionId);
                }
                oprot.writeByte((byte) 0);
                return;
            case 23:
                // Kind 23: one list of nested structs, written only when the list is non-null.
                OriginCollection originCollection = (OriginCollection) struct;
                if (originCollection.origins != null) {
                    oprot.writeFieldBegin(OriginCollection.ORIGINS_FIELD_DESC);
                    // list header: element type struct, size
                    oprot.writeByte((byte) 12);
                    // The count comes from the list itself and precedes the elements. An empty
                    // non-null list is written as count 0 with no elements.
                    oprot.writeI32(originCollection.origins.size());
                    // Each element is cast to Origin as it is written. A non-Origin element throws
                    // ClassCastException after the header and count are already out.
                    Iterator it = originCollection.origins.iterator();
                    while (it.hasNext()) {
                        ((Origin) it.next()).write(oprot);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 24:
                // Kind 24: an optional label, then min and max as i64 values.
                Measurement measurement = (Measurement) struct;
                if (measurement.label != null) {
                    oprot.writeFieldBegin(Measurement.LABEL_FIELD_DESC);
                    oprot.writeString(measurement.label);
                }
                // Both bounds are primitives and are written on every call, regardless of whether
                // any read ever set their presence bits.
                oprot.writeFieldBegin(Measurement.MIN_VALUE_FIELD_DESC);
                oprot.writeI64(measurement.minValue);
                oprot.writeFieldBegin(Measurement.MAX_VALUE_FIELD_DESC);
                oprot.writeI64(measurement.maxValue);
                oprot.writeByte((byte) 0);
                return;
            case 25:
                // Kind 25 uses the same list layout as kind 23, with Message2 elements and the
                // same struct element type byte.
                MessageList messageList = (MessageList) struct;
                if (messageList.messages != null) {
                    oprot.writeFieldBegin(MessageList.MESSAGES_FIELD_DESC);
                    oprot.writeByte((byte) 12);
                    oprot.writeI32(messageList.messages.size());
                    Iterator it2 = messageList.messages.iterator();
                    while (it2.hasNext()) {
                        ((Message2) it2.next()).write(oprot);
                    }
                }
                oprot.writeByte((byte) 0);
                return;
            case 26:
                // Kind 26: a single device id string, written when non-null.
                DeviceRequest deviceRequest = (DeviceRequest) struct;
                if (deviceRequest.deviceId != null) {
                    oprot.writeFieldBegin(DeviceRequest.DEVICE_ID_FIELD_DESC);
                    oprot.writeString(deviceRequest.deviceId);
                }
                oprot.writeByte((byte) 0);
                return;
            case 27:
                // Kind 27: one nested client auth struct.
                ClientAuthRequest clientAuthRequest = (ClientAuthRequest) struct;
                if (clientAuthRequest.clientAuth != null) {
                    // Validation reaches two levels down, to the client auth's employee. The
                    // client auth struct itself is not validated at this level.
                    if (clientAuthRequest.clientAuth.employee != null) {
                        clientAuthRequest.clientAuth.employee.validate();
                    }
                }
                if (clientAuthRequest.clientAuth != null) {
                    oprot.writeFieldBegin(ClientAuthRequest.CLIENT_AUTH_FIELD_DESC);
                    clientAuthRequest.clientAuth.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            case 28:
                // Kind 28 writes a content id string and a nested content struct, each when
                // non-null, without validation.
                ContentRecord contentRecord = (ContentRecord) struct;
                if (contentRecord.contentId != null) {
                    oprot.writeFieldBegin(ContentRecord.CONTENT_ID_FIELD_DESC);
                    oprot.writeString(contentRecord.contentId);
                }
                if (contentRecord.content != null) {
                    oprot.writeFieldBegin(ContentRecord.CONTENT_FIELD_DESC);
                    contentRecord.content.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
            // Every kind outside 0 to 28 lands here and is treated as MessageWrapper. Its only
            // field is a nested message, validated before writing.
            default:
                MessageWrapper messageWrapper = (MessageWrapper) struct;
                if (messageWrapper.message != null) {
                    messageWrapper.message.validate();
                }
                if (messageWrapper.message != null) {
                    oprot.writeFieldBegin(MessageWrapper.MESSAGE_FIELD_DESC);
                    messageWrapper.message.write(oprot);
                }
                oprot.writeByte((byte) 0);
                return;
        }
    }

    /**
     * Fills tBase from protocol by reading field headers one at a time until wire type 0. Only
     * fields present in the input are assigned, so a reused object keeps its earlier values for
     * absent fields. A field id that appears twice overwrites the first value. Where a branch
     * validates, it does so after the stop marker.
     */
    @Override
    public final void read(TProtocol protocol, TBase tBase) throws ProtocolException {
        // Each case loops until it returns, so control never passes from one case to the next even
        // though no break follows the loops.
        switch (this.kind) {
            case 0:
                ApplicationRequest applicationRequest = (ApplicationRequest) tBase;
                // Kind 0. The while loop ends only through return or an exception. The inner
                // breaks leave the id switch, not the loop.
                while (true) {
                    FieldDescriptor2 readFieldBegin = protocol.readFieldBegin();
                    // Type 0 is the stop marker that write emits at the end of every struct.
                    if (readFieldBegin.type != 0) {
                        switch (readFieldBegin.id) {
                            case 1:
                                // The field is taken only when its wire type is 12, the struct
                                // type. A mismatched type is skipped whole, so the next header is
                                // read from the right position.
                                if (readFieldBegin.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin.type);
                                    break;
                                } else {
                                    // A fresh nested instance is created for each occurrence of
                                    // the field, replacing any earlier one.
                                    applicationRequest.application = new VisitorApplication();
                                    applicationRequest.application.read(protocol);
                                    break;
                                }
                            // Unknown field ids are skipped by their type rather than rejected, so
                            // input carrying extra fields still reads.
                            default:
                                ListFactory.skip(protocol, readFieldBegin.type);
                                break;
                        }
                    } else {
                        // The nested struct is validated only after the whole outer struct has
                        // been consumed. An absent field passes without error.
                        if (applicationRequest.application != null) {
                            applicationRequest.application.validate();
                            return;
                        }
                        return;
                    }
                }
            // Kind 1: field id 0 holds the result and id 1 the notice. Both are taken only with
            // wire type 12.
            case 1:
                LoginResponse loginResponse = (LoginResponse) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin2 = protocol.readFieldBegin();
                    if (readFieldBegin2.type != 0) {
                        switch (readFieldBegin2.id) {
                            case 0:
                                if (readFieldBegin2.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin2.type);
                                    break;
                                } else {
                                    loginResponse.result = new AuthenticationResult();
                                    loginResponse.result.read(protocol);
                                    break;
                                }
                            case 1:
                                if (readFieldBegin2.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin2.type);
                                    break;
                                } else {
                                    loginResponse.notice = new Notice();
                                    loginResponse.notice.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin2.type);
                                break;
                        }
                    } else {
                        // Only result is validated at the end. A missing result or notice is
                        // accepted.
                        if (loginResponse.result != null) {
                            loginResponse.result.validate();
                            return;
                        }
                        return;
                    }
                }
            case 2:
                SchemeRequest schemeRequest = (SchemeRequest) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin3 = protocol.readFieldBegin();
                    if (readFieldBegin3.type != 0) {
                        switch (readFieldBegin3.id) {
                            case 1:
                                if (readFieldBegin3.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin3.type);
                                    break;
                                } else {
                                    schemeRequest.scheme = new SchemeDefinition();
                                    schemeRequest.scheme.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin3.type);
                                break;
                        }
                    } else {
                        if (schemeRequest.scheme != null) {
                            schemeRequest.scheme.validate();
                            return;
                        }
                        return;
                    }
                }
            // Kind 3 is read exactly like kind 1, with result at id 0 and notice at id 1.
            case 3:
                RegisterResponse registerResponse = (RegisterResponse) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin4 = protocol.readFieldBegin();
                    if (readFieldBegin4.type != 0) {
                        switch (readFieldBegin4.id) {
                            case 0:
                                if (readFieldBegin4.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin4.type);
                                    break;
                                } else {
                                    registerResponse.result = new AuthenticationResult();
                                    registerResponse.result.read(protocol);
                                    break;
                                }
                            case 1:
                                if (readFieldBegin4.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin4.type);
                                    break;
                                } else {
                                    registerResponse.notice = new Notice();
                                    registerResponse.notice.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin4.type);
                                break;
                        }
                    } else {
                        if (registerResponse.result != null) {
                            registerResponse.result.validate();
                            return;
                        }
                        return;
                    }
                }
            // Kind 4: token string at id 1, services map at id 2, options map at id 3.
            case 4:
                AuthenticationResult authenticationResult = (AuthenticationResult) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin5 = protocol.readFieldBegin();
                    if (readFieldBegin5.type != 0) {
                        switch (readFieldBegin5.id) {
                            case 1:
                                // 11 is the string wire type, as the readString in the matching
                                // branch shows.
                                if (readFieldBegin5.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin5.type);
                                    break;
                                } else {
                                    authenticationResult.token = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin5.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin5.type);
                                    break;
                                } else {
                                    // Maps arrive with wire type 13. The entry count from
                                    // readMapBegin drives the loop, and each entry is an i32 key
                                    // followed by a nested endpoint struct.
                                    MapHeader readMapBegin = protocol.readMapBegin();
                                    // The capacity is twice the count. For a count of 3 this gives
                                    // 6, which HashMap rounds up to a table of 8 with a resize
                                    // threshold of 6, so all three entries fit without rehashing.
                                    // A count above Integer.MAX_VALUE / 2 overflows the doubling
                                    // to a negative number, which HashMap rejects with
                                    // IllegalArgumentException.
                                    authenticationResult.services = new HashMap<>(readMapBegin.size * 2);
                                    for (int i = 0; i < readMapBegin.size; i++) {
                                        // Each key is decoded from its i32 through
                                        // ServiceType.findByValue before insertion.
                                        ServiceType findByValue = ServiceType.findByValue(protocol.readI32());
                                        ServiceEndpoint serviceEndpoint = new ServiceEndpoint();
                                        serviceEndpoint.read(protocol);
                                        // A repeated key overwrites the earlier entry, so the map
                                        // can end up with fewer entries than the header count.
                                        authenticationResult.services.put(findByValue, serviceEndpoint);
                                    }
                                    break;
                                }
                            case 3:
                                if (readFieldBegin5.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin5.type);
                                    break;
                                } else {
                                    // options uses the same doubled capacity, filled by a
                                    // count-driven loop of string key then string value.
                                    MapHeader readMapBegin2 = protocol.readMapBegin();
                                    authenticationResult.options = new HashMap<>(readMapBegin2.size * 2);
                                    for (int i2 = 0; i2 < readMapBegin2.size; i2++) {
                                        String readString = protocol.readString();
                                        String readString2 = protocol.readString();
                                        authenticationResult.options.put(readString, readString2);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin5.type);
                                break;
                        }
                    } else {
                        // Validation runs only after the stop marker, so it sees every field the
                        // input supplied.
                        authenticationResult.validate();
                        return;
                    }
                }
            // Kind 5: username at id 1 and password at id 2, both strings.
            case 5:
                UserCredentials userCredentials = (UserCredentials) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin6 = protocol.readFieldBegin();
                    if (readFieldBegin6.type != 0) {
                        switch (readFieldBegin6.id) {
                            case 1:
                                if (readFieldBegin6.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin6.type);
                                    break;
                                } else {
                                    userCredentials.username = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin6.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin6.type);
                                    break;
                                } else {
                                    userCredentials.password = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin6.type);
                                break;
                        }
                    } else {
                        // Returns at the stop marker without validation, so either string may
                        // remain null.
                        return;
                    }
                }
            case 6:
                ClientCredentials clientCredentials = (ClientCredentials) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin7 = protocol.readFieldBegin();
                    if (readFieldBegin7.type != 0) {
                        switch (readFieldBegin7.id) {
                            case 1:
                                if (readFieldBegin7.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin7.type);
                                    break;
                                } else {
                                    clientCredentials.clientId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin7.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin7.type);
                                    break;
                                } else {
                                    clientCredentials.clientSecret = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin7.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 7: two strings at ids 1 and 2 and a string map at id 3, validated after the
            // stop marker.
            case 7:
                ChannelInfo channelInfo = (ChannelInfo) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin8 = protocol.readFieldBegin();
                    if (readFieldBegin8.type != 0) {
                        switch (readFieldBegin8.id) {
                            case 1:
                                if (readFieldBegin8.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin8.type);
                                    break;
                                } else {
                                    channelInfo.channelId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin8.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin8.type);
                                    break;
                                } else {
                                    channelInfo.channelName = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin8.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin8.type);
                                    break;
                                } else {
                                    // The same doubled-capacity map read as the other string maps.
                                    // A count of 0 yields an empty, non-null map.
                                    MapHeader readMapBegin3 = protocol.readMapBegin();
                                    channelInfo.properties = new HashMap<>(readMapBegin3.size * 2);
                                    for (int i3 = 0; i3 < readMapBegin3.size; i3++) {
                                        String readString3 = protocol.readString();
                                        String readString4 = protocol.readString();
                                        channelInfo.properties.put(readString3, readString4);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin8.type);
                                break;
                        }
                    } else {
                        channelInfo.validate();
                        return;
                    }
                }
            // Kind 8: role at id 1 as an i32; displayName at id 2 and address at id 3 as strings.
            case 8:
                Participant participant = (Participant) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin9 = protocol.readFieldBegin();
                    if (readFieldBegin9.type != 0) {
                        switch (readFieldBegin9.id) {
                            case 1:
                                // 8 is the i32 wire type, matching the readI32 that follows and
                                // the i32 the write side emits for role.
                                if (readFieldBegin9.type != 8) {
                                    ListFactory.skip(protocol, readFieldBegin9.type);
                                    break;
                                } else {
                                    // The raw integer is mapped through
                                    // ParticipantRole.findByValue, and the field holds whatever
                                    // that lookup returns.
                                    participant.role = ParticipantRole.findByValue(protocol.readI32());
                                    break;
                                }
                            case 2:
                                if (readFieldBegin9.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin9.type);
                                    break;
                                } else {
                                    participant.displayName = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin9.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin9.type);
                                    break;
                                } else {
                                    participant.address = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin9.type);
                                break;
                        }
                    } else {
                        participant.validate();
                        return;
                    }
                }
            // Kind 9: the visible map at id 1 and the hidden map at id 2, each read with the
            // doubled-capacity pattern.
            case 9:
                DialogAttributes dialogAttributes = (DialogAttributes) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin10 = protocol.readFieldBegin();
                    if (readFieldBegin10.type != 0) {
                        switch (readFieldBegin10.id) {
                            case 1:
                                if (readFieldBegin10.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin10.type);
                                    break;
                                } else {
                                    MapHeader readMapBegin4 = protocol.readMapBegin();
                                    dialogAttributes.visible = new HashMap<>(readMapBegin4.size * 2);
                                    for (int i4 = 0; i4 < readMapBegin4.size; i4++) {
                                        String readString5 = protocol.readString();
                                        String readString6 = protocol.readString();
                                        dialogAttributes.visible.put(readString5, readString6);
                                    }
                                    break;
                                }
                            case 2:
                                if (readFieldBegin10.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin10.type);
                                    break;
                                } else {
                                    MapHeader readMapBegin5 = protocol.readMapBegin();
                                    dialogAttributes.hidden = new HashMap<>(readMapBegin5.size * 2);
                                    for (int i5 = 0; i5 < readMapBegin5.size; i5++) {
                                        String readString7 = protocol.readString();
                                        String readString8 = protocol.readString();
                                        dialogAttributes.hidden.put(readString7, readString8);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin10.type);
                                break;
                        }
                    } else {
                        // No validation here, so either map may stay null if it was absent.
                        return;
                    }
                }
            // Kind 10: credentials at id 1 as UserCredentials, employee at id 2 as Employee.
            case 10:
                AuthRequest authRequest = (AuthRequest) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin11 = protocol.readFieldBegin();
                    if (readFieldBegin11.type != 0) {
                        switch (readFieldBegin11.id) {
                            case 1:
                                if (readFieldBegin11.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin11.type);
                                    break;
                                } else {
                                    // The nested struct is read from the stream before the outer
                                    // loop resumes at the next field header, which keeps the two
                                    // loops in step.
                                    authRequest.credentials = new UserCredentials();
                                    authRequest.credentials.read(protocol);
                                    break;
                                }
                            case 2:
                                if (readFieldBegin11.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin11.type);
                                    break;
                                } else {
                                    // employee is built as an Employee here, whereas kind 11
                                    // builds an Employee2 for the same field id.
                                    authRequest.employee = new Employee();
                                    authRequest.employee.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin11.type);
                                break;
                        }
                    } else {
                        // Only the employee is validated on return, and only when it is present.
                        if (authRequest.employee != null) {
                            authRequest.employee.validate();
                            return;
                        }
                        return;
                    }
                }
            // Kind 11: client credentials at id 1 and an Employee2 at id 2, read like kind 10.
            case 11:
                ClientAuth clientAuth = (ClientAuth) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin12 = protocol.readFieldBegin();
                    if (readFieldBegin12.type != 0) {
                        switch (readFieldBegin12.id) {
                            case 1:
                                if (readFieldBegin12.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin12.type);
                                    break;
                                } else {
                                    clientAuth.credentials = new ClientCredentials();
                                    clientAuth.credentials.read(protocol);
                                    break;
                                }
                            case 2:
                                if (readFieldBegin12.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin12.type);
                                    break;
                                } else {
                                    clientAuth.employee = new Employee2();
                                    clientAuth.employee.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin12.type);
                                break;
                        }
                    } else {
                        if (clientAuth.employee != null) {
                            clientAuth.employee.validate();
                            return;
                        }
                        return;
                    }
                }
            // Kind 12: seven strings at ids 1 to 7 and a string map at id 8, then validation.
            case 12:
                Employee employee = (Employee) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin13 = protocol.readFieldBegin();
                    if (readFieldBegin13.type != 0) {
                        switch (readFieldBegin13.id) {
                            case 1:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.employeeId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.status = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.firstname = protocol.readString();
                                    break;
                                }
                            case 4:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.lastname = protocol.readString();
                                    break;
                                }
                            case 5:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.avatar = protocol.readString();
                                    break;
                                }
                            case 6:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.phone = protocol.readString();
                                    break;
                                }
                            case 7:
                                if (readFieldBegin13.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    employee.email = protocol.readString();
                                    break;
                                }
                            // Id 8 is the options map. A mismatched wire type is skipped, and
                            // options keeps its prior value.
                            case 8:
                                if (readFieldBegin13.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin13.type);
                                    break;
                                } else {
                                    MapHeader readMapBegin6 = protocol.readMapBegin();
                                    employee.options = new HashMap<>(readMapBegin6.size * 2);
                                    for (int i6 = 0; i6 < readMapBegin6.size; i6++) {
                                        String readString9 = protocol.readString();
                                        String readString10 = protocol.readString();
                                        employee.options.put(readString9, readString10);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin13.type);
                                break;
                        }
                    } else {
                        employee.validate();
                        return;
                    }
                }
            // Kind 13 uses the same ids and wire types as kind 12, storing into an Employee2.
            case 13:
                Employee2 employee2 = (Employee2) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin14 = protocol.readFieldBegin();
                    if (readFieldBegin14.type != 0) {
                        switch (readFieldBegin14.id) {
                            case 1:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.employeeId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.status = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.firstname = protocol.readString();
                                    break;
                                }
                            case 4:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.lastname = protocol.readString();
                                    break;
                                }
                            case 5:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.avatar = protocol.readString();
                                    break;
                                }
                            case 6:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.phone = protocol.readString();
                                    break;
                                }
                            case 7:
                                if (readFieldBegin14.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    employee2.email = protocol.readString();
                                    break;
                                }
                            case 8:
                                if (readFieldBegin14.type != 13) {
                                    ListFactory.skip(protocol, readFieldBegin14.type);
                                    break;
                                } else {
                                    MapHeader readMapBegin7 = protocol.readMapBegin();
                                    employee2.options = new HashMap<>(readMapBegin7.size * 2);
                                    for (int i7 = 0; i7 < readMapBegin7.size; i7++) {
                                        String readString11 = protocol.readString();
                                        String readString12 = protocol.readString();
                                        employee2.options.put(readString11, readString12);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin14.type);
                                break;
                        }
                    } else {
                        employee2.validate();
                        return;
                    }
                }
            // Kind 14: type at id 1, host at 2, port at 3, path at 4, token at 5.
            case 14:
                ServiceEndpoint serviceEndpoint2 = (ServiceEndpoint) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin15 = protocol.readFieldBegin();
                    if (readFieldBegin15.type != 0) {
                        switch (readFieldBegin15.id) {
                            case 1:
                                if (readFieldBegin15.type != 8) {
                                    ListFactory.skip(protocol, readFieldBegin15.type);
                                    break;
                                } else {
                                    serviceEndpoint2.type = ServiceType.findByValue(protocol.readI32());
                                    break;
                                }
                            case 2:
                                if (readFieldBegin15.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin15.type);
                                    break;
                                } else {
                                    serviceEndpoint2.host = protocol.readString();
                                    break;
                                }
                            case 3:
                                // 6 is the i16 wire type, paired with the readI16 below.
                                if (readFieldBegin15.type != 6) {
                                    ListFactory.skip(protocol, readFieldBegin15.type);
                                    break;
                                } else {
                                    serviceEndpoint2.port = protocol.readI16();
                                    // port is a primitive, so a null test cannot show whether it
                                    // arrived. setBit records its arrival in presenceBits under
                                    // index 0, and the stop branch reads this back by masking with
                                    // 1.
                                    serviceEndpoint2.presenceBits = AbstractStateFlow.setBit(serviceEndpoint2.presenceBits, 0);
                                    break;
                                }
                            case 4:
                                if (readFieldBegin15.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin15.type);
                                    break;
                                } else {
                                    serviceEndpoint2.path = protocol.readString();
                                    break;
                                }
                            case 5:
                                if (readFieldBegin15.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin15.type);
                                    break;
                                } else {
                                    serviceEndpoint2.token = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin15.type);
                                break;
                        }
                    } else {
                        // port is required. For input holding only type and host, presenceBits
                        // stays 0 and the read fails with MissingFieldException before validate
                        // runs.
                        if ((serviceEndpoint2.presenceBits & 1) == 0) {
                            throw new MissingFieldException("Required field 'port' was not found in serialized data! Struct: " + serviceEndpoint2.toString());
                        }
                        // validate runs only after the port check has passed.
                        serviceEndpoint2.validate();
                        return;
                    }
                }
            // Kind 15: five strings at ids 1 to 5, then validation.
            case 15:
                ServerConfig serverConfig = (ServerConfig) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin16 = protocol.readFieldBegin();
                    if (readFieldBegin16.type != 0) {
                        switch (readFieldBegin16.id) {
                            case 1:
                                if (readFieldBegin16.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin16.type);
                                    break;
                                } else {
                                    serverConfig.serverName = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin16.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin16.type);
                                    break;
                                } else {
                                    serverConfig.serverUrl = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin16.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin16.type);
                                    break;
                                } else {
                                    serverConfig.apiKey = protocol.readString();
                                    break;
                                }
                            case 4:
                                if (readFieldBegin16.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin16.type);
                                    break;
                                } else {
                                    serverConfig.region = protocol.readString();
                                    break;
                                }
                            case 5:
                                if (readFieldBegin16.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin16.type);
                                    break;
                                } else {
                                    serverConfig.description = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin16.type);
                                break;
                        }
                    } else {
                        serverConfig.validate();
                        return;
                    }
                }
            // Kind 16: url, created and sender as strings at ids 1 to 3, then validation.
            case 16:
                FileMessage fileMessage = (FileMessage) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin17 = protocol.readFieldBegin();
                    if (readFieldBegin17.type != 0) {
                        switch (readFieldBegin17.id) {
                            case 1:
                                if (readFieldBegin17.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin17.type);
                                    break;
                                } else {
                                    fileMessage.url = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin17.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin17.type);
                                    break;
                                } else {
                                    fileMessage.created = protocol.readString();
                                    break;
                                }
                            case 3:
                                if (readFieldBegin17.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin17.type);
                                    break;
                                } else {
                                    fileMessage.sender = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin17.type);
                                break;
                        }
                    } else {
                        fileMessage.validate();
                        return;
                    }
                }
            // Kind 17: text at id 1 and timestamp at id 2, with no validation.
            case 17:
                HoldMessage holdMessage = (HoldMessage) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin18 = protocol.readFieldBegin();
                    if (readFieldBegin18.type != 0) {
                        switch (readFieldBegin18.id) {
                            case 1:
                                if (readFieldBegin18.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin18.type);
                                    break;
                                } else {
                                    holdMessage.text = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin18.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin18.type);
                                    break;
                                } else {
                                    holdMessage.timestamp = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin18.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 18: message string at id 1 and an i16 flag at id 2.
            case 18:
                Notice notice = (Notice) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin19 = protocol.readFieldBegin();
                    if (readFieldBegin19.type != 0) {
                        switch (readFieldBegin19.id) {
                            case 1:
                                if (readFieldBegin19.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin19.type);
                                    break;
                                } else {
                                    notice.message = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin19.type != 6) {
                                    ListFactory.skip(protocol, readFieldBegin19.type);
                                    break;
                                } else {
                                    notice.flag = protocol.readI16();
                                    // flag is primitive, so its arrival is recorded in
                                    // presenceBits under index 0. Unlike port in kind 14, the end
                                    // of this branch does not require it.
                                    notice.presenceBits = AbstractStateFlow.setBit(notice.presenceBits, 0);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin19.type);
                                break;
                        }
                    } else {
                        // message is required. A struct that ends without a string at id 1 throws
                        // MissingFieldException here, mirroring the check in write.
                        if (notice.message == null) {
                            throw new MissingFieldException("Required field 'message' was not present! Struct: " + notice.toString());
                        }
                        return;
                    }
                }
            // Kind 19: messageId at id 1 and a nested content union at id 2, validated at the end.
            case 19:
                Message2 message2 = (Message2) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin20 = protocol.readFieldBegin();
                    if (readFieldBegin20.type != 0) {
                        switch (readFieldBegin20.id) {
                            case 1:
                                if (readFieldBegin20.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin20.type);
                                    break;
                                } else {
                                    message2.messageId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin20.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin20.type);
                                    break;
                                } else {
                                    // attributes is read as a ContentUnion, the same type kind 28
                                    // uses for its content.
                                    message2.attributes = new ContentUnion();
                                    message2.attributes.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin20.type);
                                break;
                        }
                    } else {
                        message2.validate();
                        return;
                    }
                }
            // Kind 20: key at id 1 and value at id 2, both strings, with no validation.
            case 20:
                KeyValue keyValue2 = (KeyValue) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin21 = protocol.readFieldBegin();
                    if (readFieldBegin21.type != 0) {
                        switch (readFieldBegin21.id) {
                            case 1:
                                if (readFieldBegin21.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin21.type);
                                    break;
                                } else {
                                    keyValue2.key = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin21.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin21.type);
                                    break;
                                } else {
                                    keyValue2.value = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin21.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            case 21:
                Heartbeat heartbeat = (Heartbeat) tBase;
                // no fields are defined; every field is skipped
                byte fieldType;
                // The type is read and tested in one expression. Every non-stop field, whatever
                // its id, is skipped by its type.
                while ((fieldType = protocol.readFieldBegin().type) != 0) {
                    ListFactory.skip(protocol, fieldType);
                }
                return;
            // Kind 22: sessionId at id 1, with no validation.
            case 22:
                SessionRequest sessionRequest = (SessionRequest) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin22 = protocol.readFieldBegin();
                    if (readFieldBegin22.type != 0) {
                        switch (readFieldBegin22.id) {
                            case 1:
                                if (readFieldBegin22.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin22.type);
                                    break;
                                } else {
                                    sessionRequest.sessionId = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin22.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 23: the origins list sits at field id 0 with wire type 15, the list type.
            case 23:
                OriginCollection originCollection = (OriginCollection) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin23 = protocol.readFieldBegin();
                    if (readFieldBegin23.type != 0) {
                        switch (readFieldBegin23.id) {
                            case 0:
                                if (readFieldBegin23.type != 15) {
                                    ListFactory.skip(protocol, readFieldBegin23.type);
                                    break;
                                } else {
                                    ListHeader readListBegin = protocol.readListBegin();
                                    // The header count sizes the ArrayList exactly. A negative
                                    // count makes the ArrayList constructor throw
                                    // IllegalArgumentException, and 0 yields an empty list rather
                                    // than null.
                                    originCollection.origins = new ArrayList<>(readListBegin.size);
                                    for (int i8 = 0; i8 < readListBegin.size; i8++) {
                                        Origin origin = new Origin();
                                        // Each element is decoded in place as an Origin and
                                        // appended, so list order follows stream order.
                                        origin.read(protocol);
                                        originCollection.origins.add(origin);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin23.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 24: label at id 1, then min at id 2 and max at id 3 as i64.
            case 24:
                Measurement measurement = (Measurement) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin24 = protocol.readFieldBegin();
                    if (readFieldBegin24.type != 0) {
                        switch (readFieldBegin24.id) {
                            case 1:
                                if (readFieldBegin24.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin24.type);
                                    break;
                                } else {
                                    measurement.label = protocol.readString();
                                    break;
                                }
                            case 2:
                                // 10 is the i64 wire type, paired with the readI64 below.
                                if (readFieldBegin24.type != 10) {
                                    ListFactory.skip(protocol, readFieldBegin24.type);
                                    break;
                                } else {
                                    measurement.minValue = protocol.readI64();
                                    measurement.presenceBits = AbstractStateFlow.setBit(measurement.presenceBits, 0);
                                    break;
                                }
                            case 3:
                                if (readFieldBegin24.type != 10) {
                                    ListFactory.skip(protocol, readFieldBegin24.type);
                                    break;
                                } else {
                                    measurement.maxValue = protocol.readI64();
                                    // max is recorded under index 1 while min uses index 0, so the
                                    // two bounds are tracked separately.
                                    measurement.presenceBits = AbstractStateFlow.setBit(measurement.presenceBits, 1);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin24.type);
                                break;
                        }
                    } else {
                        // Returns without inspecting the presence bits, so a missing bound keeps
                        // whatever value the object already held.
                        return;
                    }
                }
            // Kind 25: a list of Message2 at field id 0, read like kind 23's list.
            case 25:
                MessageList messageList = (MessageList) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin25 = protocol.readFieldBegin();
                    if (readFieldBegin25.type != 0) {
                        switch (readFieldBegin25.id) {
                            case 0:
                                if (readFieldBegin25.type != 15) {
                                    ListFactory.skip(protocol, readFieldBegin25.type);
                                    break;
                                } else {
                                    ListHeader readListBegin2 = protocol.readListBegin();
                                    messageList.messages = new ArrayList<>(readListBegin2.size);
                                    for (int i9 = 0; i9 < readListBegin2.size; i9++) {
                                        Message2 message22 = new Message2();
                                        // Each message is decoded fully before it is appended, so
                                        // the list holds the messages in stream order.
                                        message22.read(protocol);
                                        messageList.messages.add(message22);
                                    }
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin25.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 26: deviceId at id 1, with no validation.
            case 26:
                DeviceRequest deviceRequest = (DeviceRequest) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin26 = protocol.readFieldBegin();
                    if (readFieldBegin26.type != 0) {
                        switch (readFieldBegin26.id) {
                            case 1:
                                if (readFieldBegin26.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin26.type);
                                    break;
                                } else {
                                    deviceRequest.deviceId = protocol.readString();
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin26.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Kind 27: a nested ClientAuth at field id 0.
            case 27:
                ClientAuthRequest clientAuthRequest = (ClientAuthRequest) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin27 = protocol.readFieldBegin();
                    if (readFieldBegin27.type != 0) {
                        switch (readFieldBegin27.id) {
                            case 0:
                                if (readFieldBegin27.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin27.type);
                                    break;
                                } else {
                                    clientAuthRequest.clientAuth = new ClientAuth();
                                    clientAuthRequest.clientAuth.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin27.type);
                                break;
                        }
                    } else {
                        // Validation mirrors write: only the employee inside the client auth is
                        // checked, and only when both levels are present.
                        if (clientAuthRequest.clientAuth != null) {
                            if (clientAuthRequest.clientAuth.employee != null) {
                                clientAuthRequest.clientAuth.employee.validate();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
            // Kind 28: contentId at id 1 and a ContentUnion at id 2, with no validation.
            case 28:
                ContentRecord contentRecord = (ContentRecord) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin28 = protocol.readFieldBegin();
                    if (readFieldBegin28.type != 0) {
                        switch (readFieldBegin28.id) {
                            case 1:
                                if (readFieldBegin28.type != 11) {
                                    ListFactory.skip(protocol, readFieldBegin28.type);
                                    break;
                                } else {
                                    contentRecord.contentId = protocol.readString();
                                    break;
                                }
                            case 2:
                                if (readFieldBegin28.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin28.type);
                                    break;
                                } else {
                                    contentRecord.content = new ContentUnion();
                                    contentRecord.content.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin28.type);
                                break;
                        }
                    } else {
                        return;
                    }
                }
            // Default branch for every kind outside 0 to 28: reads a ChatMessage at field id 0
            // into a MessageWrapper.
            default:
                MessageWrapper messageWrapper = (MessageWrapper) tBase;
                while (true) {
                    FieldDescriptor2 readFieldBegin29 = protocol.readFieldBegin();
                    if (readFieldBegin29.type != 0) {
                        switch (readFieldBegin29.id) {
                            case 0:
                                if (readFieldBegin29.type != 12) {
                                    ListFactory.skip(protocol, readFieldBegin29.type);
                                    break;
                                } else {
                                    messageWrapper.message = new ChatMessage();
                                    messageWrapper.message.read(protocol);
                                    break;
                                }
                            default:
                                ListFactory.skip(protocol, readFieldBegin29.type);
                                break;
                        }
                    } else {
                        // The message is validated when present. A wrapper with no message is
                        // accepted.
                        if (messageWrapper.message != null) {
                            messageWrapper.message.validate();
                            return;
                        }
                        return;
                    }
                }
        }
    }
}
