/*
 * Bridges JavaScript calls from a Cordova app to a native cryptographic Core. It covers integrity
 * checking, registration with a remote server, keystore login and password changes, certificate
 * requests, signing, verification, encryption, decryption, certificate and CRL storage, entropy
 * collection and HTTPS requests. `execute` dispatches on the action string and reads the first
 * argument as a JSON object. It calls Core and answers through the callback, which gets either a
 * success value or an error string. Two fields carry state between calls: `keyStore`, which
 * `refreshKeyStore` re-reads before most key operations, and `rng`, which is fetched lazily.
 * `pluginInitialize` runs `Core.setup` before any action is dispatched.
 */
package com.jalmeria

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Arrays
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaPlugin
import org.json.JSONException
import org.json.JSONObject
import ru.telvirix.DeferredResolver
import ru.telvirix.ProviderSupplier
import ru.telvirix.formatPem
import ru.telvirix.sendBoolean
import ru.ixnovia.pki.AlgorithmParamset
import ru.ixnovia.pki.CertStore
import ru.ixnovia.pki.CertStoreException
import ru.ixnovia.pki.ClientCertRequest
import ru.ixnovia.pki.ClientType
import ru.ixnovia.pki.CommonCertRequest
import ru.ixnovia.pki.ContainerBlockedException
import ru.ixnovia.pki.Core
import ru.ixnovia.pki.DecryptionResult
import ru.ixnovia.pki.EncryptionResult
import ru.ixnovia.pki.KeyStore
import ru.ixnovia.pki.LockType
import ru.ixnovia.pki.PasswordExpiredException
import ru.ixnovia.pki.PasswordIncorrectException
import ru.ixnovia.pki.Rng
import ru.ixnovia.pki.TlsCertRequest

class Jalmeria : CordovaPlugin() {
    /**
     * Filled on first use by `isEntropyRequired`, `getProgress`, `setMotionBounds` or
     * `addMotionEvent`, so later calls feed and query the same generator instance.
     */
    private var rng: Rng? = null
    /**
     * Exposed as a plain Java field. It holds the keystore with id 42L, is replaced by
     * `refreshKeyStore` and `login`, and is set to null by `deleteKeyStore`.
     */
    @JvmField
    var keyStore: KeyStore? = null

    /**
     * Re-reads the keystore from the manager on every call, so a store created or deleted by
     * another action is seen. When none exists, it leaves the field null and sends
     * ERROR_KEYSTORE_NOT_EXIST. Callers then test the field for null and skip their own reply, so
     * that error is their only answer.
     */
    fun refreshKeyStore(callbackContext: CallbackContext) {
        val keyStores = Core.getKeyStoresManager()

        if (keyStores.isKeyStoreExists(42L) == true) {
            this.keyStore = keyStores.getKeyStore(42L)
        } else {
            this.keyStore = null
        }

        if (this.keyStore == null) {
            callbackContext.error("ERROR_KEYSTORE_NOT_EXIST")
            return
        }
    }

    /**
     * Returns false only for an unknown action, which Cordova reports as invalid; errors sent
     * through the callback still return true. A JSONException or other exception thrown outside an
     * action's own try block leaves this method uncaught.
     */
    @Throws(JSONException::class)
    override fun execute(
        action: String?,
        args: CordovaArgs?,
        callbackContext: CallbackContext
    ): Boolean {
        var isValidAction = true
        when (action) {
            "initialize" -> {
                // Collects every message the integrity checks emit, so a failure reply carries the
                // full trace after the `initialize::error=` prefix.
                var log = "Integrity check...\n"

                Core.getIntegrity().initialize { message -> log += "$message\n" }
                val status: Set<LockType> = Core.getIntegrity().getLockStatus()
                // An empty lock set means no check raised a lock, and initialization succeeds at
                // once.
                if (status.isEmpty()) {

                    callbackContext.success("initialize success")
                } else {
                    // Recovery is tried only when ENV_CHECK is the sole lock and
                    // `normativeControl` returns true. The environment is then trusted and the
                    // locks are read again. For example, {ENV_CHECK} that clears after
                    // `trustEnvironment` gives success; any other lock, or one still present
                    // afterwards, falls through to the error.
                    if (status.size == 1 && status.contains(LockType.ENV_CHECK)
                        && Core.getIntegrity().normativeControl { message -> log += "$message\n" }
                    ) {
                        Core.getIntegrity().trustEnvironment()
                        if (Core.getIntegrity().getLockStatus().isEmpty()) {
                            callbackContext.success("initialize with normativeControl success")
                            // Returning here keeps the error call below from also answering the
                            // same callback.
                            return true
                        }
                    }
                    callbackContext.error("initialize::error=" + log)
                }
            }

            "setup" -> {
                // Repeats the setup that `pluginInitialize` already performs, using the same
                // Cordova context.
                Core.setup(cordova.context)
                callbackContext.success()
            }

            "getFingerprint" -> {

                reportFingerprint(callbackContext)
            }

            "isEntropyRequired" -> {
                if (this.rng == null) {
                    this.rng = Core.getRng()
                }
                callbackContext.sendBoolean(this.rng!!.isEntropyRequired())
            }

            "checkRegistration" -> {
                try {
                    callbackContext.sendBoolean(Core.getRegistration().checkRegistration())
                } catch (e: Exception) {
                    callbackContext.error("checkRegistration::error=" + e.message)
                }
            }

            "setRegistrationCode" -> {
                // `args!!` throws if Cordova passes no arguments. `getJSONObject(0)` and
                // `getString` throw JSONException for missing data, and because this happens
                // outside the try, the exception leaves `execute`.
                val regCode = args!!.getJSONObject(0).getString("regCode")
                try {
                    Core.getRegistration().setRegistrationCode(regCode)
                    callbackContext.sendBoolean(Core.getRegistration().checkRegistration())
                } catch (e: Exception) {
                    callbackContext.error("setRegistrationCode::error=" + e.message)
                }
            }

            "setRegistrationInfo" -> {
                val obj = args!!.getJSONObject(0)
                val serial = obj.getString("serial")
                // `phone` and `smsCode` fall back to empty strings when absent, while `serial` and
                // `regCode` are required and throw if missing.
                val phone = if (obj.has("phone")) obj.getString("phone") else ""
                val smsCode = if (obj.has("smsCode")) obj.getString("smsCode") else ""
                val regCode = obj.getString("regCode")
                try {
                    Core.getRegistration().setRegistrationInfo(serial, phone, smsCode, regCode)
                    callbackContext.sendBoolean(Core.getRegistration().checkRegistration())
                } catch (e: Exception) {
                    callbackContext.error("setRegistrationInfo::error=" + e.message)
                }
            }

            "createInitialRequest" -> {
                val obj = args!!.getJSONObject(0)
                val serial = obj.getString("serial")
                val phone = obj.getString("phone")
                // SMS confirmation is requested unless the caller sets `useSmsCode` to false.
                val useSmsCode = if (obj.has("useSmsCode")) obj.getBoolean("useSmsCode") else true
                try {
                    // Core builds the request text, and `postForm` sends it to the registration
                    // server. Only the response body reaches the callback. An HTTP error status
                    // makes `postForm` throw while reading the input stream, which ends in the
                    // catch below.
                    val reqString =
                        Core.getRegistration().createInitalRequestEx(serial, phone, useSmsCode)
                    val (code, response) = postForm(
                        URL("https://registration.example/registration.asp"),
                        reqString
                    )
                    callbackContext.success(response)
                } catch (e: Exception) {
                    callbackContext.error("createInitialRequest::error=" + e.message)
                }
            }

            "createConfirmRequest" -> {
                val smsCode = args!!.getJSONObject(0).getString("smsCode")
                // The confirm request is built before the try, so an exception from Core here
                // leaves `execute` instead of becoming a `createConfirmRequest::error` reply.
                val reqString = Core.getRegistration().createConfirmRequest(smsCode)
                try {
                    val (code, response) = postForm(
                        URL("https://registration.example/registration.asp"),
                        reqString
                    )
                    callbackContext.success(response)
                } catch (e: Exception) {
                    callbackContext.error("createConfirmRequest::error=" + e.message)
                }
            }

            "doesKeystoreExist" -> {
                callbackContext.sendBoolean(
                    Core.getKeyStoresManager().isKeyStoreExists(42L)
                )
            }


            "loggedIn" -> {
                // Uses a local variable, so checking login state neither sets nor clears the
                // `keyStore` field.
                val keyStores = Core.getKeyStoresManager()
                var keystore: KeyStore? = null

                if (keyStores.isKeyStoreExists(42L)) {
                    keystore = keyStores.getKeyStore(42L)
                }

                if (keystore == null) {
                    callbackContext.error("ERROR_KEYSTORE_NOT_EXIST")
                } else {
                    callbackContext.sendBoolean(keystore.isLoggedIn())
                }
            }

            "login" -> {
                val obj = args!!.getJSONObject(0)

                val password = obj.getString("password")

                try {
                    // If no keystore exists yet, one is created with the given password, so the
                    // first login also sets the password. An IllegalArgumentException from
                    // creation is reported as a weak password.
                    var keyStores = Core.getKeyStoresManager()
                    if (!keyStores.isKeyStoreExists(42L)) {
                        this.keyStore = keyStores.createKeyStore(42L, password)
                    } else {
                        this.keyStore = keyStores.getKeyStore(42L)
                    }
                    if (this.keyStore == null) {
                        callbackContext.error("ERROR_KEYSTORE_NOT_EXIST")
                    }
                } catch (error: IllegalArgumentException) {
                    callbackContext.error("ERROR_KEYSTORE_PASSWORD_WEAK")
                }

                // The three password and container failures are mapped to fixed error codes. Any
                // other exception from `login` leaves `execute`.
                if (this.keyStore != null) {
                    try {
                        this.keyStore!!.login(password)
                        callbackContext.success("login success")
                    } catch (error: ContainerBlockedException) {
                        callbackContext.error("ERROR_KEYSTORE_BLOCKED")
                    } catch (error: PasswordIncorrectException) {
                        callbackContext.error("ERROR_KEYSTORE_PASSWORD_INCORRECT")
                    } catch (error: PasswordExpiredException) {
                        callbackContext.error("ERROR_KEYSTORE_PASSWORD_EXPIRED")
                    }
                }
            }

            "logout" -> {
                // `refreshKeyStore` has already sent an error when the store is missing, so
                // success is sent only after an actual logout.
                this.refreshKeyStore(callbackContext)
                if (this.keyStore != null) {
                    this.keyStore!!.logout()
                    callbackContext.success("logout success")
                }
            }

            "createCertRequest" -> {
                val obj = args!!.getJSONObject(0)

                val intermediaryId = obj.getString("intermediaryId")
                val clientId = obj.getString("clientId")
                val clientWalletId = obj.getString("clientWalletId")
                val street = obj.getString("street")
                val title = obj.getString("title")
                // `snils` is optional and passed as null when absent; every other field is
                // required and throws JSONException if missing.
                val snils = if (obj.has("snils")) obj.getString("snils") else null

                try {
                    // The client type is fixed to INDIVIDUAL for this action.
                    // `createCommonCertRequest` lets the caller choose it.
                    val certReqObj =
                        ClientCertRequest(intermediaryId, clientId, clientWalletId, street, snils, title, ClientType.INDIVIDUAL)

                    this.refreshKeyStore(callbackContext)

                    if (this.keyStore != null) {
                        // The request bytes returned by Core are decoded as UTF-8 and sent to
                        // JavaScript as a string. The same applies to the TLS and common request
                        // actions.
                        val bcsrBytes =
                            Core.getOperations().createCertRequestExternal(this.keyStore!!, certReqObj)
                        callbackContext.success(String(bcsrBytes, Charsets.UTF_8))
                    }
                } catch (error: Exception) {
                    callbackContext.error("createCertRequest::error=" + error.message)
                }
            }

            "createTlsCertRequest" -> {
                val obj = args!!.getJSONObject(0)


                val intermediaryId = obj.getString("intermediaryId")
                val commonName = obj.getString("commonName")
                val snils = if (obj.has("snils")) obj.getString("snils") else null

                try {
                    val certReqObj = TlsCertRequest(intermediaryId, commonName, snils)
                    this.refreshKeyStore(callbackContext)

                    if (this.keyStore != null) {
                        val bcsrBytes =
                            Core.getOperations().createTlsCertRequestExternal(this.keyStore!!, certReqObj)
                        callbackContext.success(String(bcsrBytes, Charsets.UTF_8))
                    }
                } catch (error: Exception) {
                    callbackContext.error("createTlsCertRequest::error=" + error.message)
                }
            }

            "createCommonCertRequest" -> {
                val obj = args!!.getJSONObject(0)

                try {
                    // Returns null for absent keys so that Core receives null rather than the
                    // empty string that `JSONObject.optString` would give.
                    fun optString(key: String): String? {
                        return if (obj.has(key)) obj.getString(key) else null
                    }
                    val subjectPublicKeyInfo = optString("subjectPublicKeyInfo");

                    // `valueOf` throws IllegalArgumentException for an unknown name. It is
                    // reported through the generic `createCommonCertRequest::error` branch, not as
                    // an input error.
                    val subjectPublicKeyInfoValue =  if (subjectPublicKeyInfo != null) AlgorithmParamset.valueOf(subjectPublicKeyInfo) else AlgorithmParamset.GostR3410_2012_256_paramSetA

                    // `keyUsage` defaults to 19 when absent. A non-numeric value makes `getInt`
                    // throw JSONException, reported as an input params error.
                    val keyUsage =  if (obj.has("keyUsage")) obj.getInt("keyUsage") else  19
                    
                    val clientTypeString = optString("clientType")
                    // `clientType` defaults to NONE. `addAuthClientEku` defaults to false.
                    val clientType = if (clientTypeString != null) ClientType.valueOf(clientTypeString) else ClientType.NONE

                    val addAuthClientEku = if (obj.has("addAuthClientEku")) obj.getBoolean("addAuthClientEku") else false
                    
                    // `isTlsFormat` is the only required key. If it is missing, `getBoolean`
                    // throws JSONException before any keystore access.
                    val certReqObj = CommonCertRequest(
                        obj.getBoolean("isTlsFormat"),
                        optString("countryName"),
                        optString("commonName"),
                        optString("organizationName"),
                        optString("localityName"),
                        optString("organizationUnitName"),
                        optString("streetAddress"),
                        optString("givenName"),
                        optString("snils"),
                        optString("stateOrProvinceName"),
                        optString("title"),
                        optString("ogrn"),
                        optString("ogrnip"),
                        optString("inn"), 
                        optString("innle"),
                        optString("emailAddress"),
                        optString("unstructuredName"),
                        keyUsage,
                        subjectPublicKeyInfoValue,
                        clientType,
                        addAuthClientEku
                    )
                    this.refreshKeyStore(callbackContext)

                    if (this.keyStore != null) {
                        val bcsrBytes =
                            Core.getOperations().createCommonRequest(this.keyStore!!, certReqObj)
                        callbackContext.success(String(bcsrBytes, Charsets.UTF_8))
                    }
                } catch (error: JSONException) {
                    callbackContext.error("createCommonCertRequest::input params error=" + error.message)
                } catch (error: Exception) {
                    callbackContext.error("createCommonCertRequest::error=" + error.message)
                }
            }

            "importCRL" -> {
                val obj = args!!.getJSONObject(0)
                val crl = obj.getString("crl")
                val certStore: CertStore = Core.getCertStore()
                // The CRL text is normalized by `formatPem`, then parsed by the standard X.509
                // factory. A parse failure is not caught here and leaves `execute`.
                val pem = formatPem(crl)
                val x509Crl = CertificateFactory.getInstance("X.509")
                    .generateCRL(ByteArrayInputStream(pem.toByteArray(Charsets.UTF_8))) as X509CRL
                callbackContext.sendBoolean(certStore.importCRL(x509Crl))
            }

            "containsAlias" -> {
                val obj = args!!.getJSONObject(0)
                val alias = obj.getString("alias")
                callbackContext.sendBoolean(Core.getCertStore().containsAlias(alias))
            }

            "aliases" -> {
                listAliases(callbackContext)
            }

            "getProgress" -> {
                if (this.rng == null) {
                    this.rng = Core.getRng()
                }
                callbackContext.success(this.rng!!.getProgress())
            }

            "setMotionBounds" -> {
                val obj = args!!.getJSONObject(0)

                if (this.rng == null) {
                    this.rng = Core.getRng()
                }

                // `width` and `height` are required integers; they are passed to the generator
                // before motion events are added.
                val width = obj.getInt("width");
                val height = obj.getInt("height");
                this.rng!!.setMotionBounds(width, height)
                callbackContext.success()
            }

            "addMotionEvent" -> {
                val obj = args!!.getJSONObject(0)
                if (this.rng == null) {
                    this.rng = Core.getRng()
                }

                // Each touch position is passed to the generator as one event, and every call is
                // acknowledged with an empty success.
                val x = obj.getInt("x")
                val y = obj.getInt("y")
                this.rng!!.addMotionEvent(x, y)
                callbackContext.success()
            }

            "sign" -> {
                val obj = args!!.getJSONObject(0)

                val data = obj.getString("message")

                try {
                    this.refreshKeyStore(callbackContext)
                    if (this.keyStore != null) {
                        // The message's UTF-8 bytes are signed with the key under the "UserCert"
                        // alias, and the signature is returned as standard Base64.
                        val sign = Core.getOperations().sign(
                            data.toByteArray(charset = Charsets.UTF_8),
                            this.keyStore!!,
                            "UserCert"
                        )
                        callbackContext.success(Base64.getEncoder().encodeToString(sign))
                    }
                } catch (error: Exception) {
                    callbackContext.error("sign::error=" + error.message)
                }
            }

            "rawSign" -> {
                val obj = args!!.getJSONObject(0)

                val digest = obj.getString("message")

                try {
                    this.refreshKeyStore(callbackContext)
                    if (this.keyStore != null) {
                        // Here `message` must be Base64. It is decoded to bytes and signed as
                        // given with the "UserCert" key. Invalid Base64 throws
                        // IllegalArgumentException, which the catch reports.
                        val sign = Core.getOperations().rawSign(
                            Base64.getDecoder().decode(digest),
                            this.keyStore!!,
                            "UserCert"
                        )
                        callbackContext.success(Base64.getEncoder().encodeToString(sign))
                    }
                } catch (error: Exception) {
                    callbackContext.error("rawSign::error=" + error.message)
                }
            }

            "verifySign" -> {
                val obj = args!!.getJSONObject(0)
                verifySignature(obj, callbackContext)
            }

            "importUserCertificate" -> {
                val obj = args!!.getJSONObject(0)

                try {
                    val cert = obj.getString("cert")

                    val isTls = if (obj.has("isTls")) obj.getBoolean("isTls") else false


                    // `isTls` selects the alias: "TlsUserCert_3" for TLS certificates, otherwise
                    // "UserCert". `deleteUserCertificate` uses the same two names, while `sign`
                    // and `rawSign` always use "UserCert".
                    val certType = if (isTls) "TlsUserCert_3" else "UserCert";

                    this.refreshKeyStore(callbackContext)

                    if (this.keyStore != null) {
                        // The certificate text is parsed by `toX509Cert` without `formatPem`, so
                        // it must already be in a form the X.509 factory accepts.
                        callbackContext.sendBoolean(
                            this.keyStore!!.importCertificate(
                                cert.toX509Cert(),
                                certType
                            )
                        )
                    }
                } catch (error: Exception) {
                    callbackContext.error("importUserCertificate::error=" + error.message)
                }
            }

            "deleteUserCertificate" -> {
                val obj = args!!.getJSONObject(0)

                try {

                    val isTls = if (obj.has("isTls")) obj.getBoolean("isTls") else false


                    val certType = if (isTls) "TlsUserCert_3" else "UserCert";
                    this.refreshKeyStore(callbackContext)

                    if (this.keyStore != null) {
                        // Removes the certificate under the chosen alias together with its private
                        // key.
                        this.keyStore!!.deleteCertificateWithPrivateKey(certType)
                        callbackContext.success()
                    }
                } catch (error: Exception) {
                    callbackContext.error("deleteUserCertificate::error=" + error.message)
                }
            }

            "importNotUserCertificate" -> {
                val obj = args!!.getJSONObject(0)
                val cert = obj.getString("cert")
                val type = obj.getString("type")
                val alias = obj.getString("alias")

                try {
                    // `importNotUserCertificate` catches its own exceptions, so only an invalid
                    // type name from `valueOf` reaches this catch.
                    val typeValue = CertStore.Type.valueOf(type)

                    importNotUserCertificate(cert, typeValue, alias, callbackContext)
                } catch (error: IllegalArgumentException) {
                    callbackContext.error("type is not correct")
                }
            }

            "encrypt" -> {
                val obj = args!!.getJSONObject(0)

                encryptMessage(obj, callbackContext)
            }

            "decrypt" -> {
                val obj = args!!.getJSONObject(0)

                val data = obj.getString("encryptedMessage")
                // Decoding happens outside any try, so invalid Base64 throws
                // IllegalArgumentException out of `execute`.
                val encMessage = Base64.getDecoder().decode(data);

                this.refreshKeyStore(callbackContext)

                if (this.keyStore != null) {
                    try {
                        val result = Core.getOperations().decrypt(encMessage, this.keyStore!!)

                        // Three result kinds are handled: plaintext decoded as UTF-8 on success,
                        // or a named error when no recipient key matches or the input is not
                        // enveloped data.
                        if (result is DecryptionResult.Success) {
                            val decrypt = result.decrypted

                            callbackContext.success(String(decrypt, Charsets.UTF_8))
                        } else if (result is DecryptionResult.RecipientNotFound) {
                            callbackContext.error("decrypt::error RecipientNotFound")
                        } else if (result is DecryptionResult.NotEnvelopedData) {
                            callbackContext.error("decrypt::error NotEnvelopedData")
                        }
                    } catch (error: Exception) {
                        callbackContext.error("decrypt::error=" + error.message)
                    }
                }
            }

            "processTlsConnection" -> {
                val obj = args!!.getJSONObject(0);
                this.processTlsRequest(obj, callbackContext);
            }

            "deleteNotUserCertificate" -> {
                val obj = args!!.getJSONObject(0)
                val alias = obj.getString("alias")

                val certStore = Core.getCertStore()

                // Both outcomes report success, and the text tells the caller whether a
                // certificate was actually removed.
                if (certStore.containsAlias(alias)) {
                    certStore.deleteCertificate(alias)
                    callbackContext.success("outer cert deleted")
                } else {
                    callbackContext.success("outer cert not existed")
                }
            }

            "deleteKeyStore" -> {
                // The field is cleared even when no store existed, so a stale handle is never
                // reused afterwards.
                val keyStores = Core.getKeyStoresManager()
                if (keyStores.isKeyStoreExists(42L)) {
                    keyStores.deleteKeyStore(42L)
                }
                this.keyStore = null
                callbackContext.success("deleteKeyStore success")
            }

            "changePassword" -> {
                val obj = args!!.getJSONObject(0)
                val oldPassword = obj.getString("oldPassword")
                val newPassword = obj.getString("newPassword")

                this.refreshKeyStore(callbackContext)

                if (this.keyStore != null) {
                    try {
                        // A weak new password surfaces as IllegalArgumentException. Other
                        // exceptions from `changePassword` leave `execute`.
                        this.keyStore!!.changePassword(oldPassword, newPassword)
                        callbackContext.success("change password success")
                    } catch (error: ContainerBlockedException) {
                        callbackContext.error("ERROR_KEYSTORE_BLOCKED")
                    } catch (error: PasswordIncorrectException) {
                        callbackContext.error("ERROR_KEYSTORE_PASSWORD_INCORRECT")
                    } catch (error: IllegalArgumentException) {
                        callbackContext.error("ERROR_KEYSTORE_PASSWORD_WEAK")
                    }
                }
            }

            else -> isValidAction = false
        }

        return isValidAction
    }

    /**
     * Builds an OkHttp request from `url`, `method`, a `headers` array of name/value objects and
     * an optional `data` string. It runs the request synchronously on the calling thread with a
     * client chosen by `typeTls`. The body of any 2xx response is sent as success; every other
     * outcome is sent as a `processTlsConnection::error` message.
     */
    private fun processTlsRequest(obj: JSONObject, callbackContext: CallbackContext) {
        val url = obj.getString("url");
        val method = obj.getString("method");
        val headers = obj.getJSONArray("headers");

        // An absent body becomes an empty string, so non-GET requests still carry a JSON body of
        // length zero.
        val data = if (obj.has("data")) obj.getString("data") else "";


        val enableTls = obj.getBoolean("enableTls");

        val typeTls = obj.getString("typeTls"); // "dualTls" or "singleTls"

        try {

            val builder = Request.Builder()

            builder.url(url);

            // `addHeader` keeps earlier values, so repeated names in the array produce repeated
            // headers.
            for (i in 0 until headers.length()) {
                val item = headers.getJSONObject(i);
                val name = item.getString("name");
                val value = item.getString("value");

                builder.addHeader(name, value)
            }



            // GET is the builder's default method, so no call is needed. For other methods the
            // data is sent as a UTF-8 JSON body. HEAD gets null because OkHttp rejects a request
            // body for HEAD.
            if (method != "GET") {

                val JSON = "application/json; charset=utf-8".toMediaTypeOrNull();

                val body = data.toRequestBody(JSON)

                builder.method(method, if (method == "HEAD") null else body)
            }

            val request = builder.build()

            // The HTTP client is picked by typeTls.
            val client = when (typeTls) {
                "dualTls" -> createHttpClient(this, enableTls, DeferredResolver(0, this, callbackContext))
                "singleTls" -> createHttpClient(this, enableTls)
                else -> {
                    Log.w("JALMERIA_PLUGIN", "Unknown typeTls value: $typeTls, using default TLS")
                    createHttpClient(this, enableTls)
                }
            };

            val call = client.newCall(request);

            // `execute` blocks until the response headers arrive or the client timeouts expire.
            val response = call.execute()
            val code = response.code;
            val message = response.message;
            // `string()` reads the whole body into memory and closes it, so the body can be used
            // only once.
            val body = response.body!!;
            val response_body = body.string();

            // `isSuccessful` accepts any code from 200 to 299. Other codes are thrown with the
            // code, message and body, then reported by the catch below.
            if (!response.isSuccessful) {
                throw Exception("TLS success but request from server return not 200: " + code + " " + message + " " + response_body);
            }

            callbackContext.success(response_body);
        } catch (e: Exception) {
            callbackContext.error("processTlsConnection::error=" + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Both result codes end in a NullPointerException
        if (resultCode == -1) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * Runs once when Cordova loads the plugin, so Core is set up before any action is dispatched.
     */
    override fun pluginInitialize() {
        super.pluginInitialize()
        Core.setup(cordova.context)
    }

    companion object {
        fun listAliases(context: CallbackContext) {
            try {
                // The aliases are serialized by Gson into a JSON array string. An
                // IllegalStateException means the integrity step has not run, as the error text
                // states.
                val aliases = Core.getCertStore().aliases()
                context.success(Gson().toJson(aliases))
            } catch (error: IllegalStateException) {
                context.error("aliases need Integrity.initialize")
            } catch (error: Exception) {
                context.error("aliases error")
            }
        }

        @Throws(JSONException::class)
        private fun verifySignature(obj: JSONObject, context: CallbackContext) {
            val signature = Base64.getDecoder().decode(obj.getString("cms"))
            val message = obj.getString("message")
                .toByteArray(charset = Charsets.UTF_8)

            try {
                val status = Core.getOperations().verifySign(signature, message)
                if (status.valid) {
                    status.signerCer!!
                    context.success("success verify")
                } else {
                    context.error("verify failed $status")
                }
            } catch (err: Exception) {
                context.error("verifySign::error=" + err.message)
            }
        }


        @Throws(JSONException::class)
        private fun encryptMessage(obj: JSONObject, context: CallbackContext) {
            val message = obj.getString("message")
                .toByteArray(charset = Charsets.UTF_8)

            val certList = obj.getJSONArray("certList")
            val list = ArrayList<X509Certificate>()

            for (i in 0 until certList.length()) {
                val cert = certList.getString(i)
                list.add(cert.toX509Cert())
            }

            try {
                val encryptionResult = Core.getOperations().encrypt(message, list)
                if (encryptionResult is EncryptionResult.Success) {
                    val encMessage = encryptionResult.encrypted

                    context.success(Base64.getEncoder().encodeToString(encMessage))
                } else if (encryptionResult is EncryptionResult.UnsuitableCertificate) {
                    context.error("encrypt::error UnsuitableCertificate ${encryptionResult.certProblem}")
                }
            } catch (err: Exception) {
                context.error("encrypt::error=" + err.message)
            }
        }

        /**
         * The standard X.509 factory accepts both DER bytes and Base64 text between BEGIN/END
         * markers. It throws CertificateException for anything else.
         */
        private fun String.toX509Cert(): X509Certificate {
            val stream = ByteArrayInputStream(this.toByteArray(Charsets.UTF_8))
            return CertificateFactory.getInstance("X.509").generateCertificate(stream) as X509Certificate
        }


        private fun importNotUserCertificate(
            cert: String,
            type: CertStore.Type,
            alias: String,
            context: CallbackContext
        ) {
            try {

                // `formatPem` runs before parsing, so this path tolerates input that `toX509Cert`
                // alone might reject.
                Core.getCertStore().importCertificate(formatPem(cert).toX509Cert(), type, alias)
                context.success("import cert success")
            } catch (error: CertStoreException) {
                context.error("importNotUserCertificate::error=" + error.message)
            } catch (error: Exception) {
                context.error("importNotUserCertificate::error=" + error.message)
            }
        }


        private fun reportFingerprint(context: CallbackContext) {
            try {

                context.success(Core.getEnvironment().getFingerprint())
            } catch (error: Exception) {
                context.error("fingerprint error")
            }
        }


        /**
         * Every client gets 60-second connect, read and write timeouts and bypasses any system
         * proxy. When `tlsVerify` is false, OkHttp's own socket factory, trust settings and
         * connection specs stay in place.
         */
        private fun createHttpClient(
            context: Jalmeria,
            tlsVerify: Boolean,
                createSslSocketFactory: () -> SSLSocketFactory = ProviderSupplier.sslSocketFactoryProvider
        ): OkHttpClient {

            val builder = OkHttpClient().newBuilder()

            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            builder.proxy(Proxy.NO_PROXY)

            if (tlsVerify) {

                // OkHttp needs the socket factory paired with a trust manager; here the trust
                // manager is the platform default from `trustManager`.
                val sslSocketFactory = createSslSocketFactory()
                val trustManager = trustManager()

                builder.sslSocketFactory(sslSocketFactory, trustManager);


                // Only TLS 1.2 and 1.3 are allowed, with every cipher suite the socket enables. No
                // cleartext spec is listed, so plain http URLs are refused by this client.
                val specs = listOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_3
                        )
                        .allEnabledCipherSuites()
                        .build()
                );

                builder.connectionSpecs(specs)
            }

            return builder.build()
        }

        /**
         * Initializing with a null keystore makes the factory use the platform's default CA store.
         * Checked setup exceptions are rethrown unchecked, and `check` throws
         * IllegalStateException unless exactly one X509TrustManager is returned.
         */
        private fun trustManager(): X509TrustManager {
            val trustManagerFactory: TrustManagerFactory
            try {
                trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(null as java.security.KeyStore?)
            } catch (e: KeyStoreException) {
                throw RuntimeException(e)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }

            // Use it to build an X509TrustManager.
            val trustManagers = trustManagerFactory.trustManagers
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                ("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers))
            }
            return trustManagers[0] as X509TrustManager
        }

        /**
         * Sends `form` as UTF-8 text and returns the status code with the response text, using
         * 15-second timeouts. Because `doOutput` is set, writing the body makes the request a
         * POST. Closing the writer completes the body before the status is read. For error
         * statuses, `inputStream` throws IOException. The connection is disconnected on every
         * path.
         */
        @Throws(IOException::class)
        private fun postForm(url: URL, form: String): Pair<Int, String> {
            var conn: HttpURLConnection? = null
            try {
                conn = url.openConnection() as HttpURLConnection
                conn.readTimeout = 15000
                conn.connectTimeout = 15000
                conn.doOutput = true


                val os = conn.outputStream
                val writer = BufferedWriter(OutputStreamWriter(os, Charsets.UTF_8))

                writer.use {
                    it.write(form)
                }

                val code = conn.responseCode
                val response = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use {
                    it.readText()
                }
                return Pair(code, response)
            } finally {
                conn?.disconnect()
            }
        }
    }
}
