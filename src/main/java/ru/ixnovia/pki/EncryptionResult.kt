package ru.ixnovia.pki

/**
 * Either the encrypted bytes or the reason the certificate was refused.
 */
sealed class EncryptionResult {
	/**
	 * Cообщение зашифровано.
	 *
	 * [encrypted] - результат шифрования
	 * */
	data class Success(val encrypted: ByteArray) : EncryptionResult()

	/**
	 * Предоставленный сертификат не подходит для шифрования.
	 *
	 * [certProblem] - описание проблемы с сертификатом
	 * */
	data class UnsuitableCertificate(val certProblem: String) : EncryptionResult()
}
