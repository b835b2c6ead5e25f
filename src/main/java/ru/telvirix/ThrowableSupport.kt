package ru.telvirix

/** A message for a log line that never throws. */
fun Throwable.safe(): String = try {
    message ?: toString()
} catch (e: Throwable) {
    javaClass.name
}
