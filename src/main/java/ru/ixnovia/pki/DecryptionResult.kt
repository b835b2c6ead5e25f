package ru.ixnovia.pki

/** Результат расшифрования CMS */
sealed class DecryptionResult {

	/**
	 * Успешно расшифровано.
	 *
	 * [decrypted] - результат расшифрования
	 * */
	data class Success(val decrypted: ByteArray) : DecryptionResult()

	/** В качестве входных данных передано не зашифрованное сообщение */
	object NotEnvelopedData : DecryptionResult()

	/** В предоставленных сертификатах получателя отсутствует соответствующий сертификат */
	object RecipientNotFound : DecryptionResult()
}
