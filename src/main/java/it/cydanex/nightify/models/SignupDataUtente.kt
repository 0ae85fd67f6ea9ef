package it.cydanex.nightify.models

/**
 * Adds Tipo_utente, which defaults to empty, and Firma_digitale, which defaults to null.
 */
class SignupDataUtente: SignupData() {
    var Tipo_utente: String = ""
    var Firma_digitale: String? = null
    var tipo_utente by this::Tipo_utente
    var firma_digitale by this::Firma_digitale
}
