// Server replacement (stand-in for the app's backend): categories, events ("articoli") with their
// filters, home groups, payment/shipping modes, order outcomes, flipchart pages and placeholder images.
package stubserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun imageUrl(name: String) = "${StubServer.base}/img/$name.png"

private fun categoria(id: Int) = Db.s.categorie.find { it.ID_articolo_categoria == id }
private fun Categoria.nome(lang: String) = if (lang == "en" && Nome_en.isNotEmpty()) Nome_en else Nome
fun comune(id: Int) = Db.s.comuni.find { it.ID == id }
fun articolo(id: Int) = Db.s.articoli.find { it.ID_articolo == id }
fun Articolo.unitGross() = round2(Prezzo_unitario * (1 + Perc_IVA / 100.0))

/** The Articolo JSON the app's models/Articolo.kt reads. */
fun articoloJson(a: Articolo, lang: String = "it"): MutableMap<String, Any> {
    val c = comune(a.ID_comune)
    fun img(name: String) = listOf(mapOf("Url" to imageUrl(name), "Url_thumb" to imageUrl(name), "Principale" to true))
    return linkedMapOf(
        "ID_articolo" to a.ID_articolo, "Codice" to a.Codice, "Nome" to a.Nome, "Descrizione" to a.Descrizione,
        "ID_articolo_categoria" to a.ID_articolo_categoria, "Nome_categoria" to (categoria(a.ID_articolo_categoria)?.nome(lang) ?: ""),
        "Data" to a.Data, "Ora" to a.Ora, "Luogo_nome" to a.Luogo_nome, "Luogo_indirizzo" to a.Luogo_indirizzo,
        "Luogo_citta" to (c?.Citta ?: ""), "Luogo_cap" to (c?.CAP ?: ""), "Luogo_state" to (c?.Provincia ?: ""), "Luogo_country" to "Italia",
        "Prezzo_unitario" to a.Prezzo_unitario, "Perc_IVA" to a.Perc_IVA, "Giacenza" to a.Giacenza,
        "Moltiplicatore_quantita" to a.Moltiplicatore_quantita, "In_evidenza" to a.In_evidenza,
        "Url" to "https://app.example/evento/${a.Slug}-${a.ID_articolo}",
        "Immagini" to img(a.Immagine), "Immagini_Luogo" to img(a.Immagine_luogo)
    )
}

/** Visible to the role named by the query ids (no ids: any category). */
private fun Categoria.visible(r: Req) = Attiva && when {
    r.int("ID_utente") > 0 -> Visibile_utenti
    r.int("ID_cliente") > 0 -> Visibile_clienti
    else -> true
}

/** Active events of visible categories, filtered as the query asks, sorted by date and time. */
private fun filtered(r: Req): List<Articolo> {
    val cat = r.p["ID_articolo_categoria"] ?: r["category_id"]
    val words = plain(r["Ricerca"]).split(Regex("\\s+")).filter { it.isNotEmpty() }
    val city = r["City"].trim()
    val from = r["Data_inizio"].trim().take(10)
    val to = r["Data_fine"].trim().take(10)
    return Db.s.articoli.filter { a ->
        val c = categoria(a.ID_articolo_categoria)
        val text by lazy {
            plain(listOf(a.Nome, a.Descrizione.replace(Regex("<[^>]*>"), " "), a.Codice, a.Luogo_nome,
                comune(a.ID_comune)?.Citta ?: "", c?.Nome ?: "", c?.Nome_en ?: "").joinToString(" "))
        }
        a.Attivo && c != null && c.visible(r) &&
            (cat.isBlank() || cat.trim() == a.ID_articolo_categoria.toString()) &&
            words.all { text.contains(it) } &&
            (city.isEmpty() || city == a.ID_comune.toString() || plain(city) == plain(comune(a.ID_comune)?.Citta ?: "")) &&
            (from.isEmpty() || a.Data >= from) && (to.isEmpty() || a.Data <= to) &&
            (r["In_evidenza"] != "true" || a.In_evidenza)
    }.sortedWith(compareBy({ it.Data }, { it.Ora }, { it.ID_articolo }))
}

fun articoli(r: Req): Resp {
    if (r.seg.isNotEmpty()) { // detail: .../api-rest2-articolo/{ID_articolo}
        val a = articolo(r.segInt(0))?.takeIf { it.Attivo } ?: return fail("Articolo non trovato")
        return ok(articoloJson(a, r["lang"]))
    }
    val limit = (r.p["Limit"]?.toIntOrNull() ?: 20).coerceIn(1, 100)
    return ok(filtered(r).drop(r.int("Offset").coerceAtLeast(0)).take(limit).map { articoloJson(it, r["lang"]) })
}

fun home(r: Req): Resp {
    val events = filtered(r)
    return ok(Db.s.categorie.filter { it.visible(r) }.sortedBy { it.Ordine }.mapNotNull { c ->
        val list = events.filter { it.ID_articolo_categoria == c.ID_articolo_categoria }.take(10)
        if (list.isEmpty()) null
        else mapOf("ID_articolo_categoria" to c.ID_articolo_categoria, "Nome_categoria" to c.nome(r["lang"]),
            "Articoli" to list.map { articoloJson(it, r["lang"]) })
    })
}

fun evidenza(r: Req): Resp = ok(filtered(r).filter { it.In_evidenza }.map { articoloJson(it, r["lang"]) })

fun categorie(r: Req): Resp {
    val u = r["Visibile_utenti"] == "true"
    val c = r["Visibile_clienti"] == "true"
    val limit = (r.p["Limit"]?.toIntOrNull() ?: 100).coerceIn(1, 100)
    return ok(Db.s.categorie.filter { it.Attiva && (!(u || c) || (u && it.Visibile_utenti) || (c && it.Visibile_clienti)) }
        .sortedBy { it.Ordine }.take(limit)
        .map { mapOf("ID_articolo_categoria" to it.ID_articolo_categoria, "Nome" to it.nome(r["lang"]), "Ordine" to it.Ordine) })
}

fun modiPagamento(r: Req): Resp = ok(Db.s.modiPagamento.filter { it.Attiva })
fun modiSpedizione(r: Req): Resp = ok(Db.s.modiSpedizione.filter { it.Attiva })
fun esiti(r: Req): Resp = ok(Db.s.esiti.take((r.p["Limit"]?.toIntOrNull() ?: 100).coerceAtLeast(0)))

// ---- flipchart (public intro pages; own envelope) ------------------------------------------------

fun flipCategorie(r: Req): Resp = json(mapOf("categorie-flipchart" to Db.s.flipCategorie))

fun flipchart(r: Req): Resp {
    val cat = r["idcategoria"]
    val pages = Db.s.flipPages.filter { cat.isEmpty() || it.id_categoria_flipchart == cat }
    val lang = r["lang"].ifEmpty { "it" }
    val chosen = pages.filter { it.lang == lang }.ifEmpty { pages.filter { it.lang == "it" } }
    return json(mapOf("flipchart" to chosen.sortedBy { it.ordine }.map {
        mapOf("id" to it.id, "title" to it.title, "excerpt" to it.excerpt, "content" to it.content,
            "immagine" to imageUrl(it.immagine), "id_categoria_flipchart" to it.id_categoria_flipchart)
    }))
}

// ---- placeholder images --------------------------------------------------------------------------

private val pngs = mutableMapOf<String, ByteArray>()

/** A 16x16 PNG of one colour, derived from the name. */
fun placeholderPng(name: String): ByteArray = pngs.getOrPut(name) {
    val img = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
    val rgb = name.hashCode() and 0xFFFFFF
    for (x in 0 until 16) for (y in 0 until 16) img.setRGB(x, y, rgb)
    ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}
