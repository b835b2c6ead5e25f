package ru.ixnovia.pki

/**
 * One subject attribute, given by its OID, value type and string value.
 */
data class CustomSubject(
	val attributeOid: String,
	val attributeType: SubjectAttributeType,
	val attributeValue: String
)
