package it.cydanex.nightify.networking

/**
 * The one setting that points the app at another server: the system property "nightify.server"
 * (e.g. "http://127.0.0.1:8080") replaces the scheme and host of every URL the app opens.
 * Unset, URLs stay as written.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("nightify.server")
    if (server.isNullOrEmpty()) return url
    return url.replace(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*"), server.trimEnd('/'))
}
