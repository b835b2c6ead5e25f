/*
 * Unchecked exception with an optional message and cause; the one-argument constructor wraps a
 * cause and leaves the message null.
 */
package ru.ixnovia.pki

class RngException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    constructor(cause: Throwable) : this(null, cause)
}
