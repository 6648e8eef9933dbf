package unnamed

/**
 * The headers that sign a request for a host: the host, and the hash of the host and a secret.
 */
object ParamMapper {
    fun mapParams(host: String, secret: String): Map<String, String> =
        linkedMapOf("X-Host" to host, "X-Sign" to HashUtil.hash(host + secret))
}
