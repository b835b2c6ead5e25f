package ru.ixnovia.pki

/**
 * Результат расшифрования и проверки подписи
 *
 * @property decryptionResult результат расшифрования
 * @property validationResult результат проверки подписи в расшифрованном сообщении
 * */
internal data class InnerDecryptionAndValidationResult(
	val decryptionResult: DecryptionResult,
	val validationResult: InnerValidationResult?
)
