package ru.ixnovia.pki

/** The container is locked after too many wrong passwords. */
class ContainerBlockedException(message: String? = null) : RuntimeException(message)

/** The password does not open the container. */
class PasswordIncorrectException(message: String? = null) : RuntimeException(message)

/** The container's password must be changed first. */
class PasswordExpiredException(message: String? = null) : RuntimeException(message)

/** The random-number generator needs more entropy (motion events) first. */
class LowEntropyException(message: String? = null) : Exception(message)
