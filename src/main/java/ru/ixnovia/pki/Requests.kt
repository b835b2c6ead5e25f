package ru.ixnovia.pki

/** Who the certificate is for. */
enum class ClientType {
    INDIVIDUAL,
    NONE
}

/** GOST R 34.10-2012 key parameter sets (TC26). */
enum class AlgorithmParamset {
    GostR3410_2012_256_paramSetA,
    GostR3410_2012_256_paramSetB,
    GostR3410_2012_256_paramSetC,
    GostR3410_2012_256_paramSetD,
    GostR3410_2012_512_paramSetA,
    GostR3410_2012_512_paramSetB,
    GostR3410_2012_512_paramSetC
}

/** Content encryption: Magma or Kuznyechik, each plain or with an OMAC. */
enum class EncryptionAlg {
    MAGMA,
    MAGMA_OMAC,
    KUZNYECHIK,
    KUZNYECHIK_OMAC
}

/** ASN.1 string types of subject attributes. */
enum class SubjectAttributeType {
    UTF8_STRING,
    PRINTABLE_STRING,
    NUMERIC_STRING,
    IA5_STRING
}

/** A client certificate request's subject. */
data class ClientCertRequest(
    val intermediaryId: String,
    val clientId: String,
    val clientWalletId: String,
    val street: String,
    val snils: String?,
    val title: String,
    val clientType: ClientType
)

/** A certificate request's subject, with extensions to add. */
data class CertRequestParams(
    val intermediaryId: String,
    val clientId: String,
    val clientWalletId: String,
    val sanSurname: String,
    val clientType: ClientType,
    val extraExtensions: Map<String, ByteArray>? = null
)
