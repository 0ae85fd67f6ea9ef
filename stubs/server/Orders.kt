// Server replacement (stand-in for the app's backend): carts with totals recomputed from their lines,
// modes and voucher; orders made from carts; payment recording; reorder; vouchers.
package stubserver

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun round2(d: Double): Double = BigDecimal(d.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()

private fun modoPagamento(id: Int) = Db.s.modiPagamento.find { it.ID_modalita_pagamento == id && it.Attiva }
private fun modoSpedizione(id: Int) = Db.s.modiSpedizione.find { it.ID_modalita_spedizione == id && it.Attiva }

class Totali(val netto: Double, val lordo: Double, val sconto: Double, val spedizione: Double, val spesePag: Double, val commissioni: Double) {
    val iva = round2(lordo - netto)
    val totale = round2(lordo - sconto + spedizione + spesePag + commissioni)
    val intero = Math.round(totale * 100).toInt()
}

/** Goods from lines (net unit price + VAT), then discount, shipping and the payment mode's fee and commission. */
private fun totali(righe: List<Riga>, sconto: (Double) -> Double, spedizione: Double, pagamento: ModalitaPagamento?): Totali {
    val netto = round2(righe.sumOf { round2(it.Prezzo_unitario * it.Quantita) })
    val lordo = round2(righe.sumOf { round2(round2(it.Prezzo_unitario * (1 + it.Perc_IVA / 100.0)) * it.Quantita) })
    val s = round2(sconto(lordo))
    val commissioni = round2((pagamento?.Commissione_perc ?: 0.0) / 100 * (lordo - s + spedizione))
    return Totali(netto, lordo, s, spedizione, pagamento?.Costo ?: 0.0, commissioni)
}

// ---- vouchers ------------------------------------------------------------------------------------

private fun Voucher.usableBy(a: Account) = Attivo && !Usato && (ID_utente == 0 && ID_cliente == 0 || a.owns(ID_utente, ID_cliente)) &&
    (Data_scadenza.isEmpty() || Data_scadenza >= LocalDate.now().toString())

private fun Voucher.discount(lordo: Double) = if (Tipo_sconto == "percentuale") lordo * Valore / 100 else minOf(Valore, lordo)

fun vouchers(r: Req): Resp {
    val a = r.account()
    return ok(Db.s.voucher.filter { it.usableBy(a) }.map {
        mapOf("ID_voucher" to it.ID_voucher, "Voucher" to it.Voucher, "Caratteristiche" to it.Caratteristiche, "Requisiti" to it.Requisiti,
            "Valore" to it.Valore, "Tipo_sconto" to it.Tipo_sconto, "Data_scadenza" to it.Data_scadenza)
    })
}

// ---- carts ---------------------------------------------------------------------------------------

private fun Carrello.righe() = Righe.mapNotNull { r -> articolo(r.ID_articolo)?.let { Riga(r.ID_articolo, r.ID_servizio_tipologia, r.Quantita, it.Prezzo_unitario, it.Perc_IVA) } }
private fun Carrello.voucher() = Db.s.voucher.find { it.ID_voucher == ID_voucher }
private fun Carrello.totali() = totali(righe(), { lordo -> voucher()?.discount(lordo) ?: 0.0 },
    modoSpedizione(ID_modalita_spedizione)?.let { if (it.Ritiro_in_sede) 0.0 else it.Costo } ?: 0.0, modoPagamento(ID_modalita_pagamento))

private fun Req.carrello(id: Int): Carrello {
    val a = account()
    return Db.s.carrelli.find { it.ID_carrello == id && a.owns(it.ID_utente, it.ID_cliente) && it.Stato == "aperto" } ?: halt("Carrello non trovato")
}

/** Brings a cart in line with the current data; returns the warnings to show. */
private fun normalize(c: Carrello): List<String> {
    val msgs = mutableListOf<String>()
    c.Righe.removeIf { r ->
        val a = articolo(r.ID_articolo)
        (a == null || !a.Attivo || a.Giacenza <= 0).also { if (it) msgs += "Articolo non più disponibile: ${a?.Nome ?: r.ID_articolo}" }
    }
    for (r in c.Righe) articolo(r.ID_articolo)!!.let {
        if (r.Quantita > it.Giacenza) { r.Quantita = it.Giacenza; msgs += "Quantità ridotta alla disponibilità per ${it.Nome}" }
    }
    if (modoSpedizione(c.ID_modalita_spedizione) == null) c.ID_modalita_spedizione = Db.s.modiSpedizione.firstOrNull { it.Attiva }?.ID_modalita_spedizione ?: 0
    if (Db.s.indirizzi.none { it.ID == c.ID_indirizzo && it.ID_utente == c.ID_utente && it.ID_cliente == c.ID_cliente })
        c.ID_indirizzo = Db.s.indirizzi.find { it.Predefinito && it.ID_utente == c.ID_utente && it.ID_cliente == c.ID_cliente }?.ID ?: 0
    val v = c.voucher()
    val owner = Db.account(c.ID_utente, c.ID_cliente)
    if (v != null && (owner == null || !v.usableBy(owner) || c.totali().lordo < v.Minimo_ordine)) {
        c.ID_voucher = 0
        msgs += "Voucher ${v.Voucher} rimosso"
    }
    return msgs
}

/** The Carrello JSON the app's models/Carrello.kt reads. */
private fun carrelloJson(c: Carrello, msgs: List<String>): Map<String, Any> {
    val t = c.totali()
    return mapOf(
        "ID_carrello" to c.ID_carrello, "ID_utente" to c.ID_utente, "ID_cliente" to c.ID_cliente,
        "Totale" to t.netto, "Totale_IVA" to t.iva, "Totale_sconto" to t.sconto, "Totale_spese_spedizione" to t.spedizione,
        "Totale_spese_pagamento" to round2(t.spesePag + t.commissioni), "Totale_ordine" to t.totale, "Totale_ordine_intero" to t.intero,
        "Totale_punti" to round2(c.Righe.sumOf { (articolo(it.ID_articolo)?.Punti ?: 0.0) * it.Quantita }),
        "ID_modalita_pagamento" to c.ID_modalita_pagamento, "ID_modalita_spedizione" to c.ID_modalita_spedizione,
        "ID_utente_spedizione" to (if (c.ID_utente > 0) c.ID_indirizzo else 0), "ID_cliente_spedizione" to (if (c.ID_utente > 0) 0 else c.ID_indirizzo),
        "Voucher" to (c.voucher()?.Voucher ?: ""), "ID_voucher" to c.ID_voucher, "Messaggi" to msgs,
        "Articoli" to c.Righe.map { r ->
            val a = articolo(r.ID_articolo)!!
            mapOf("ID_articolo" to a.ID_articolo, "Codice" to a.Codice, "Nome" to a.Nome, "Quantita" to r.Quantita, "Giacenza" to a.Giacenza,
                "Moltiplicatore_quantita" to a.Moltiplicatore_quantita, "Prezzo_lordo_originale" to a.unitGross(), "Sconto" to 0,
                "Totale" to round2(a.unitGross() * r.Quantita), "CC" to round2(a.Punti * r.Quantita),
                "ID_servizio_tipologia" to r.ID_servizio_tipologia, "Posso_rimuovere_articolo" to true,
                "Immagini" to listOf(mapOf("Principale" to true, "Url" to imageUrl(a.Immagine), "Url_thumb" to imageUrl(a.Immagine))))
        },
        "Modalita_spedizione_abilitate" to Db.s.modiSpedizione.filter { it.Attiva },
        "Modalita_pagamento_abilitate" to Db.s.modiPagamento.filter { it.Attiva }
    )
}

private fun render(c: Carrello) = ok(carrelloJson(c, normalize(c)))

private fun nuovoCarrello(a: Account) = Carrello((Db.s.carrelli.maxOfOrNull { it.ID_carrello } ?: 0) + 1, a.idU, a.idC).also { Db.s.carrelli += it }

fun creaCarrello(r: Req): Resp {
    val c = nuovoCarrello(r.account())
    modoPagamento(r.int("ID_modalita_pagamento"))?.let { c.ID_modalita_pagamento = it.ID_modalita_pagamento }
    return ok(mapOf("ID_carrello" to c.ID_carrello))
}

fun getCarrello(r: Req): Resp = render(r.carrello(r.segInt(0)))

fun aggiungiRiga(r: Req): Resp {
    val c = r.carrello(r.segInt(0))
    val a = articolo(r.segInt(1))?.takeIf { it.Attivo && it.Giacenza > 0 } ?: return fail("Articolo non disponibile")
    val qta = (r.p["Quantita"] ?: "1").trim().toIntOrNull() ?: 0
    if (qta <= 0) return fail("Quantità non valida")
    val tip = r.segInt(2)
    val riga = c.Righe.find { it.ID_articolo == a.ID_articolo && it.ID_servizio_tipologia == tip }
        ?: Riga(a.ID_articolo, tip).also { c.Righe += it }
    riga.Quantita += qta
    return render(c)
}

fun rimuoviRiga(r: Req): Resp {
    val c = r.carrello(r.segInt(0))
    c.Righe.removeIf { it.ID_articolo == r.segInt(1) && (r.seg.size < 3 || it.ID_servizio_tipologia == r.segInt(2)) }
    return render(c)
}

fun aggiornaCarrello(r: Req): Resp {
    val c = r.carrello(r.segInt(0))
    val a = r.account()
    if ("ID_modalita_pagamento" in r.p && modoPagamento(r.int("ID_modalita_pagamento")) == null) return fail("Modalità non disponibile")
    if ("ID_modalita_spedizione" in r.p && modoSpedizione(r.int("ID_modalita_spedizione")) == null) return fail("Modalità non disponibile")
    val indirizzo = maxOf(r.int("ID_utente_spedizione"), r.int("ID_cliente_spedizione"))
    if (indirizzo > 0 && Db.s.indirizzi.none { it.ID == indirizzo && a.owns(it.ID_utente, it.ID_cliente) }) return fail("Indirizzo non valido")
    val voucher = when {
        "Voucher" in r.p -> r["Voucher"].trim().takeIf { it.isNotEmpty() }?.let { code -> Db.s.voucher.find { it.Voucher.equals(code, true) } ?: return fail("Voucher non valido") }
        "ID_voucher" in r.p -> r.int("ID_voucher").takeIf { it > 0 }?.let { id -> Db.s.voucher.find { it.ID_voucher == id } ?: return fail("Voucher non valido") }
        else -> c.voucher()
    }
    if (voucher != null && voucher !== c.voucher() && (!voucher.usableBy(a) || c.totali().lordo < voucher.Minimo_ordine)) return fail("Voucher non valido")
    if ("ID_modalita_pagamento" in r.p) c.ID_modalita_pagamento = r.int("ID_modalita_pagamento")
    if ("ID_modalita_spedizione" in r.p) c.ID_modalita_spedizione = r.int("ID_modalita_spedizione")
    if ("ID_utente_spedizione" in r.p || "ID_cliente_spedizione" in r.p) c.ID_indirizzo = indirizzo
    c.ID_voucher = voucher?.ID_voucher ?: 0
    if ("Piattaforma" in r.p) c.Piattaforma = r["Piattaforma"]
    return render(c)
}

// ---- orders --------------------------------------------------------------------------------------

fun Ordine.totali() = totali(Righe, { Sconto }, Spese_spedizione, Db.s.modiPagamento.find { it.ID_modalita_pagamento == ID_modalita_pagamento })

private fun Req.ordine(id: Int): Ordine {
    val a = account()
    return Db.s.ordini.find { it.ID_ordine == id && a.owns(it.ID_utente, it.ID_cliente) } ?: halt("Ordine non trovato")
}

private fun concluso(o: Ordine) = o.totali().let {
    mapOf("ID_ordine" to o.ID_ordine, "ID_carrello" to o.ID_carrello, "Shop_token" to o.Shop_token, "Totale_ordine" to it.totale, "Totale_ordine_intero" to it.intero)
}

fun concludiOrdine(r: Req): Resp {
    val a = r.account()
    val id = r.segInt(0).takeIf { it > 0 } ?: r.int("ID_carrello")
    val c = Db.s.carrelli.find { it.ID_carrello == id && a.owns(it.ID_utente, it.ID_cliente) } ?: return fail("Carrello non trovato")
    if (c.Stato == "concluso") Db.s.ordini.find { it.ID_ordine == c.ID_ordine && it.ID_ordine_esito == 1 }?.let { return ok(concluso(it)) }
    if (c.Stato != "aperto") return fail("Carrello non trovato")
    for (riga in c.Righe) articolo(riga.ID_articolo).let {
        if (it == null || !it.Attivo) return fail("Articolo non più disponibile: ${it?.Nome ?: riga.ID_articolo}")
        if (riga.Quantita > it.Giacenza) return fail("Quantità non disponibile per ${it.Nome}")
    }
    normalize(c)
    if (c.Righe.isEmpty()) return fail("Carrello vuoto")
    val sped = modoSpedizione(c.ID_modalita_spedizione) ?: return fail("Seleziona la modalità di spedizione")
    val ind = Db.s.indirizzi.find { it.ID == c.ID_indirizzo }
    if (!sped.Ritiro_in_sede && ind == null) return fail("Seleziona un indirizzo di spedizione")
    val t = c.totali()
    val o = Ordine(
        (Db.s.ordini.maxOfOrNull { it.ID_ordine } ?: 0) + 1, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
        c.ID_utente, c.ID_cliente, c.ID_carrello, a.Ragione_sociale.ifEmpty { "${a.Cognome} ${a.Nome}" }, 1, "", "",
        c.ID_modalita_pagamento, c.ID_modalita_spedizione, c.ID_voucher, t.sconto, t.spedizione, c.righe().toMutableList(),
        if (sped.Ritiro_in_sede) null else ind?.let {
            mapOf("Nome" to it.Nome, "Cognome" to it.Cognome, "Indirizzo" to it.Indirizzo, "Numero_civico" to it.Numero_civico,
                "CAP" to it.CAP, "Comune" to it.Comune, "Provincia" to it.Provincia, "Cellulare" to it.Cellulare, "Email" to it.Email)
        },
        hex(16), "", r["Piattaforma"].ifEmpty { c.Piattaforma }
    )
    Db.s.ordini += o
    c.Stato = "concluso"
    c.ID_ordine = o.ID_ordine
    return ok(concluso(o))
}

/** Records a verified payment: order paid, stock taken, voucher used, cart closed, owner notified. */
fun paga(o: Ordine, transactionId: String) {
    o.ID_ordine_esito = 2
    o.Transaction_id = transactionId
    o.Righe.forEach { r -> articolo(r.ID_articolo)?.let { it.Giacenza = maxOf(0, it.Giacenza - r.Quantita) } }
    Db.s.voucher.find { it.ID_voucher == o.ID_voucher && (it.ID_utente > 0 || it.ID_cliente > 0) }?.Usato = true
    Db.s.carrelli.find { it.ID_carrello == o.ID_carrello }?.Stato = "pagato"
    Db.s.notifiche += Notifica((Db.s.notifiche.maxOfOrNull { it.id } ?: 0) + 1, o.ID_utente, o.ID_cliente,
        "Ordine #${o.ID_ordine} confermato", "Abbiamo ricevuto il pagamento dell'ordine #${o.ID_ordine}.", now(),
        com.google.gson.JsonObject().apply { addProperty("ID_ordine", o.ID_ordine) }, false, 1)
}

fun notificaPagamento(r: Req): Resp {
    val o = r.ordine(r.segInt(0).takeIf { it > 0 } ?: r.int("ID_ordine"))
    val tx = r["Transaction_id"]
    if (o.Shop_token != r["Shop_token"]) return fail("Token negozio non valido")
    if (o.ID_ordine_esito == 2) return if (o.Transaction_id == tx) ok(mapOf("ID_ordine" to o.ID_ordine, "ID_ordine_esito" to 2)) else fail("Ordine già pagato")
    if (o.ID_ordine_esito != 1) return fail("Ordine non pagabile")
    if (!Billing.settled(tx, o)) return fail("Pagamento non verificato")
    paga(o, tx)
    return ok(mapOf("ID_ordine" to o.ID_ordine, "ID_ordine_esito" to 2))
}

fun cambiaModPagamento(r: Req): Resp {
    val o = r.ordine(r.segInt(0))
    if (o.ID_ordine_esito != 1) return fail("Ordine non modificabile")
    val m = modoPagamento(r.segInt(1)) ?: return fail("Modalità non disponibile")
    o.ID_modalita_pagamento = m.ID_modalita_pagamento
    val t = o.totali()
    return ok(mapOf("ID_ordine" to o.ID_ordine, "ID_modalita_pagamento" to m.ID_modalita_pagamento, "Totale_ordine" to t.totale, "Totale_ordine_intero" to t.intero))
}

/** The Ordine JSON the app's models/Ordine.kt reads. */
private fun ordineJson(o: Ordine): Map<String, Any> {
    val t = o.totali()
    val ivaGoods = if (t.lordo > 0) (t.lordo - t.netto) * (t.lordo - t.sconto) / t.lordo else 0.0
    val iva = round2(ivaGoods + (t.spedizione + t.spesePag + t.commissioni) * 22 / 122)
    return listOfNotNull(
        "ID_ordine" to o.ID_ordine, "Data" to o.Data, "Intestatario" to o.Intestatario, "ID_utente" to o.ID_utente, "ID_cliente" to o.ID_cliente,
        "ID_ordine_esito" to o.ID_ordine_esito, "Note_esito" to o.Note_esito, "Note" to o.Note,
        "ID_modalita_pagamento" to o.ID_modalita_pagamento, "ID_modalita_spedizione" to o.ID_modalita_spedizione,
        "Importo" to t.lordo, "Sconto" to t.sconto, "Imponibile" to round2(t.totale - iva), "IVA" to iva,
        "Spese_spedizione" to t.spedizione, "Spese_pagamento" to t.spesePag, "Totale_commissioni" to t.commissioni,
        "Totale" to t.totale, "Totale_fatturato" to t.totale, "Totale_ordine_intero" to t.intero,
        "Punti" to round2(o.Righe.sumOf { (articolo(it.ID_articolo)?.Punti ?: 0.0) * it.Quantita }),
        "Tracking" to o.Tracking, "Pagabile_app" to (o.ID_ordine_esito == 1), "Shop_token" to o.Shop_token,
        "Articoli" to o.Righe.mapNotNull { r ->
            articolo(r.ID_articolo)?.let { a ->
                articoloJson(a).apply {
                    put("Prezzo_unitario", r.Prezzo_unitario); put("Perc_IVA", r.Perc_IVA); put("Quantita", r.Quantita); put("Sconto", 0)
                    put("Totale", round2(round2(r.Prezzo_unitario * (1 + r.Perc_IVA / 100.0)) * r.Quantita))
                }
            }
        },
        o.Spedizione?.let { "Spedizione" to it }
    ).toMap()
}

fun ordini(r: Req): Resp {
    if (r.seg.isNotEmpty()) return ok(ordineJson(r.ordine(r.segInt(0))))
    val a = r.account()
    val limit = (r.p["Limit"]?.toIntOrNull() ?: 100).coerceIn(1, 100)
    return ok(Db.s.ordini.filter { a.owns(it.ID_utente, it.ID_cliente) }
        .sortedWith(compareByDescending<Ordine> { it.Data }.thenByDescending { it.ID_ordine }).take(limit).map { ordineJson(it) })
}

fun riordinabile(r: Req): Resp {
    val o = r.ordine(r.int("order"))
    return if (o.Righe.all { articolo(it.ID_articolo)?.let { a -> a.Attivo && a.Giacenza >= 1 } == true }) ok()
    else fail("Articoli non più disponibili")
}

fun riordina(r: Req): Resp {
    val o = r.ordine(r.int("ID_ORDINE"))
    val c = nuovoCarrello(r.account())
    for (riga in o.Righe) articolo(riga.ID_articolo)?.takeIf { it.Attivo && it.Giacenza > 0 }?.let {
        c.Righe += Riga(riga.ID_articolo, riga.ID_servizio_tipologia, minOf(riga.Quantita, it.Giacenza))
    }
    return ok(listOf(mapOf("ID_carrello" to c.ID_carrello)))
}
