package ru.telvirix;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;

/**
 * A chat service at one URL, called over HTTP with the Thrift binary protocol: one call is one
 * POST holding the CALL message with its argument struct (field 1), answered by a REPLY holding
 * the result struct (field 0 the value, field 1 a Notice when the service refuses).
 */
public final class ThriftProtocol {
    public final String url;
    private int sequence;

    public ThriftProtocol(String url) {
        this.url = url;
    }

    /** Calls method with its one argument; the value the service answers, null for a void call. */
    public <T> T call(String method, Object argument, Class<T> resultType) throws ThriftProtocolException {
        try {
            THttpClient transport = new THttpClient(url);
            TProtocol protocol = new TBinaryProtocol(transport);
            protocol.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++sequence));
            ThriftCodec.write(protocol, new Call(argument));
            protocol.writeMessageEnd();
            transport.flush();
            TMessage reply = protocol.readMessageBegin();
            if (reply.type == TMessageType.EXCEPTION) {
                TApplicationException failure = TApplicationException.readFrom(protocol);
                protocol.readMessageEnd();
                throw new ThriftProtocolException(failure.getMessage());
            }
            Reply answer = new Reply();
            answer.read(protocol, resultType);
            protocol.readMessageEnd();
            transport.close();
            if (answer.notice != null) throw new ThriftProtocolException(answer.notice.message);
            return resultType.cast(answer.value);
        } catch (TException e) {
            throw new ThriftProtocolException(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** The argument struct of a call: its one argument as field 1. */
    public static final class Call {
        public static final String[] FIELDS = {"argument"};
        public Object argument;

        public Call() {
        }

        Call(Object argument) {
            this.argument = argument;
        }
    }

    /** The result struct: the value (field 0) or a Notice (field 1). */
    public static final class Reply {
        public Object value;
        public Notice notice;

        void read(TProtocol in, Class<?> resultType) throws TException {
            in.readStructBegin();
            for (org.apache.thrift.protocol.TField field = in.readFieldBegin(); field.type != org.apache.thrift.protocol.TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 0 && field.type == org.apache.thrift.protocol.TType.STRUCT && resultType != Void.class) {
                    value = ThriftCodec.read(in, resultType);
                } else if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.STRUCT) {
                    notice = ThriftCodec.read(in, Notice.class);
                } else {
                    org.apache.thrift.protocol.TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
        }
    }

    /** Why a service refused a call. */
    public static final class Notice {
        public static final String[] FIELDS = {"message"};
        public String message;
    }
}
