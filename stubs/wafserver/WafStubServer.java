package wafserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLServerSocket;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the WAF server that com.elmetor.android.sdk talks to (the real one is not to be
 * had here). It serves POST /api.request over HTTPS on 127.0.0.1 with a certificate it makes at
 * start, and writes a trust store holding that certificate for the app's side.
 *
 * It reads both encodings the SDK writes in obf_data: 7 random characters then Base64 of the
 * JSON, or Base64 of 7 random characters then the JSON. A session start ("mob_start") is
 * answered with a new session_data and the campaign config, as {status, data} where data is 5
 * characters then Base64 of {campaign_config, session_data}; any other request is answered
 * {status, data: ""}. Every request is kept, decoded, in received().
 *
 * Run alone: java wafserver.WafStubServer [port] [trust store path]
 */
public final class WafStubServer {
    public static final String TRUST_STORE_PASSWORD = "changeit";

    /** One request as the server read it. */
    public static final class Received {
        public final String type;
        public final String campaign;
        public final String json;

        Received(String type, String campaign, String json) {
            this.type = type;
            this.campaign = campaign;
            this.json = json;
        }

        @Override
        public String toString() {
            return type + " " + campaign + " " + json;
        }
    }

    private final SSLServerSocket server;
    private final HeldCertificate certificate;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    /** The modules each session start switches on: {"sentry", "active_call", "sensor"}. */
    public volatile JsonObject campaignConfig = new JsonObject();

    public WafStubServer(int port) throws IOException {
        certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        server = (SSLServerSocket) serverCertificates.sslContext().getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::serve, "waf-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> exchange(socket), "waf-stub-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Writes a PKCS12 trust store with this server's certificate. */
    public void writeTrustStore(String path) throws Exception {
        writeTrustStore("waf-stub", certificate.certificate(), path);
    }

    /** Writes a PKCS12 trust store that holds one certificate under alias. */
    public static void writeTrustStore(String alias, java.security.cert.X509Certificate certificate, String path) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry(alias, certificate);
        try (FileOutputStream out = new FileOutputStream(path)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
    }

    /** Makes this JVM's default trust (which the SDK's OkHttp client uses) this server's. */
    public void trustInThisProcess(String path) throws Exception {
        writeTrustStore(path);
        System.setProperty("javax.net.ssl.trustStore", path);
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The JSON inside obf_data, whichever of the two encodings it is in. */
    public static String decode(String obf) {
        String compact = obf.replaceAll("\\s", "");
        try {
            String whole = new String(Base64.getDecoder().decode(compact), StandardCharsets.UTF_8);
            if (whole.length() > 7 && whole.charAt(7) == '{') {
                return whole.substring(7);
            }
        } catch (IllegalArgumentException notWhole) {
            // The random prefix comes before the Base64.
        }
        return new String(Base64.getDecoder().decode(compact.substring(7)), StandardCharsets.UTF_8);
    }

    private String randomText(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    /** One HTTP/1.1 request on its own connection: POST /api.request with a JSON body. */
    private void exchange(Socket socket) {
        try (socket; InputStream in = new BufferedInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream()) {
            String line = readLine(in);
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            JsonObject answer = new JsonObject();
            String status = "200 OK";
            if (!line.startsWith("POST /api.request ")) {
                status = "404 Not Found";
                answer.addProperty("status", "error");
            } else {
                try {
                    answer = answer(body);
                } catch (RuntimeException bad) {
                    status = "400 Bad Request";
                    answer.addProperty("status", "error");
                    answer.addProperty("data", String.valueOf(bad));
                }
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException broken) {
            System.out.println("waf stub: " + broken);
        }
    }

    /** One line of an HTTP head, without its line end. */
    public static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private JsonObject answer(String body) {
        JsonObject request = gson.fromJson(body, JsonObject.class);
        String type = request.get("type").getAsString();
        String json = decode(request.getAsJsonObject("data").get("obf_data").getAsString());
        received.add(new Received(type, request.get("campaign").getAsString(), json));
        System.out.println("waf stub: " + type + " " + json);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        if (type.equals("mob_start")) {
            JsonObject session = new JsonObject();
            session.add("campaign_config", campaignConfig);
            session.addProperty("session_data", "session-" + randomText(16));
            String data = gson.toJson(session);
            answer.addProperty("data", randomText(5) + Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)));
        } else {
            answer.addProperty("data", "");
        }
        return answer;
    }

    public static void main(String[] args) throws Exception {
        WafStubServer server = new WafStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        String trustStore = args.length > 1 ? args[1] : "target/waf-stub-truststore.p12";
        server.writeTrustStore(trustStore);
        System.out.println("waf stub on https://127.0.0.1:" + server.port() + "/, trust store " + trustStore);
        Thread.currentThread().join();
    }
}
