package ru.telvirix

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import okhttp3.logging.HttpLoggingInterceptor

/** OkHttp's logging interceptor and its level, under the names the WAF SDK's Request uses. */
typealias LoggingInterceptor = HttpLoggingInterceptor
typealias LogLevel = HttpLoggingInterceptor.Level

/** The default kotlinx Json format. */
val ApiJson: Json get() = Json

/** A kotlinx Json format built by [builder]. */
fun apiJson(builder: JsonBuilder.() -> Unit): Json = Json(builderAction = builder)

/** kotlinx's encodeToString with the serializer of the reified type. */
inline fun <reified T> Json.encodeToString(value: T): String = encodeToString(serializersModule.serializer<T>(), value)

/** A message for a log line that never throws. */
fun Throwable.safe(): String = try {
    message ?: toString()
} catch (e: Throwable) {
    javaClass.name
}
