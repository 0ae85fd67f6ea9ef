// Stand-in for Firebase Auth (not served): a plain in-memory, process-wide sign-in with only the
// members the app calls. Accounts are made by createUserWithEmailAndPassword and checked by
// signInWithEmailAndPassword; a Google or Facebook credential signs in a user derived from what it
// carries. No mail leaves: sent mails are recorded in FirebaseAuth.outbox, and applyActionCode(code)
// applies a verification code from there. ID tokens are unsigned JWTs
// base64url({"alg":"none","typ":"JWT"}).base64url({"email","user_id","sub","iat","exp"}). that the
// server replacement (stubs/server) decodes. Provider profiles stand for the providers' own
// accounts (the e-mail and name they give) and only a test's own call registers them
// (registerProviderProfile): a Facebook credential whose access token has a profile signs in with
// its e-mail, one without signs in with no e-mail; the Apple provider flow signs in the registered
// Apple profile, and without one it fails as a provider not enabled for the project.
package com.google.firebase.auth

import android.app.Activity
import android.util.Base64
import android.util.Patterns
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** A mail the stand-in "sent": kind is VERIFY_EMAIL or PASSWORD_RESET. */
class SentMail(val email: String, val kind: String, val code: String)

internal class Account(val uid: String, val email: String?, val password: String?, val displayName: String?) {
    @Volatile var verified = false
}

class FirebaseAuth private constructor() {
    private val accounts = mutableListOf<Account>()
    private val verifyCodes = mutableMapOf<String, Account>()
    private val mails = CopyOnWriteArrayList<SentMail>()
    private val profiles = mutableMapOf<String, Account>()
    val outbox: List<SentMail> get() = mails

    @Volatile var currentUser: FirebaseUser? = null
        private set

    /** No provider sign-in is ever left in progress. */
    val pendingAuthResult: Task<AuthResult>? get() = null

    fun signOut() {
        currentUser = null
    }

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val e = email.lowercase()
        return when {
            !Patterns.EMAIL_ADDRESS.matcher(e).matches() -> badEmail()
            accounts.any { it.email == e } ->
                fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
            password.length < 6 ->
                fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]")
            else -> signIn(Account(UUID.randomUUID().toString(), e, password, null).also { accounts += it })
        }
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val e = email.lowercase()
        val account = accounts.find { it.email == e }
        return when {
            !Patterns.EMAIL_ADDRESS.matcher(e).matches() -> badEmail()
            account == null -> noUser()
            account.password != password ->
                fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.")
            else -> signIn(account)
        }
    }

    /** The provider's own account behind [key] (Facebook: the access token; Apple: none). */
    @Synchronized
    fun registerProviderProfile(providerId: String, key: String?, email: String, name: String?) {
        profiles["$providerId:${key.orEmpty()}"] = Account(derivedUid(providerId, email), email.lowercase(), null, name)
    }

    /** Google: the ID token's email, sub and name; a Google user counts as verified. Facebook: a
     *  uid derived from the access token, and the e-mail of its registered profile, if any. */
    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.provider == FacebookAuthProvider.PROVIDER_ID) {
            val p = profiles["${credential.provider}:${credential.token}"]
            return signIn(providerAccount(derivedUid(credential.provider, credential.token), p?.email, p?.displayName))
        }
        val claims = try {
            JSONObject(String(Base64.decode(credential.token!!.split('.')[1], Base64.URL_SAFE)))
        } catch (e: Exception) {
            null
        }
        val sub = claims?.optString("sub").orEmpty()
        if (claims == null || sub.isEmpty()) {
            return fail("ERROR_INVALID_CREDENTIAL", "The provided credential is malformed or has expired.")
        }
        val email = claims.optString("email").lowercase().ifEmpty { null }
        val account = providerAccount(derivedUid(credential.provider, sub), email, claims.optString("name").ifEmpty { null })
        account.verified = true
        return signIn(account)
    }

    @Synchronized
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        val p = profiles["${provider.providerId}:"] ?: return fail("ERROR_OPERATION_NOT_ALLOWED",
            "This operation is not allowed. You must enable this service in the console.")
        return signIn(providerAccount(p.uid, p.email, p.displayName))
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> {
        // As the real one does, an empty address throws at once instead of failing the task.
        require(email.isNotEmpty()) { "Given String is empty or null" }
        val e = email.lowercase()
        if (!Patterns.EMAIL_ADDRESS.matcher(e).matches()) return badEmail()
        if (accounts.none { it.email == e }) return noUser()
        mails += SentMail(e, "PASSWORD_RESET", UUID.randomUUID().toString())
        return Tasks.forResult(null)
    }

    @Synchronized
    internal fun delete(account: Account): Task<Void> {
        accounts.remove(account)
        if (currentUser?.uid == account.uid) currentUser = null
        return Tasks.forResult(null)
    }

    @Synchronized
    internal fun sendEmailVerification(account: Account): Task<Void> {
        val code = UUID.randomUUID().toString()
        verifyCodes[code] = account
        mails += SentMail(account.email.orEmpty(), "VERIFY_EMAIL", code)
        return Tasks.forResult(null)
    }

    /** Applies a VERIFY_EMAIL code from the outbox, once. */
    @Synchronized
    fun applyActionCode(code: String): Task<Void> {
        val account = verifyCodes.remove(code) ?: return fail("ERROR_INVALID_ACTION_CODE",
            "The action code is invalid. This can happen if the code is malformed, expired, or has already been used.")
        account.verified = true
        return Tasks.forResult(null)
    }

    private fun providerAccount(uid: String, email: String?, name: String?): Account =
        accounts.find { it.uid == uid || (email != null && it.email == email) }
            ?: Account(uid, email, null, name).also { accounts += it }

    private fun derivedUid(provider: String, key: String?) =
        UUID.nameUUIDFromBytes("$provider:$key".toByteArray()).toString()

    private fun signIn(account: Account): Task<AuthResult> =
        Tasks.forResult(AuthResult(FirebaseUser(account).also { currentUser = it }))

    private fun <T> badEmail(): Task<T> = fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.")

    private fun <T> noUser(): Task<T> = fail("ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted.")

    private fun <T> fail(code: String, message: String): Task<T> = Tasks.forException(FirebaseAuthException(code, message))

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor(private val account: Account) {
    val uid: String get() = account.uid
    val email: String? get() = account.email
    val displayName: String? get() = account.displayName
    val isEmailVerified: Boolean get() = account.verified

    /** A fresh token on every call, valid for an hour. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val iat = System.currentTimeMillis() / 1000
        val claims = JSONObject().put("email", account.email).put("user_id", uid).put("sub", uid)
            .put("iat", iat).put("exp", iat + 3600)
        return Tasks.forResult(GetTokenResult(b64("""{"alg":"none","typ":"JWT"}""") + "." + b64(claims.toString()) + "."))
    }

    fun sendEmailVerification(): Task<Void> = FirebaseAuth.getInstance().sendEmailVerification(account)

    /** Removes the account and, if it is the one signed in, signs it out. */
    fun delete(): Task<Void> = FirebaseAuth.getInstance().delete(account)

    private fun b64(s: String) =
        Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}

class GetTokenResult internal constructor(val token: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(val provider: String, internal val token: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken)
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    fun getCredential(accessToken: String) = AuthCredential(PROVIDER_ID, accessToken)
}

class OAuthProvider private constructor(val providerId: String) {
    class Builder internal constructor(private val providerId: String) {
        /** Scopes only matter to the provider's own sign-in page, which the stand-in does not have. */
        fun setScopes(scopes: List<String>) = this

        fun build() = OAuthProvider(providerId)
    }

    companion object {
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}
