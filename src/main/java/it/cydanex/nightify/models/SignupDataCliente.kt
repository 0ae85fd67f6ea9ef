/*
 * Adds nothing to SignupData, so it carries exactly the inherited fields.
 */
package it.cydanex.nightify.models

class SignupDataCliente: SignupData() {
}
