package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import registrationserver.RegistrationStubServer;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/** The PKI plug-in keeps its store and keys for the process, so its calls run in order in one test. */
@RunWith(RobolectricTestRunner.class)
public class JalmeriaTest {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private final PluginHarness app = new PluginHarness();

    private PluginHarness.Recorder call(String action, JSONObject args) throws Exception {
        return args == null ? app.exec("Jalmeria", action) : app.exec("Jalmeria", action, args);
    }

    private static String pem(Object object) throws Exception {
        StringWriter text = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
            writer.writeObject(object);
        }
        return text.toString();
    }

    /** A test CA: issues the certificate a bank's CA would for the request. */
    private static final class Ca {
        final KeyPair keys;
        final X509Certificate cert;

        Ca() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("ECGOST3410-2012", BC);
            generator.initialize(new ECGenParameterSpec("Tc26-Gost-3410-12-256-paramSetA"));
            keys = generator.generateKeyPair();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=Test Bank CA"), BigInteger.ONE,
                    new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 86_400_000L), new X500Name("CN=Test Bank CA"), keys.getPublic());
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            cert = sign(builder);
        }

        X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                    builder.build(new JcaContentSignerBuilder("GOST3411-2012-256WITHECGOST3410-2012-256").setProvider(BC).build(keys.getPrivate())));
        }

        X509Certificate issue(String csrPem) throws Exception {
            PKCS10CertificationRequest csr = (PKCS10CertificationRequest) new PEMParser(new StringReader(csrPem)).readObject();
            JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(csr).setProvider(BC);
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=Test Bank CA"), BigInteger.TWO,
                    new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 86_400_000L), request.getSubject(), request.getPublicKey());
            return sign(builder);
        }
    }

    /** The registration service, reached through its stand-in as the app's HTTPS proxy, answers each request. */
    private void registrationTakesTheCodeThatTheSmsConfirms() throws Exception {
        RegistrationStubServer registration = new RegistrationStubServer(0, "registration.example");
        javax.net.ssl.SSLSocketFactory platform = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        java.io.File trust = java.io.File.createTempFile("registration", ".p12");
        registration.writeTrustStore(trust.getPath());
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.FileInputStream in = new java.io.FileInputStream(trust)) {
            store.load(in, RegistrationStubServer.TRUST_STORE_PASSWORD.toCharArray());
        }
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(new okhttp3.tls.HandshakeCertificates.Builder()
                .addTrustedCertificate((X509Certificate) store.getCertificate("registration-stub")).build().sslSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(registration.port()));
        try {
            assertEquals("\"status=sms_sent&serial=S-1&phone=%2B79990000001\"", call("createInitialRequest",
                    new JSONObject().put("serial", "S-1").put("phone", "+79990000001")).lastMessage());
            assertEquals("\"status=sms_sent&serial=S-2&phone=%2B79990000002\"", call("createInitialRequest",
                    new JSONObject().put("serial", "S-2").put("phone", "+79990000002")).lastMessage());
            assertEquals("\"status=refused&serial=S-2&reason=wrong+sms+code\"",
                    call("createConfirmRequest", new JSONObject().put("smsCode", "wrong")).lastMessage());
            String answer = call("createConfirmRequest", new JSONObject().put("smsCode", registration.smsTo("+79990000002"))).lastMessage();
            assertTrue(answer, answer.startsWith("\"status=registered&serial=S-2&regCode="));
            String regCode = answer.substring(answer.indexOf("regCode=") + 8, answer.length() - 1);
            assertEquals("false", call("checkRegistration", null).lastMessage());
            assertEquals("true", call("setRegistrationCode", new JSONObject().put("regCode", regCode)).lastMessage());
            assertEquals("true", call("checkRegistration", null).lastMessage());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(platform);
            registration.stop();
        }
    }

    @Test
    public void keyStoreRequestSignatureAndEncryptionRoundTrips() throws Exception {
        assertEquals(PluginResult.Status.OK.ordinal(), call("setup", null).last().getStatus());
        assertEquals("true", call("isEntropyRequired", null).lastMessage());
        call("setMotionBounds", new JSONObject().put("width", 400).put("height", 400));
        for (int i = 0; i < 70; i++) {
            call("addMotionEvent", new JSONObject().put("x", (i * 37) % 400).put("y", (i * 91) % 400));
        }
        assertEquals("100", call("getProgress", null).lastMessage());
        assertEquals("\"initialize with normativeControl success\"", call("initialize", null).lastMessage());
        registrationTakesTheCodeThatTheSmsConfirms();

        assertEquals("\"ERROR_KEYSTORE_PASSWORD_WEAK\"", call("login", new JSONObject().put("password", "short")).lastMessage());
        assertEquals("\"login success\"", call("login", new JSONObject().put("password", "Passw0rd-1")).lastMessage());
        assertEquals("true", call("doesKeystoreExist", null).lastMessage());
        assertEquals("\"ERROR_KEYSTORE_PASSWORD_INCORRECT\"", call("login", new JSONObject().put("password", "Wrong-pass1")).lastMessage());
        assertEquals("\"login success\"", call("login", new JSONObject().put("password", "Passw0rd-1")).lastMessage());

        String csr = new JSONArray("[" + call("createCertRequest", new JSONObject().put("intermediaryId", "BANK-7")
                .put("clientId", "client-42").put("clientWalletId", "wallet-9").put("street", "Tverskaya 1")
                .put("title", "Client").put("snils", "12345678901")).lastMessage() + "]").getString(0);
        assertTrue(csr, csr.startsWith("-----BEGIN CERTIFICATE REQUEST-----"));

        Ca ca = new Ca();
        assertEquals("\"import cert success\"", call("importNotUserCertificate", new JSONObject()
                .put("cert", pem(ca.cert)).put("type", "TRUSTED_CA").put("alias", "bank-ca")).lastMessage());
        X509Certificate issued = ca.issue(csr);
        assertEquals("true", call("importUserCertificate", new JSONObject().put("cert", pem(issued))).lastMessage());

        String signature = new JSONArray("[" + call("sign", new JSONObject().put("message", "pay 100 to Ivan")).lastMessage() + "]").getString(0);
        assertEquals("\"success verify\"", call("verifySign", new JSONObject().put("cms", signature).put("message", "pay 100 to Ivan")).lastMessage());
        PluginHarness.Recorder changed = call("verifySign", new JSONObject().put("cms", signature).put("message", "pay 900 to Ivan"));
        assertEquals(PluginResult.Status.ERROR.ordinal(), changed.last().getStatus());

        String encrypted = new JSONArray("[" + call("encrypt", new JSONObject().put("message", "secret note")
                .put("certList", new JSONArray().put(pem(issued)))).lastMessage() + "]").getString(0);
        assertEquals("\"secret note\"", call("decrypt", new JSONObject().put("encryptedMessage", encrypted)).lastMessage());

        String raw = new JSONArray("[" + call("rawSign", new JSONObject().put("message", "AAECAw==")).lastMessage() + "]").getString(0);
        assertEquals(64, java.util.Base64.getDecoder().decode(raw).length);
        String tlsCsr = call("createTlsCertRequest", new JSONObject().put("intermediaryId", "BANK-7").put("commonName", "client-42")).lastMessage();
        assertTrue(tlsCsr, tlsCsr.startsWith("\"-----BEGIN CERTIFICATE REQUEST-----"));
        String commonCsr = call("createCommonCertRequest", new JSONObject().put("isTlsFormat", false).put("commonName", "Ivan")
                .put("countryName", "RU").put("inn", "7700000000")).lastMessage();
        assertTrue(commonCsr, commonCsr.startsWith("\"-----BEGIN CERTIFICATE REQUEST-----"));
        assertEquals("[\"bank-ca\"]", new JSONArray("[" + call("aliases", null).lastMessage() + "]").getString(0));
        assertEquals("true", call("containsAlias", new JSONObject().put("alias", "bank-ca")).lastMessage());

        // The CA revokes the user's certificate: its signatures no longer verify.
        org.bouncycastle.cert.X509v2CRLBuilder crl = new org.bouncycastle.cert.X509v2CRLBuilder(new X500Name("CN=Test Bank CA"), new Date());
        crl.setNextUpdate(new Date(System.currentTimeMillis() + 86_400_000L));
        crl.addCRLEntry(issued.getSerialNumber(), new Date(), org.bouncycastle.asn1.x509.CRLReason.keyCompromise);
        java.security.cert.X509CRL revoked = new org.bouncycastle.cert.jcajce.JcaX509CRLConverter().setProvider(BC).getCRL(
                crl.build(new JcaContentSignerBuilder("GOST3411-2012-256WITHECGOST3410-2012-256").setProvider(BC).build(ca.keys.getPrivate())));
        assertEquals("true", call("importCRL", new JSONObject().put("crl", pem(revoked))).lastMessage());
        assertEquals(PluginResult.Status.ERROR.ordinal(),
                call("verifySign", new JSONObject().put("cms", signature).put("message", "pay 100 to Ivan")).last().getStatus());

        assertEquals("\"change password success\"", call("changePassword", new JSONObject()
                .put("oldPassword", "Passw0rd-1").put("newPassword", "N3w-passw0rd")).lastMessage());
        assertEquals("\"logout success\"", call("logout", null).lastMessage());
        assertEquals("false", call("loggedIn", null).lastMessage());
        assertEquals("\"ERROR_KEYSTORE_PASSWORD_INCORRECT\"", call("login", new JSONObject().put("password", "Passw0rd-1")).lastMessage());

        // TLS to a server whose CA the store trusts.
        okhttp3.tls.HeldCertificate tlsCa = new okhttp3.tls.HeldCertificate.Builder().certificateAuthority(0).build();
        okhttp3.tls.HeldCertificate server = new okhttp3.tls.HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(tlsCa).build();
        try (okhttp3.mockwebserver.MockWebServer web = new okhttp3.mockwebserver.MockWebServer()) {
            web.useHttps(new okhttp3.tls.HandshakeCertificates.Builder().heldCertificate(server, tlsCa.certificate()).build().sslSocketFactory(), false);
            web.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"balance\":100}"));
            web.start();
            call("importNotUserCertificate", new JSONObject().put("cert", tlsCa.certificatePem()).put("type", "TRUSTED_CA").put("alias", "tls-ca"));
            assertEquals("\"{\\\"balance\\\":100}\"", call("processTlsConnection", new JSONObject().put("url", web.url("/balance").toString())
                    .put("method", "GET").put("headers", new JSONArray()).put("enableTls", true).put("typeTls", "singleTls")).lastMessage());
            // A stream of a TLS socket that is closed afterwards fails as the socket does.
            java.net.Socket tls = ru.telvirix.ProviderSupplier.sslSocketFactoryProvider.invoke()
                    .createSocket(new java.net.Socket("localhost", web.getPort()), "localhost", web.getPort(), true);
            java.io.InputStream in = tls.getInputStream();
            tls.close();
            org.junit.Assert.assertThrows(java.net.SocketException.class, in::read);
        }

        assertEquals("\"outer cert deleted\"", call("deleteNotUserCertificate", new JSONObject().put("alias", "bank-ca")).lastMessage());
        assertEquals("\"deleteKeyStore success\"", call("deleteKeyStore", null).lastMessage());
        assertEquals("false", call("doesKeystoreExist", null).lastMessage());
    }
}
