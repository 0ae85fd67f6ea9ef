package it.cydanex.nightify.models

/**
 * Open so that SignupDataCliente and SignupDataUtente share these fields. String fields default to
 * null, the flags to false, and Codice_sponsor to an empty string.
 */
open class SignupData {
    var CF: String? = null
    var PIVA: String? = null
    var Ragione_sociale: String? = null
    var Tipo: String? = null
    var Nome: String? = null
    var Cognome: String? = null
    var Sesso: String? = null
    var Data: String? = null
    var Comune: String? = null
    var Provincia: String? = null
    var Nazione: String? = null
    var Residenza_Indirizzo: String? = null
    var Residenza_Numero_civico: String? = null
    var Residenza_CAP: String? = null
    var Residenza_Comune: String? = null
    var Residenza_Provincia: String? = null
    var Residenza_Nazione: String? = null
    var Email: String? = null
    var Contatti_Cellulare: String? = null
    var Password: String? = null
    var Delega_iscritto_da: Boolean = false
    var Accettazione: Boolean = false
    var Accettazione2: Boolean = false
    var Codice_sponsor: String = ""
}
