// Server replacement (stand-in for the app's backend): shipping addresses per owner (the caller),
// always with exactly one default while the owner has any.
package stubserver

private fun mine(a: Account) = Db.s.indirizzi.filter { a.owns(it.ID_utente, it.ID_cliente) }

private fun indirizzoJson(i: Indirizzo) = mapOf(
    "ID" to i.ID, "ID_utente_spedizione" to i.ID, "ID_cliente_spedizione" to i.ID, "ID_utente" to i.ID_utente, "ID_cliente" to i.ID_cliente,
    "Predefinito" to i.Predefinito, "Destinatario" to i.Destinatario, "Ragione_sociale" to i.Ragione_sociale, "Nome" to i.Nome,
    "Cognome" to i.Cognome, "Indirizzo" to i.Indirizzo, "Numero_civico" to i.Numero_civico, "CAP" to i.CAP, "Comune" to i.Comune,
    "Provincia" to i.Provincia, "ID_nazione" to i.ID_nazione, "Telefono" to i.Telefono, "Cellulare" to i.Cellulare, "Email" to i.Email
)

/** Keeps exactly one default: the preferred one if given, else the current one, else the first. */
private fun fixDefault(a: Account, preferred: Indirizzo? = null) {
    val list = mine(a)
    val def = preferred ?: list.firstOrNull { it.Predefinito } ?: list.firstOrNull()
    list.forEach { it.Predefinito = it === def }
}

fun indirizzi(r: Req): Resp {
    val a = r.account()
    if (r.seg.isNotEmpty()) return ok(indirizzoJson(mine(a).find { it.ID == r.segInt(0) } ?: return fail("Indirizzo non trovato")))
    return ok(mine(a).take((r.p["Limit"]?.toIntOrNull() ?: 100).coerceIn(1, 100)).map(::indirizzoJson))
}

fun salvaIndirizzo(r: Req): Resp {
    val a = r.account()
    val missing = listOf("Nome", "Cognome", "Indirizzo", "CAP", "Comune").filter { r[it].isBlank() }
    if (missing.isNotEmpty()) return fail("Campi obbligatori mancanti: ${missing.joinToString(", ")}")
    if (!Regex("\\d{5}").matches(r["CAP"].trim())) return fail("CAP non valido")
    val i = if (r.method == "PUT") mine(a).find { it.ID == r.segInt(0) } ?: return fail("Indirizzo non trovato")
    else Indirizzo((Db.s.indirizzi.maxOfOrNull { it.ID } ?: 0) + 1, a.idU, a.idC).also { Db.s.indirizzi += it }
    i.Destinatario = r["Destinatario"]; i.Ragione_sociale = r["Ragione_sociale"]; i.Nome = r["Nome"]; i.Cognome = r["Cognome"]
    i.Indirizzo = r["Indirizzo"]; i.Numero_civico = r["Numero_civico"]; i.CAP = r["CAP"].trim(); i.Comune = r["Comune"]
    i.Provincia = r["Provincia"]; i.ID_nazione = r.p["ID_nazione"] ?: r["ID_Nazione"]; i.Telefono = r["Telefono"]
    i.Cellulare = r["Cellulare"]; i.Email = r["Email"]
    val others = mine(a).filter { it !== i }
    when {
        r["Predefinito"] == "true" -> fixDefault(a, i)
        i.Predefinito -> { i.Predefinito = false; fixDefault(a, others.firstOrNull() ?: i) }
        else -> fixDefault(a)
    }
    return ok(indirizzoJson(i))
}

fun eliminaIndirizzo(r: Req): Resp {
    val a = r.account()
    val i = mine(a).find { it.ID == r.segInt(0) } ?: return fail("Indirizzo non trovato")
    Db.s.indirizzi.remove(i)
    fixDefault(a)
    Db.s.carrelli.filter { it.ID_indirizzo == i.ID }.forEach { it.ID_indirizzo = 0 }
    return ok()
}
