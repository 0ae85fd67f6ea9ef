// Server replacement (stand-in for the app's backend, used by the tests and the start): the in-memory
// data, loaded from seed.json on every reset. Field names follow the JSON keys the app reads.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject

class Account(
    var kind: String = "U", // "U" utente, "C" cliente
    var id: Int = 0, var Email: String = "", var Password: String = "",
    var Nome: String = "", var Cognome: String = "", var Comune: String = "", var Codice: String = "", var Tipo: String = "",
    var Ragione_sociale: String = "", var Cellulare: String = "", var TokenMobile: String = "", var Immagine: String = "",
    var Firma: String = "", // utente sign-up's Firma_digitale (Base64 PNG)
    var Sesso: String = ""
) {
    val idU get() = if (kind == "U") id else 0
    val idC get() = if (kind == "C") id else 0
    fun owns(idUtente: Int, idCliente: Int) = idUtente == idU && idCliente == idC
}

class ServiceAccount(var Username: String = "", var Password: String = "")
class Comune(var ID: Int = 0, var Citta: String = "", var Provincia: String = "", var CAP: String = "", var Codice_catastale: String = "")
class Nazione(var ID: Int = 0, var Nazione: String = "", var Codice_nazione: String = "", var Codice_catastale: String = "", var autocompleta_comune: Int = 0)
class Categoria(
    var ID_articolo_categoria: Int = 0, var Nome: String = "", var Nome_en: String = "", var Ordine: Int = 0,
    var Attiva: Boolean = true, var Visibile_utenti: Boolean = true, var Visibile_clienti: Boolean = true
)
class Articolo(
    var ID_articolo: Int = 0, var Codice: String = "", var Nome: String = "", var Descrizione: String = "",
    var ID_articolo_categoria: Int = 0, var Data: String = "", var Ora: String = "",
    var Luogo_nome: String = "", var Luogo_indirizzo: String = "", var ID_comune: Int = 0,
    var Prezzo_unitario: Double = 0.0, var Perc_IVA: Int = 22, var Giacenza: Int = 0, var Moltiplicatore_quantita: Int = 1,
    var Punti: Double = 0.0, var Attivo: Boolean = true, var In_evidenza: Boolean = false, var Slug: String = "",
    var Immagine: String = "", var Immagine_luogo: String = ""
)
class ModalitaSpedizione(var ID_modalita_spedizione: Int = 0, var Nome: String = "", var Descrizione: String = "", var Attiva: Boolean = true, var Ritiro_in_sede: Boolean = false, var Costo: Double = 0.0)
class ModalitaPagamento(var ID_modalita_pagamento: Int = 0, var Nome: String = "", var Descrizione: String = "", var Attiva: Boolean = true, var Costo: Double = 0.0, var Commissione_perc: Double = 0.0, var Tipo: String = "")
class Esito(var ID_ordine_esito: Int = 0, var Nome: String = "", var Esito: String = "")
class Voucher(
    var ID_voucher: Int = 0, var Voucher: String = "", var Caratteristiche: String = "", var Requisiti: String = "",
    var Tipo_sconto: String = "percentuale", var Valore: Double = 0.0, var Minimo_ordine: Double = 0.0,
    var ID_utente: Int = 0, var ID_cliente: Int = 0, // both 0: public
    var Data_scadenza: String = "", var Attivo: Boolean = true, var Usato: Boolean = false
)
class Indirizzo(
    var ID: Int = 0, var ID_utente: Int = 0, var ID_cliente: Int = 0, var Predefinito: Boolean = false,
    var Destinatario: String = "", var Ragione_sociale: String = "", var Nome: String = "", var Cognome: String = "",
    var Indirizzo: String = "", var Numero_civico: String = "", var CAP: String = "", var Comune: String = "", var Provincia: String = "",
    var ID_nazione: String = "", var Telefono: String = "", var Cellulare: String = "", var Email: String = ""
)
class Riga(var ID_articolo: Int = 0, var ID_servizio_tipologia: Int = 0, var Quantita: Int = 0, var Prezzo_unitario: Double = 0.0, var Perc_IVA: Int = 0)
class Carrello(
    var ID_carrello: Int = 0, var ID_utente: Int = 0, var ID_cliente: Int = 0,
    var ID_modalita_pagamento: Int = 12, var ID_modalita_spedizione: Int = 0, var ID_indirizzo: Int = 0,
    var ID_voucher: Int = 0, var Piattaforma: String = "", var Stato: String = "aperto", // aperto, concluso, pagato
    var ID_ordine: Int = 0, var Righe: MutableList<Riga> = mutableListOf()
)
class Ordine(
    var ID_ordine: Int = 0, var Data: String = "", var ID_utente: Int = 0, var ID_cliente: Int = 0, var ID_carrello: Int = 0,
    var Intestatario: String = "", var ID_ordine_esito: Int = 1, var Note: String = "", var Note_esito: String = "",
    var ID_modalita_pagamento: Int = 12, var ID_modalita_spedizione: Int = 0, var ID_voucher: Int = 0,
    var Sconto: Double = 0.0, var Spese_spedizione: Double = 0.0, var Righe: MutableList<Riga> = mutableListOf(),
    var Spedizione: Map<String, String>? = null, var Shop_token: String = "", var Tracking: String = "",
    var Piattaforma: String = "", var Transaction_id: String = ""
)
class Notifica(
    var id: Long = 0, var ID_utente: Int = 0, var ID_cliente: Int = 0, var titolo: String = "", var messaggio: String = "",
    var dataora: Long = 0, var dettagli: JsonObject = JsonObject(), var letta: Boolean = false, var tipo: Int = 0
)
class FlipCategoria(var id_categoria_flipchart: String = "", var nome_categoria_flipchart: String = "")
class FlipPage(var id: String = "", var id_categoria_flipchart: String = "", var lang: String = "it", var title: String = "", var excerpt: String = "", var content: String = "", var immagine: String = "", var ordine: Int = 0)
class Reset(var Token: String = "", var Email: String = "", var Scadenza: Long = 0, var Usato: Boolean = false)

/** Everything the server holds; the seed fills the first part, the endpoints the rest. */
class State(
    var apiKeys: MutableList<String> = mutableListOf(),
    var serviceAccounts: MutableList<ServiceAccount> = mutableListOf(),
    var utenti: MutableList<Account> = mutableListOf(),
    var clienti: MutableList<Account> = mutableListOf(),
    var comuni: MutableList<Comune> = mutableListOf(),
    var nazioni: MutableList<Nazione> = mutableListOf(),
    var categorie: MutableList<Categoria> = mutableListOf(),
    var articoli: MutableList<Articolo> = mutableListOf(),
    var modiSpedizione: MutableList<ModalitaSpedizione> = mutableListOf(),
    var modiPagamento: MutableList<ModalitaPagamento> = mutableListOf(),
    var esiti: MutableList<Esito> = mutableListOf(),
    var voucher: MutableList<Voucher> = mutableListOf(),
    var indirizzi: MutableList<Indirizzo> = mutableListOf(),
    var carrelli: MutableList<Carrello> = mutableListOf(),
    var ordini: MutableList<Ordine> = mutableListOf(),
    var notifiche: MutableList<Notifica> = mutableListOf(),
    var flipCategorie: MutableList<FlipCategoria> = mutableListOf(),
    var flipPages: MutableList<FlipPage> = mutableListOf(),
    var versione: Map<String, String> = mapOf(),
    var resets: MutableList<Reset> = mutableListOf(),
    // filled at run time
    var sessions: MutableMap<String, Session> = mutableMapOf(),
    var devices: MutableMap<String, Pair<Int, Int>> = mutableMapOf(), // FCM token -> (ID_utente, ID_cliente)
    var documenti: MutableList<ByteArray> = mutableListOf()
)

class Session(val token: String, val refresh: String, val ssid: String, val account: Account?, val expires: Long, val refreshExpires: Long)

object Db {
    lateinit var s: State

    fun load() {
        val text = Db::class.java.getResourceAsStream("/seed.json")!!.reader(Charsets.UTF_8).readText()
        s = Gson().fromJson(text, State::class.java)
        s.clienti.forEach { it.kind = "C" }
        Billing.reset()
    }

    fun account(idU: Int, idC: Int): Account? = if (idU > 0) s.utenti.find { it.id == idU } else s.clienti.find { it.id == idC }
    fun byEmail(email: String) = (s.utenti + s.clienti).find { it.Email.equals(email.trim(), ignoreCase = true) }
}
