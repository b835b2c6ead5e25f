package ru.ixnovia.pki

/**
 * Параметры для открепленного пакета и сертификата
 *
 * @property isTlsFormat формат содержимого:
 * true открепленный пакет,
 * иначе сертификат
 * @property countryName страна
 * @property commonName имя субъекта
 * @property organizationName организация
 * @property localityName местоположение
 * @property organizationUnitName подразделение организации
 * @property streetAddress улица
 * @property givenName личное имя
 * @property snils СНИЛС
 * @property stateOrProvinceName регион
 * @property title статус субъекта
 * @property ogrn ОГРН
 * @property ogrnip ОГРНИП
 * @property inn ИНН
 * @property innle ИНН юр. лица
 * @property emailAddress адреc электронной почты
 * @property unstructuredName имя сертификата
 * @property keyUsage битовое значение поля keyUsage сертификата
 * @property subjectPublicKeyInfo значение параметров алгоритма открытого ключа
 * @property clientType признак клиентского сертификата
 * @property addAuthClientEku добавить расширение
 * "Identification of TLS authentication client party"
 */
data class CommonCertRequest(
    val isTlsFormat: Boolean = false,
    val countryName: String? = null,
    val commonName: String? = null,
    val organizationName: String? = null,
    val localityName: String? = null,
    val organizationUnitName: String? = null,
    val streetAddress: String? = null,
    val givenName: String? = null,
    val snils: String? = null,
    val stateOrProvinceName: String? = null,
    val title: String? = null,
    val ogrn: String? = null,
    val ogrnip: String? = null,
    val inn: String? = null,
    val innle: String? = null,
    val emailAddress: String? = null,
    val unstructuredName: String? = null,
    val keyUsage: Int = 19,
    val subjectPublicKeyInfo: AlgorithmParamset =
        AlgorithmParamset.GostR3410_2012_256_paramSetA,
    val clientType: ClientType = ClientType.NONE,
    val addAuthClientEku: Boolean = false
)
