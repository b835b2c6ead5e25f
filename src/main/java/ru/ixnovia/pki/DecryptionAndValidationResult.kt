package ru.ixnovia.pki

/**
 * Результат расшифрования и проверки подписи
 *
 * @property decryptionResult результат расшифрования
 * @property validationResult результат проверки подписи в расшифрованном сообщении
 * */
 data class DecryptionAndValidationResult(
	val decryptionResult: DecryptionResult, 
	val validationResult: ValidationResult?
)
