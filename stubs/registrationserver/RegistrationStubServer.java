package registrationserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import wafserver.WafStubServer;

/**
 * Stand-in for the bank's registration service that the PKI plug-in posts its forms to (the real
 * one is not to be had here). The app keeps its fixed address; this stand-in is the HTTPS proxy
 * that the app's JVM is pointed at (https.proxyHost, https.proxyPort): it takes the CONNECT tunnel
 * and answers inside it as the named host, with a certificate it makes at start for that host and
 * writes to a trust store for the app's side.
 *
 * The forms (answered as a form too):
 * - initial request (serial, phone, devId, useSmsCode): with useSmsCode=true it sends an SMS code
 *   to the phone (printed, and kept by serial and device) and answers status=sms_sent; else it
 *   answers status=registered with the registration code at once;
 * - confirm request (serial, devId, smsCode): the code it sent for that serial and device answers
 *   status=registered with the registration code; any other code status=refused.
 * The registration code is an HMAC of serial and device under a key made at start.
 *
 * Run alone: java registrationserver.RegistrationStubServer [port] [trust store path] [host] [sms code]
 * (a given SMS code is the one its SMS gateway sends every time, so one scripted run can confirm it).
 */
public final class RegistrationStubServer {
    public static final String TRUST_STORE_PASSWORD = "changeit";

    private final ServerSocket server;
    private final HeldCertificate certificate;
    private final SSLContext tls;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    /** The SMS code sent every time, or null for a new random one each time. */
    public volatile String fixedSmsCode;

    public RegistrationStubServer(int port, String host) throws IOException {
        random.nextBytes(key);
        certificate = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::serve, "registration-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> tunnel(socket), "registration-stub-request");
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

    public void stop() throws IOException {
        server.close();
    }

    /** The SMS code last sent to a phone, or null. */
    public String smsTo(String phone) {
        return smsInbox.get(phone);
    }

    /** Writes a PKCS12 trust store with this server's certificate. */
    public void writeTrustStore(String path) throws Exception {
        WafStubServer.writeTrustStore("registration-stub", certificate.certificate(), path);
    }

    /** A proxy's CONNECT, then one HTTPS request inside the tunnel. */
    private void tunnel(Socket socket) {
        try (socket) {
            InputStream plain = new BufferedInputStream(socket.getInputStream());
            String connect = WafStubServer.readLine(plain);
            while (!WafStubServer.readLine(plain).isEmpty()) {
                // The proxy's headers say nothing that the answer needs.
            }
            OutputStream out = socket.getOutputStream();
            if (!connect.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // The client sends nothing more before the answer, so no byte of the handshake is buffered.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true)) {
                secure.setUseClientMode(false);
                exchange(new BufferedInputStream(secure.getInputStream()), secure.getOutputStream());
            }
        } catch (IOException | RuntimeException broken) {
            System.out.println("registration stub: " + broken);
        }
    }

    private void exchange(InputStream in, OutputStream out) throws IOException {
        String line = WafStubServer.readLine(in);
        int length = 0;
        for (String header = WafStubServer.readLine(in); !header.isEmpty(); header = WafStubServer.readLine(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        String status = "200 OK";
        String answer;
        if (!line.startsWith("POST ")) {
            status = "405 Method Not Allowed";
            answer = "status=error";
        } else {
            answer = answer(parse(body));
        }
        System.out.println("registration stub: " + body + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private String answer(Map<String, String> form) {
        String serial = form.getOrDefault("serial", "");
        String devId = form.getOrDefault("devId", "");
        if (serial.isEmpty() || devId.isEmpty()) {
            return form("status", "refused", "reason", "no serial or device");
        }
        if (form.containsKey("smsCode")) {
            String sent = sentCodes.get(serial + "\n" + devId);
            if (sent == null || !sent.equals(form.get("smsCode"))) {
                return form("status", "refused", "serial", serial, "reason", "wrong sms code");
            }
            sentCodes.remove(serial + "\n" + devId);
            return form("status", "registered", "serial", serial, "regCode", registrationCode(serial, devId));
        }
        if (!"false".equals(form.get("useSmsCode"))) {
            String code = fixedSmsCode != null ? fixedSmsCode : String.format("%06d", random.nextInt(1_000_000));
            sentCodes.put(serial + "\n" + devId, code);
            smsInbox.put(form.getOrDefault("phone", ""), code);
            System.out.println("registration stub: SMS to " + form.getOrDefault("phone", "") + ": " + code);
            return form("status", "sms_sent", "serial", serial, "phone", form.getOrDefault("phone", ""));
        }
        return form("status", "registered", "serial", serial, "regCode", registrationCode(serial, devId));
    }

    private String registrationCode(String serial, String devId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] digest = mac.doFinal((serial + "\n" + devId).getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(String.format("%02X", digest[i]));
            }
            return code.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String form(String... fields) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            text.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    public static void main(String[] args) throws Exception {
        RegistrationStubServer server = new RegistrationStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8444,
                args.length > 2 ? args[2] : "registration.example");
        String trustStore = args.length > 1 ? args[1] : "target/registration-stub-truststore.p12";
        server.fixedSmsCode = args.length > 3 ? args[3] : null;
        server.writeTrustStore(trustStore);
        System.out.println("registration stub: HTTPS proxy on 127.0.0.1:" + server.port() + ", trust store " + trustStore);
        Thread.currentThread().join();
    }
}
