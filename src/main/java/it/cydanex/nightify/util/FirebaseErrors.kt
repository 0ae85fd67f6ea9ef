/*
 * Maps an error message to a localized string resource by searching it for known message texts.
 * The checks run top to bottom, ignoring case, and the first text found anywhere in the message
 * wins. A message that matches none of them maps to the unknown-error resource.
 */
package it.cydanex.nightify.util

import android.content.Context
import it.cydanex.nightify.R

object FirebaseErrors {
    /**
     * Public text; getTranslatedError never returns it, using the unknown-error string resource
     * instead.
     */
    const val UNKNOWN_ERROR = "Unknown error"

    private const val CUSTOM_TOKEN_FORMAT_ERROR = "The custom token format is incorrect. Please check the documentation."
    private const val CUSTOM_TOKEN_AUDIENCE_ERROR = "The custom token corresponds to a different audience."
    private const val CREDENTIAL_MALFORMED_ERROR = "The provided credential is malformed or has expired."
    private const val USER_DISABLED_ERROR = "The user account has been disabled by an administrator."
    private const val OPERATION_NOT_ALLOWED_ERROR = "This operation is not allowed. You must enable this service in the console."
    private const val EMAIL_IN_USE_ERROR = "The email address is already in use by another account."
    private const val EMAIL_BADLY_FORMATTED_ERROR = "The email address is badly formatted."
    private const val INVALID_PASSWORD_ERROR = "The password is invalid or the user does not have a password."
    private const val TOO_MANY_LOGIN_ATTEMPTS_ERROR = "There have been too many unsuccessful login attempts. Please try again later."
    private const val USER_NOT_FOUND_ERROR = "There is no user record corresponding to this identifier. The user may have been deleted."

    /**
     * A bare code rather than a sentence; a message such as "Error: invalid_login_credentials"
     * still matches, because case is ignored and any position counts.
     */
    private const val INVALID_LOGIN_CREDENTIALS = "INVALID_LOGIN_CREDENTIALS"

    private const val INTERNET = "INTERNET"

    /**
     * Because contains is used, a longer message that wraps a known sentence with a prefix or
     * suffix still maps to that sentence's resource.
     */
    fun getTranslatedError(context: Context, error: String) : String {
        return when {
            error.contains(CUSTOM_TOKEN_FORMAT_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_custom_token_format_error)
            error.contains(CUSTOM_TOKEN_AUDIENCE_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_custom_token_audience_error)
            error.contains(CREDENTIAL_MALFORMED_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_credential_malformed_error)
            error.contains(USER_DISABLED_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_user_disabled_error)
            error.contains(OPERATION_NOT_ALLOWED_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_operation_not_allowed_error)
            error.contains(EMAIL_IN_USE_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_email_in_use_error)
            error.contains(EMAIL_BADLY_FORMATTED_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_email_badly_formatted_error)
            error.contains(INVALID_PASSWORD_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_invalid_password_error)
            error.contains(TOO_MANY_LOGIN_ATTEMPTS_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_too_many_login_attempts_error)
            error.contains(USER_NOT_FOUND_ERROR, ignoreCase = true) -> context.getString(R.string.firebase_user_not_found_error)
            error.contains(INVALID_LOGIN_CREDENTIALS, ignoreCase = true) -> context.getString(R.string.firebase_invalid_login_credentials_error)
            else -> context.getString(R.string.firebase_unknown_error)
        }
    }
}
