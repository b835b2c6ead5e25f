package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

import ru.telvirix.ChatEvent;
import ru.telvirix.ChatEventList;
import ru.telvirix.ContentField;
import ru.telvirix.ContentUnion;
import ru.telvirix.DestinationRequest;
import ru.telvirix.LoginResult;
import ru.telvirix.Message;
import ru.telvirix.MessageData;
import ru.telvirix.MessageList;
import ru.telvirix.Origin;
import ru.telvirix.OriginList;
import ru.telvirix.PageRequest;
import ru.telvirix.Person;
import ru.telvirix.QueueList;
import ru.telvirix.QueueType;
import ru.telvirix.ResultPair;
import ru.telvirix.SendRequest;
import ru.telvirix.ServiceAddress;
import ru.telvirix.SessionRequest;
import ru.telvirix.TextContent;
import ru.telvirix.ThriftCodec;
import ru.telvirix.ThriftProtocol;
import ru.telvirix.VisitorApplication;

/**
 * Stand-in for the chat's servers (not to be had here), on 127.0.0.1 over HTTP: /auth, /queue,
 * /visitor and /notification answer the chat SDK's Thrift calls (binary protocol, one call per
 * POST), and the root takes file uploads (multipart) and serves them back under /files/. It
 * keeps one dialog: its messages, the visitor's name and the uploaded files; events pushed with
 * push() reach the visitor through the notification channel. An auth request without site or key
 * is refused.
 */
public final class ChatStubServer {
    private final HttpServer server;
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<ChatEvent>> events = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile String visitorName;
    public volatile Origin destination;
    /** The token that the last auth request carried. */
    public volatile String authToken;

    /** Port 0 takes a free one; ports stay below 32768, as the protocol sends them as i16. */
    public ChatStubServer(int port) throws IOException {
        server = port != 0 ? HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0) : freePort();
        for (String path : new String[] {"/auth", "/queue", "/visitor", "/notification"}) {
            server.createContext(path, this::thrift);
        }
        server.createContext("/", this::files);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static HttpServer freePort() throws IOException {
        java.util.Random random = new java.util.Random();
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 20000 + random.nextInt(12000)), 0);
            } catch (java.net.BindException taken) {
                if (attempt > 50) throw taken;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public List<Message> messages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public Map<String, byte[]> files() {
        return new HashMap<>(files);
    }

    /** An operator's text message, or a "typing" or "dialog" event with its state, for every session. */
    public void push(String type, String textOrState) {
        ChatEvent event = new ChatEvent();
        event.type = type;
        if (type.equals("message")) {
            event.message = message(textOrState);
            messages.add(event.message);
        } else {
            event.state = textOrState;
        }
        for (List<ChatEvent> queue : events.values()) {
            synchronized (queue) {
                queue.add(event);
            }
        }
    }

    private Message message(String text) {
        TextContent content = new TextContent();
        content.text = text;
        content.id = String.valueOf(System.currentTimeMillis());
        ContentUnion union = new ContentUnion();
        union.fieldType = ContentField.TEXT;
        union.value = content;
        Message message = new Message();
        message.id = "m" + (messages.size() + 1);
        message.payload = union;
        return message;
    }

    private ServiceAddress address(String path) {
        ServiceAddress address = new ServiceAddress();
        address.scheme = "http";
        address.host = "127.0.0.1";
        address.port = (short) port();
        address.path = path;
        return address;
    }

    private Class<?> argumentOf(String method) {
        switch (method) {
            case "auth": return VisitorApplication.class;
            case "updateVisitor": return Person.class;
            case "setDestination": return DestinationRequest.class;
            case "history": return PageRequest.class;
            case "sendMessage": return SendRequest.class;
            default: return SessionRequest.class;
        }
    }

    /** The answer to one call: a struct, null for void, or a String as the refusal's message. */
    private Object answer(String method, Object argument) {
        switch (method) {
            case "auth": {
                VisitorApplication application = (VisitorApplication) argument;
                authToken = application.token;
                if (application.application == null || application.application.isEmpty() || application.key == null || application.key.isEmpty()) {
                    return "unknown site or key";
                }
                LoginResult login = new LoginResult();
                login.token = "t-" + UUID.randomUUID();
                login.services = new HashMap<>();
                for (QueueType type : QueueType.values()) {
                    login.services.put(type, address(type == QueueType.FILE ? null : type == QueueType.NOTIFICATION ? "/notification"
                            : type == QueueType.VISITOR ? "/visitor" : "/queue"));
                }
                events.put(login.token, new ArrayList<>());
                return login;
            }
            case "updateVisitor":
                visitorName = ((Person) argument).name;
                return null;
            case "getQueues": {
                QueueList queues = new QueueList();
                queues.queues = new ArrayList<>(Collections.singletonList("general"));
                return queues;
            }
            case "getOrigins": {
                Origin origin = new Origin();
                origin.id = "support";
                origin.name = "Support";
                OriginList origins = new OriginList();
                origins.origins = new ArrayList<>(Collections.singletonList(origin));
                return origins;
            }
            case "setDestination":
                destination = ((DestinationRequest) argument).body.origin;
                return null;
            case "lastMessage":
                return new ResultPair();
            case "history": {
                PageRequest page = (PageRequest) argument;
                List<Message> all = messages();
                int from = Math.max(0, Math.min(page.offset == null ? 0 : page.offset, all.size()));
                int to = Math.min(all.size(), from + (page.limit == null ? all.size() : page.limit));
                MessageList list = new MessageList();
                list.items = new ArrayList<>(all.subList(from, to));
                return list;
            }
            case "sendMessage": {
                Message message = new Message();
                message.id = "m" + (messages.size() + 1);
                message.payload = ((SendRequest) argument).payload.content;
                messages.add(message);
                MessageData data = new MessageData();
                data.id = message.id;
                data.payload = message.payload;
                return data;
            }
            case "poll": {
                List<ChatEvent> queue = events.computeIfAbsent(((SessionRequest) argument).token, token -> new ArrayList<>());
                ChatEventList list = new ChatEventList();
                synchronized (queue) {
                    list.events = new ArrayList<>(queue);
                    queue.clear();
                }
                return list;
            }
            default:
                return "no method " + method;
        }
    }

    private void thrift(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        TMemoryBuffer reply;
        try {
            reply = new TMemoryBuffer(256);
            TProtocol in = new TBinaryProtocol(new TMemoryInputTransport(body));
            TMessage call = in.readMessageBegin();
            Object argument = null;
            in.readStructBegin();
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRUCT) argument = ThriftCodec.read(in, argumentOf(call.name));
                else TProtocolUtil.skip(in, field.type);
                in.readFieldEnd();
            }
            in.readStructEnd();
            in.readMessageEnd();
            Object result = answer(call.name, argument);
            TProtocol out = new TBinaryProtocol(reply);
            out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
            out.writeStructBegin(new TStruct("result"));
            if (result instanceof String) {
                ThriftProtocol.Notice notice = new ThriftProtocol.Notice();
                notice.message = (String) result;
                out.writeFieldBegin(new TField("notice", TType.STRUCT, (short) 1));
                ThriftCodec.write(out, notice);
                out.writeFieldEnd();
            } else if (result != null) {
                out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                ThriftCodec.write(out, result);
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
        } catch (TException | RuntimeException bad) {
            send(exchange, 400, String.valueOf(bad).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, reply.getArray().length == reply.length() ? reply.getArray() : java.util.Arrays.copyOf(reply.getArray(), reply.length()));
    }

    private void files(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        if (name < 0 || start < 0 || end < start) {
            send(exchange, 400, new byte[0]);
            return;
        }
        String fileName = java.net.URLDecoder.decode(text.substring(name + 10, text.indexOf('"', name + 10)), "UTF-8");
        files.put(fileName, java.util.Arrays.copyOfRange(body, start + 4, end));
        send(exchange, 200, url("/files/" + fileName).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ChatStubServer server = new ChatStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("chat stub on " + server.url("/auth"));
        // Each line typed is an operator's event: "message TEXT", "typing true", "file URL" or "dialog STATE".
        java.io.BufferedReader operator = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = operator.readLine(); line != null; line = operator.readLine()) {
            String[] event = line.trim().split("\\s+", 2);
            if (event.length == 2) {
                server.push(event[0], event[1]);
                System.out.println("chat stub: pushed " + event[0]);
            }
        }
        Thread.currentThread().join();
    }
}
