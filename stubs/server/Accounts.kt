// Server replacement (stand-in for the app's backend): identity (session tokens and the Firebase
// stand-in's unsigned JWT), logins, profile, signups, passwords, photos, utility searches, tax code.
package stubserver

import com.google.gson.JsonParser
import java.security.SecureRandom
import java.text.Normalizer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64

private val rnd = SecureRandom()
fun hex(bytes: Int) = ByteArray(bytes).also { rnd.nextBytes(it) }.joinToString("") { "%02x".format(it) }
fun now() = System.currentTimeMillis() / 1000

// ---- identity ------------------------------------------------------------------------------------

/** Who the X-Authorization token names: an account, or none (service session, or a JWT whose email has no account). */
class Who(val account: Account?, val email: String?)

/** null: no token, or one not recognised. Throws 401 for a recognised token that has expired. */
fun Req.who(): Who? {
    val token = header("X-Authorization")?.trim().orEmpty()
    if (token.isEmpty()) return null
    Db.s.sessions[token]?.let {
        if (it.expires < now()) throw Halt(json(mapOf("Result" to false, "Message" to "Sessione scaduta"), 401))
        return Who(it.account, it.account?.Email)
    }
    val claims = try {
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).asJsonObject
    } catch (e: Exception) {
        return null
    }
    val email = claims.get("email")?.asString ?: return null
    if ((claims.get("exp")?.asLong ?: 0) < now()) throw Halt(json(mapOf("Result" to false, "Message" to "Token scaduto"), 401))
    return Who(Db.byEmail(email), email)
}

/** The calling account, for the endpoints that need one. */
fun Req.account(): Account = who()?.account ?: halt("Non autorizzato")

private fun session(account: Account?, ttl: Long): Session {
    val s = Session(hex(24), hex(24), hex(16), account, now() + ttl, now() + 30 * 86400)
    Db.s.sessions[s.token] = s
    return s
}

private fun sessionData(s: Session) = mapOf(
    "Token" to s.token, "RefreshToken" to s.refresh, "SSID" to s.ssid,
    "ID_utente" to (s.account?.idU ?: 0), "ID_cliente" to (s.account?.idC ?: 0),
    "Scadenza" to java.time.Instant.ofEpochSecond(s.expires).toString()
)

// ---- logins --------------------------------------------------------------------------------------

fun serviceLogin(r: Req): Resp {
    Db.s.serviceAccounts.find { it.Username == r["Username"] && it.Password == r["Password"] } ?: return fail("Credenziali errate")
    val s = session(null, 3600)
    return ok(mapOf("Token" to s.token, "SSID" to s.ssid))
}

fun userLogin(r: Req): Resp {
    val user = r.p["Username"] ?: r["username"]
    val pass = r.p["Password"] ?: r["password"]
    val acc = (Db.s.utenti + Db.s.clienti).find { (it.Email.equals(user, true) || it.Codice == user) && it.Password == pass }
        ?: return fail("Credenziali errate")
    return ok(sessionData(session(acc, 3600)))
}

fun refreshToken(r: Req): Resp {
    val old = Db.s.sessions.values.find { it.refresh == r["RefreshToken"] && it.refreshExpires >= now() && it.account != null }
        ?: return fail("Sessione scaduta")
    Db.s.sessions.remove(old.token)
    return ok(sessionData(session(old.account, 3600)))
}

// ---- profile and signup --------------------------------------------------------------------------

fun profilo(r: Req): Resp {
    val who = r.who() ?: return fail("Non autorizzato")
    val a = who.account ?: return fail("User not found")
    val cart = Db.s.carrelli.lastOrNull { a.owns(it.ID_utente, it.ID_cliente) && it.Stato == "aperto" }
    return ok(mapOf(
        "ID_utente" to a.idU, "ID_cliente" to a.idC,
        "Nome" to a.Nome, "Cognome" to a.Cognome, "Comune" to a.Comune, "Email" to a.Email, "TokenMobile" to a.TokenMobile,
        "idcarrello" to (cart?.ID_carrello ?: -1), "Fototessera" to a.Immagine, "fototessera" to a.Immagine,
        "Immagine" to a.Immagine, "Tipo_utente" to a.Tipo, "Codice" to a.Codice
    ))
}

private fun checkNewAccount(r: Req, errors: MutableList<String>) {
    if (r["Nome"].isBlank()) errors += "Il nome è obbligatorio"
    if (r["Cognome"].isBlank()) errors += "Il cognome è obbligatorio"
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(r["Email"])) errors += "Email non valida"
    else if (Db.byEmail(r["Email"]) != null) errors += "Email già registrata"
    if (r["CF"].isNotBlank() && !Regex("[A-Za-z0-9]{16}").matches(r["CF"])) errors += "Codice fiscale non valido"
}

private fun newAccount(r: Req, kind: String, list: MutableList<Account>) = Account(
    kind, (list.maxOfOrNull { it.id } ?: 0) + 1, r["Email"].trim(), r["Password"], r["Nome"].trim(), r["Cognome"].trim(),
    r["Comune"], "", r["Tipo"], r["Ragione_sociale"], r.p["Cellulare"] ?: r["Contatti_Cellulare"], hex(16), ""
).also { list += it }

fun signupUtente(r: Req): Resp {
    val errors = mutableListOf<String>()
    val who = r.who()
    if (who?.account == null && who?.email != null && !who.email.equals(r["Email"].trim(), true)) errors += "L'email non corrisponde all'account"
    checkNewAccount(r, errors)
    if (errors.isNotEmpty()) return fail(errors.joinToString("<br>"))
    val a = newAccount(r, "U", Db.s.utenti)
    a.Tipo = r["Tipo_utente"]
    a.Firma = r["Firma_digitale"]
    a.Sesso = r["Sesso"]
    a.Codice = (a.Nome.take(1) + a.Cognome.take(1)).uppercase() + "%03d".format(a.id)
    return ok(mapOf(
        "ID_utente" to a.id, "ID_cliente" to 0, "TokenMobile" to a.TokenMobile,
        "fototessera" to "", "Fototessera" to "", "Nome" to a.Nome, "Cognome" to a.Cognome, "Comune" to a.Comune
    ))
}

fun signupCliente(r: Req): Resp {
    val errors = mutableListOf<String>()
    checkNewAccount(r, errors)
    if (r["CF"].isBlank()) errors += "Il codice fiscale è obbligatorio"
    if (r["Accettazione"] != "1") errors += "Occorre accettare le condizioni"
    if (r["Delega_iscritto_da"] != "1" && r["Password"].length < 6) errors += "La password deve avere almeno 6 caratteri"
    if (r["Tipo"] == "Ditta individuale" || r["Tipo"] == "Azienda") {
        if (!Regex("\\d{11}").matches(r["PIVA"])) errors += "Partita IVA non valida"
        if (r["Ragione_sociale"].isBlank()) errors += "La ragione sociale è obbligatoria"
    }
    if (errors.isNotEmpty()) return fail(errors.joinToString("<br>"))
    val a = newAccount(r, "C", Db.s.clienti)
    return ok(listOf(mapOf("ID_cliente" to a.id)))
}

// ---- passwords -----------------------------------------------------------------------------------

fun cambiaPassword(r: Req): Resp {
    val a = r.account()
    if (a.Password != r["Password_vecchia"]) return fail("Password attuale errata")
    if (r["Password"].length < 6) return fail("La password deve avere almeno 6 caratteri")
    a.Password = r["Password"]
    return ok()
}

fun resetPassword(r: Req): Resp = when (r["Operazione"]) {
    "Richiedi_reset" -> {
        val key = r["Dato_utenza"].trim()
        val a = (Db.s.utenti + Db.s.clienti).find { it.Email.equals(key, true) || (key.isNotEmpty() && it.Cellulare == key) }
        if (a == null) fail("Utente non trovato")
        else {
            Db.s.resets += Reset(hex(16), a.Email, now() + 86400)
            ok(message = "Ti abbiamo inviato le istruzioni per il reset")
        }
    }
    "Esegui_reset" -> {
        val reset = Db.s.resets.find { it.Token == r["Token"] && !it.Usato && it.Scadenza >= now() }
        val a = reset?.let { Db.byEmail(it.Email) }
        when {
            reset == null || a == null -> fail("Codice non valido o scaduto")
            r["Password"].length < 6 -> fail("La password deve avere almeno 6 caratteri")
            else -> { a.Password = r["Password"]; reset.Usato = true; ok(message = "Password aggiornata") }
        }
    }
    else -> fail("Operazione non valida")
}

// ---- photo, document, account deletion -----------------------------------------------------------

/** The bytes of a data-URI JPEG or PNG, or null. */
private fun decodeImage(dataUri: String): ByteArray? {
    val bytes = try {
        Base64.getDecoder().decode(dataUri.substringAfter(",").filterNot { it.isWhitespace() })
    } catch (e: IllegalArgumentException) {
        return null
    }
    val jpeg = bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
    val png = bytes.size > 4 && bytes[0] == 0x89.toByte() && String(bytes, 1, 3) == "PNG"
    return if (jpeg || png) bytes else null
}

fun fototessera(r: Req): Resp {
    val a = r.account()
    val bytes = decodeImage(r["File"]) ?: return fail("Immagine non valida")
    a.Immagine = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(bytes)
    return ok(mapOf("Immagine" to a.Immagine))
}

fun documento(r: Req): Resp {
    r.account()
    val bytes = decodeImage(r["File"]) ?: return fail("Immagine non valida")
    Db.s.documenti += bytes
    return ok(mapOf("ID_documento" to Db.s.documenti.size))
}

fun cancellaAccount(r: Req): Resp {
    val a = r.account()
    (if (a.kind == "U") Db.s.utenti else Db.s.clienti).remove(a)
    Db.s.sessions.values.removeIf { it.account === a }
    Db.s.indirizzi.removeIf { a.owns(it.ID_utente, it.ID_cliente) }
    Db.s.carrelli.removeIf { a.owns(it.ID_utente, it.ID_cliente) && it.Stato == "aperto" }
    Db.s.devices.values.removeIf { a.owns(it.first, it.second) }
    return ok(message = "Account eliminato")
}

// ---- utility searches (public) -------------------------------------------------------------------

fun plain(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

/** Prefix matches first, then the other substring matches. */
private fun <T> search(items: List<T>, q: String, text: (T) -> String): List<T> {
    val k = plain(q.trim())
    val hits = items.filter { plain(text(it)).contains(k) }
    return hits.filter { plain(text(it)).startsWith(k) } + hits.filterNot { plain(text(it)).startsWith(k) }
}

fun ricercaCitta(r: Req): Resp {
    val q = r.p["Ricerca"] ?: r["q"]
    val found = if (q.isBlank()) Db.s.comuni else search(Db.s.comuni, q) { it.Citta }.take(50)
    return ok(found)
}

fun ricercaNazione(r: Req): Resp = ok(search(Db.s.nazioni, r["Ricerca"]) { it.Nazione })

fun ricercaSponsor(r: Req): Resp = ok(
    search(Db.s.utenti, r["Ricerca"]) { "${it.Cognome} ${it.Nome} ${it.Codice}" }.take(20)
        .map { mapOf("Nominativo" to "${it.Cognome} ${it.Nome}", "Codice" to it.Codice, "ID_utente" to it.id) }
)

// ---- codice fiscale ------------------------------------------------------------------------------

private val ODD = intArrayOf(1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23)

private fun letters(s: String) = plain(s).uppercase().filter { it in 'A'..'Z' }
private fun consonants(s: String) = letters(s).filter { it !in "AEIOU" }
private fun vowels(s: String) = letters(s).filter { it in "AEIOU" }

private fun parseDate(s: String): LocalDate? = listOf("yyyy-M-d", "d/M/yyyy").firstNotNullOfOrNull {
    try { LocalDate.parse(s.trim().take(10), DateTimeFormatter.ofPattern(it)) } catch (e: Exception) { null }
}

fun codiceFiscale(nome: String, cognome: String, femmina: Boolean, data: LocalDate, belfiore: String): String {
    val c = consonants(nome)
    val n = if (c.length >= 4) "${c[0]}${c[2]}${c[3]}" else (c + vowels(nome) + "XXX").take(3)
    val s = (consonants(cognome) + vowels(cognome) + "XXX").take(3)
    val day = data.dayOfMonth + if (femmina) 40 else 0
    val code = s + n + "%02d".format(data.year % 100) + "ABCDEHLMPRST"[data.monthValue - 1] + "%02d".format(day) + belfiore.uppercase()
    val sum = code.withIndex().sumOf { (i, ch) ->
        val v = if (ch.isDigit()) ch - '0' else ch - 'A'
        if (i % 2 == 0) ODD[v] else v
    }
    return code + ('A' + sum % 26)
}

fun codiceFiscale(r: Req): Resp {
    if (listOf("nome", "cognome", "sesso", "comune", "data_nascita").any { r[it].isBlank() }) return fail("Parametri mancanti")
    val place = plain(r["comune"].trim())
    val belfiore = Db.s.comuni.find { plain(it.Citta) == place }?.Codice_catastale
        ?: Db.s.nazioni.find { plain(it.Nazione) == place && it.Codice_catastale.isNotEmpty() }?.Codice_catastale
        ?: return fail("Comune non trovato")
    val data = parseDate(r["data_nascita"]) ?: return fail("Data non valida")
    val femmina = r["sesso"].trim().uppercase().let { it.startsWith("F") || it == "2" }
    return ok(mapOf("codice_fiscale" to codiceFiscale(r["nome"], r["cognome"], femmina, data, belfiore)))
}
