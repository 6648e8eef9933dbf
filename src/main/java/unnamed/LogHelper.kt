/*
 * Top-level wrappers send each message to Logger2 at the matching level, first passing it through
 * formatMessage, or formatErrorMessage for errors, both of which return it unchanged.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

// Logging helpers that fall back to a shared default tag.
@JvmField
val defaultTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

@JvmField
val infoTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

@JvmField
val debugTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

@JvmField
val errorTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

fun formatErrorMessage(msg: String): String {
    return msg
}

fun formatMessage(msg: String): String {
    return msg
}

/**
 * The default applies only when tag is omitted; an explicit null is passed on to Logger2.
 */
fun debug(msg: String, tag: String? = defaultTag) {
    Logger2.debug(tag, formatMessage(msg))
}

fun info(msg: String, tag: String? = defaultTag) {
    Logger2.info(tag, formatMessage(msg))
}

fun warn(msg: String, tag: String? = defaultTag) {
    Logger2.warn(tag, formatMessage(msg))
}

fun error(msg: String, tag: String? = defaultTag) {
    Logger2.error(tag, formatErrorMessage(msg))
}

fun verbose(msg: String, tag: String? = defaultTag) {
    Logger2.verbose(tag, formatMessage(msg))
}

/**
 * Logs the receiver at warn level under defaultTag.
 */
fun String.logWarn() {
    warn(this)
}
