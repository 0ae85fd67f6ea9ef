/*
 * Extends SignupData with Tipo_utente, starting empty, and a nullable Firma_digitale, each with a
 * lower-case alias under a fixed JVM name.
 */
package it.cydanex.nightify.models

class SignupDataUtente: SignupData() {
    var Tipo_utente: String = ""
    var Firma_digitale: String? = null
    @get:JvmName("get_tipo_utente") @set:JvmName("set_tipo_utente") var tipo_utente by this::Tipo_utente
    @get:JvmName("get_firma_digitale") @set:JvmName("set_firma_digitale") var firma_digitale by this::Firma_digitale
}
