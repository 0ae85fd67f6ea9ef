/*
 * Collects the fields of a signup as mutable properties, with SignupDataCliente and
 * SignupDataUtente as subclasses. Each capitalised field starts null, false or empty. Each one
 * also has a lower-case alias delegating to it, whose getter and setter are emitted under fixed
 * JVM names. Reading or writing either name therefore changes the same value.
 */
package it.cydanex.nightify.models

open class SignupData {
    /**
     * CF and PIVA are read and written only under these names, as they have no lower-case alias
     * below.
     */
    var CF: String? = null
    var PIVA: String? = null
    var Ragione_sociale: String? = null
    var Tipo: String? = null
    var Nome: String? = null
    var Cognome: String? = null
    var Sesso: String? = null
    /**
     * Data is kept as a String, so no date format is checked here.
     */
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
    /**
     * Codice_sponsor is the only non-null String field, starting empty rather than null.
     */
    var Codice_sponsor: String = ""

    // The forms the screens and tasks read and write these fields in
    @get:JvmName("get_tipo") @set:JvmName("set_tipo") var tipo by this::Tipo
    @get:JvmName("get_nome") @set:JvmName("set_nome") var nome by this::Nome
    @get:JvmName("get_cognome") @set:JvmName("set_cognome") var cognome by this::Cognome
    @get:JvmName("get_sesso") @set:JvmName("set_sesso") var sesso by this::Sesso
    @get:JvmName("get_data") @set:JvmName("set_data") var data by this::Data
    @get:JvmName("get_comune") @set:JvmName("set_comune") var comune by this::Comune
    @get:JvmName("get_provincia") @set:JvmName("set_provincia") var provincia by this::Provincia
    @get:JvmName("get_nazione") @set:JvmName("set_nazione") var nazione by this::Nazione
    @get:JvmName("get_residenza_Indirizzo") @set:JvmName("set_residenza_Indirizzo") var residenza_Indirizzo by this::Residenza_Indirizzo
    @get:JvmName("get_residenza_Numero_civico") @set:JvmName("set_residenza_Numero_civico") var residenza_Numero_civico by this::Residenza_Numero_civico
    @get:JvmName("get_residenza_CAP") @set:JvmName("set_residenza_CAP") var residenza_CAP by this::Residenza_CAP
    @get:JvmName("get_residenza_Comune") @set:JvmName("set_residenza_Comune") var residenza_Comune by this::Residenza_Comune
    @get:JvmName("get_residenza_Provincia") @set:JvmName("set_residenza_Provincia") var residenza_Provincia by this::Residenza_Provincia
    @get:JvmName("get_residenza_Nazione") @set:JvmName("set_residenza_Nazione") var residenza_Nazione by this::Residenza_Nazione
    /**
     * This alias uses a lower-case s, unlike the residenza_ aliases, which keep the capital letter
     * after the underscore.
     */
    @get:JvmName("get_ragione_sociale") @set:JvmName("set_ragione_sociale") var ragione_sociale by this::Ragione_sociale
    @get:JvmName("get_email") @set:JvmName("set_email") var email by this::Email
    @get:JvmName("get_contatti_Cellulare") @set:JvmName("set_contatti_Cellulare") var contatti_Cellulare by this::Contatti_Cellulare
    @get:JvmName("get_password") @set:JvmName("set_password") var password by this::Password
    /**
     * The three Boolean aliases keep get_ names rather than is-style names, because JvmName fixes
     * them.
     */
    @get:JvmName("get_delega_iscritto_da") @set:JvmName("set_delega_iscritto_da") var delega_iscritto_da by this::Delega_iscritto_da
    @get:JvmName("get_accettazione") @set:JvmName("set_accettazione") var accettazione by this::Accettazione
    @get:JvmName("get_accettazione2") @set:JvmName("set_accettazione2") var accettazione2 by this::Accettazione2
    @get:JvmName("get_codice_sponsor") @set:JvmName("set_codice_sponsor") var codice_sponsor by this::Codice_sponsor
}
