// Server replacement (stand-in for the app's push backend): device tokens per user from subscribe.php,
// notifications with read marks and the unread badge count. Own envelopes ("success", "badge").
package stubserver

private fun Req.ids(): Pair<Int, Int>? {
    val id = { k: String -> this[k].trim().toIntOrNull()?.takeIf { it > 0 } ?: 0 }
    return Pair(id("utente"), id("cliente")).takeIf { it.first > 0 || it.second > 0 }
}

fun subscribe(r: Req): Resp {
    val token = r["token"].trim()
    if (token.isEmpty()) return json(mapOf("success" to 0, "message" to "Token mancante"))
    Db.s.devices[token] = r.ids() ?: Pair(0, 0)
    return json(mapOf("success" to 1))
}

/** The device's owner, or else the caller named by X-Authorization. */
private fun Req.owner(): Pair<Int, Int>? =
    Db.s.devices[this["token"].trim()]?.takeIf { it.first > 0 || it.second > 0 }
        ?: try { who()?.account?.let { Pair(it.idU, it.idC) } } catch (e: Halt) { null }

private fun mine(o: Pair<Int, Int>) = Db.s.notifiche.filter { it.ID_utente == o.first && it.ID_cliente == o.second }

fun badge(r: Req): Resp = json(mapOf("badge" to (r.owner()?.let { o -> mine(o).count { !it.letta } } ?: 0)))

fun notifiche(r: Req): Resp {
    val o = r.owner() ?: return json(mapOf("success" to false, "message" to "Dispositivo non registrato"))
    return json(mapOf("success" to true, "notifiche" to mine(o).sortedByDescending { it.dataora }.map {
        mapOf("id" to it.id, "titolo" to it.titolo, "messaggio" to it.messaggio, "dataora" to it.dataora,
            "dettagli" to it.dettagli, "letta" to it.letta, "tipo" to it.tipo)
    }))
}

fun segnaLetta(r: Req): Resp {
    val n = r.owner()?.let { o -> mine(o).find { it.id.toString() == r["id"].trim() } }
        ?: return json(mapOf("success" to false, "message" to "Notifica non trovata"))
    n.letta = true
    return json(mapOf("success" to true))
}
