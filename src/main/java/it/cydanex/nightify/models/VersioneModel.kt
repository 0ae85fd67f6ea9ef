/*
 * Serializable shape of the version file for kotlinx.serialization; both nested levels are
 * required when decoding.
 */
package it.cydanex.nightify.models

import kotlinx.serialization.Serializable

/** The version file: {"versione":{"ID_version_android":"1.0"}}. */
@Serializable
class VersioneModel(val versione: Versione) {
    @Serializable
    class Versione(val ID_version_android: String)
}
