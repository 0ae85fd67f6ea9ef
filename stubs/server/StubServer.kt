// Server replacement (stand-in for the app's backend, used by the tests and the start): one small HTTP
// server on the JDK's com.sun.net.httpserver. It routes on the path alone (any host), parses form, query,
// JSON and the app's non-standard multipart bodies, and always answers ASCII-only JSON (images excepted).
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object StubServer {
    private var server: HttpServer? = null
    internal var base = ""

    /** Starts once on a free port of 127.0.0.1 and returns the base URL. */
    fun start(): String = startOn(0)

    /** Reloads the seed: fresh data for each test. */
    fun reset() = synchronized(this) { Db.load() }

    internal fun startOn(port: Int): String = synchronized(this) {
        if (server == null) {
            Db.load()
            val srv = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            srv.createContext("/") { ex -> serve(ex) }
            srv.start()
            server = srv
            base = "http://127.0.0.1:${srv.address.port}"
        }
        base
    }

    private fun serve(ex: HttpExchange) {
        val resp = try {
            val req = parse(ex)
            synchronized(this) { dispatch(req) }
        } catch (h: Halt) {
            h.resp
        } catch (e: Exception) {
            e.printStackTrace()
            json(mapOf("Result" to false, "Message" to "Errore interno: $e"), 500)
        }
        resp.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", resp.type)
        ex.sendResponseHeaders(resp.code, if (resp.body.isEmpty()) -1 else resp.body.size.toLong())
        ex.responseBody.use { it.write(resp.body) }
    }
}

fun main(args: Array<String>) {
    println(StubServer.startOn(args.getOrNull(0)?.toInt() ?: 8080))
}

// ---- request -------------------------------------------------------------------------------------

class Req(
    val method: String, val path: String,
    val name: String,        // the "api-rest2-..." segment, or the whole path for the other services
    val seg: List<String>,   // the path segments after name
    val p: Map<String, String>, val json: JsonObject?, val header: (String) -> String?
) {
    operator fun get(key: String) = p[key] ?: ""
    fun int(key: String) = p[key]?.trim()?.toIntOrNull() ?: 0
    fun segInt(i: Int) = seg.getOrNull(i)?.toIntOrNull() ?: 0
}

private fun parse(ex: HttpExchange): Req {
    val path = ex.requestURI.path
    val parts = path.split("/").filter { it.isNotEmpty() }
    val at = parts.indexOfFirst { it.startsWith("api-rest2-") }
    val p = LinkedHashMap<String, String>()
    ex.requestURI.rawQuery?.let { p.putAll(urlForm(it)) }
    val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
    val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
    var json: JsonObject? = null
    when {
        body.isBlank() -> {}
        type.contains("multipart/form-data") -> p.putAll(multipart(body, type.substringAfter("boundary=", "").trim('"', ' ')))
        body.trimStart().startsWith("{") -> {
            json = JsonParser.parseString(body).asJsonObject
            json.entrySet().forEach { (k, v) -> if (v.isJsonPrimitive) p[k] = v.asString }
        }
        else -> p.putAll(urlForm(body))
    }
    return Req(ex.requestMethod.uppercase(), path, if (at >= 0) parts[at] else path,
        if (at >= 0) parts.drop(at + 1) else listOf(), p, json) { ex.requestHeaders.getFirst(it) }
}

private fun urlForm(s: String) = s.split("&").filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
}

/** Tolerant multipart: the app ends every part with a closing delimiter and never opens one. */
private fun multipart(body: String, boundary: String): Map<String, String> {
    val out = LinkedHashMap<String, String>()
    for (piece in body.split("--$boundary")) {
        val part = piece.removePrefix("--").trimStart('\r', '\n')
        val headEnd = part.indexOf("\r\n\r\n")
        if (headEnd < 0) continue
        val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headEnd))?.groupValues?.get(1) ?: continue
        out[name] = part.substring(headEnd + 4).removeSuffix("\r\n")
    }
    return out
}

// ---- responses -----------------------------------------------------------------------------------

class Resp(val code: Int, val body: ByteArray, val type: String, val headers: Map<String, String> = mapOf())
class Halt(val resp: Resp) : Exception()

private val gson = GsonBuilder().disableHtmlEscaping().create()

/** JSON with every non-ASCII character escaped (the app decodes each 1024-byte chunk on its own). */
fun json(obj: Any, code: Int = 200): Resp {
    val sb = StringBuilder()
    for (c in gson.toJson(obj)) if (c.code < 128) sb.append(c) else sb.append("\\u%04x".format(c.code))
    return Resp(code, sb.toString().toByteArray(), "application/json; charset=utf-8")
}

fun ok(data: Any? = null, message: String? = null) =
    json(listOfNotNull("Result" to true, data?.let { "Data" to it }, message?.let { "Message" to it }).toMap())

fun fail(message: String) = json(mapOf("Result" to false, "Message" to message))
fun halt(message: String): Nothing = throw Halt(fail(message))

// ---- routing -------------------------------------------------------------------------------------

private val routes: Map<String, (Req) -> Resp> = mapOf(
    // accounts, session, utilities
    "POST api-rest2-login" to ::serviceLogin,
    "POST api-rest2-login-utenza" to ::userLogin,
    "POST api-rest2-refresh-token" to ::refreshToken,
    "GET api-rest2-utente" to ::profilo,
    "POST api-rest2-utente" to ::signupUtente,
    "POST api-rest2-cliente" to ::signupCliente,
    "POST api-rest2-password-cambia" to ::cambiaPassword,
    "POST api-rest2-password-reset" to ::resetPassword,
    "POST api-rest2-fototessera" to ::fototessera,
    "POST api-rest2-documento-utente" to ::documento,
    "DELETE api-rest2-cancella-account" to ::cancellaAccount,
    "GET api-rest2-utility-ricerca-citta" to ::ricercaCitta,
    "GET api-rest2-utility-ricerca-nazione" to ::ricercaNazione,
    "GET api-rest2-utility-ricerca-nominativo" to ::ricercaSponsor,
    "GET api-rest2-calcolo-codice-fiscale" to ::codiceFiscale,
    // catalogue
    "GET api-rest2-articolo-categoria" to ::categorie,
    "GET api-rest2-articolo" to ::articoli,
    "GET api-rest2-home.php" to ::home,
    "GET api-rest2-in-evidenza" to ::evidenza,
    "GET api-rest2-modalita-pagamento" to ::modiPagamento,
    "GET api-rest2-modalita-spedizione" to ::modiSpedizione,
    "GET api-rest2-ordine-esito" to ::esiti,
    "GET /flipchart/categorie-flipchart.json" to ::flipCategorie,
    "GET /flipchart/flipchart.php" to ::flipchart,
    "GET /versione/versione1.json" to { _ -> json(mapOf("versione" to Db.s.versione)) },
    // cart and orders
    "POST api-rest2-carrello" to ::creaCarrello,
    "GET api-rest2-carrello" to ::getCarrello,
    "PUT api-rest2-carrello" to ::aggiornaCarrello,
    "POST api-rest2-carrello-articolo" to ::aggiungiRiga,
    "DELETE api-rest2-carrello-articolo" to ::rimuoviRiga,
    "POST api-rest2-carrello-concludi-ordine" to ::concludiOrdine,
    "POST api-rest2-ordine-notifica-pagamento" to ::notificaPagamento,
    "PUT api-rest2-ordine-cambia-mod-pagamento" to ::cambiaModPagamento,
    "GET api-rest2-ordine" to ::ordini,
    "GET api-rest2-ordine-riordinabile" to ::riordinabile,
    "POST api-rest2-ordine-riordina" to ::riordina,
    "GET api-rest2-voucher" to ::vouchers,
    // addresses (utente and cliente share the handlers: the owner is the caller)
    "GET api-rest2-utente-spedizione" to ::indirizzi, "GET api-rest2-cliente-spedizione" to ::indirizzi,
    "POST api-rest2-utente-spedizione" to ::salvaIndirizzo, "POST api-rest2-cliente-spedizione" to ::salvaIndirizzo,
    "PUT api-rest2-utente-spedizione" to ::salvaIndirizzo, "PUT api-rest2-cliente-spedizione" to ::salvaIndirizzo,
    "DELETE api-rest2-utente-spedizione" to ::eliminaIndirizzo, "DELETE api-rest2-cliente-spedizione" to ::eliminaIndirizzo,
    // push
    "POST /push/subscribe.php" to ::subscribe,
    "GET /push/badge.php" to ::badge,
    "GET /push/notifiche.php" to ::notifiche,
    "POST /push/notifiche.php" to ::segnaLetta,
    // payment services
    "POST /v1/oauth2/token" to ::paypalToken,
    "POST /v2/checkout/orders" to ::paypalCreate,
    "GET /checkoutnow" to ::paypalApprove,
)

private fun dispatch(r: Req): Resp {
    val key = r.header("X-ApiKey")
    if (key != null && key !in Db.s.apiKeys) return json(mapOf("Result" to false, "Message" to "API key non valida"), 403)
    routes["${r.method} ${r.name}"]?.let { return it(r) }
    val path = r.path
    return when {
        r.method == "POST" && path.endsWith("/init.php") -> stripeInit(r)
        r.method == "POST" && path.endsWith("/confirm.php") -> stripeConfirm(r)
        // PayPal's capture call is matched here by its path alone, on the same local listener as
        // the app's own endpoints and whatever host the request names, whereas the real PayPal
        // REST API is served from PayPal's own hosts.
        r.method == "POST" && Regex("/v2/checkout/orders/[^/]+/capture").matches(path) -> paypalCapture(r)
        path.startsWith("/paypal/") -> Resp(200, "<html><body>PayPal: ${path.substringAfterLast('/')}</body></html>".toByteArray(), "text/html")
        r.method == "GET" && path.startsWith("/img/") -> Resp(200, placeholderPng(path.substringAfterLast('/')), "image/png")
        else -> json(mapOf("Result" to false, "Message" to "Not found"), 404)
    }
}
