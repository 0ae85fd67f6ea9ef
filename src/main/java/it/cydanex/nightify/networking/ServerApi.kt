/*
 * Wraps the app's calls to its backend and holds the process-wide session those calls depend on. A
 * ServerApi instance restores saved tokens from SharedPreferences and refreshes them. It then
 * loads the profile through AuthCompleteProfile and notifies ProfiloPronto subscribers. Request
 * methods pack their parameters into an AsyncTaskParcel and start a task; authenticated ones go
 * through submitTaskRunnable, so they wait while auth is pending or expired. The top-level
 * functions below do the HTTP work: they encode form, JSON or multipart bodies, add the API key
 * and X-Authorization headers, refresh the token on some 401 replies and parse replies into a
 * JSONObject, sharing state through the top-level authInfo and loading variables.
 */
package it.cydanex.nightify.networking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.language.localization.PrefHelper
import it.cydanex.nightify.models.ConfermaPagamentoCYDANEX
import it.cydanex.nightify.models.IndirizzoSpedizione
import it.cydanex.nightify.models.Notifica
import it.cydanex.nightify.models.Profilo
import it.cydanex.nightify.models.SignupDataCliente
import it.cydanex.nightify.models.SignupDataUtente
import it.cydanex.nightify.models.VersioneModel
import it.cydanex.nightify.networking.tasks.AddCarrelloTask
import it.cydanex.nightify.networking.tasks.AddCarrelloTaskTwo
import it.cydanex.nightify.networking.tasks.CambiaModalitaPagamentoTask
import it.cydanex.nightify.networking.tasks.ChangePasswordTask
import it.cydanex.nightify.networking.tasks.ChangeProfilePicTask
import it.cydanex.nightify.networking.tasks.ConfermaOrdineStep1Task
import it.cydanex.nightify.networking.tasks.ConfermaOrdineStep2Task
import it.cydanex.nightify.networking.tasks.DeleteAccountTask
import it.cydanex.nightify.networking.tasks.DeleteIndirizzoSpedizioneTask
import it.cydanex.nightify.networking.tasks.GetArticoloTask
import it.cydanex.nightify.networking.tasks.GetCarrelloTask
import it.cydanex.nightify.networking.tasks.GetCategorieTask
import it.cydanex.nightify.networking.tasks.GetEsitoOrdineTask
import it.cydanex.nightify.networking.tasks.GetFlipChartTask
import it.cydanex.nightify.networking.tasks.GetHomeProductsTask
import it.cydanex.nightify.networking.tasks.GetIndirizziSpedizioneTask
import it.cydanex.nightify.networking.tasks.GetIndirizzoSpedizioneTask
import it.cydanex.nightify.networking.tasks.GetModPagamentoTask
import it.cydanex.nightify.networking.tasks.GetModSpedizioneTask
import it.cydanex.nightify.networking.tasks.GetNotificheBadgeTask
import it.cydanex.nightify.networking.tasks.GetNotificheTask
import it.cydanex.nightify.networking.tasks.GetOrdineTask
import it.cydanex.nightify.networking.tasks.GetOrdiniTask
import it.cydanex.nightify.networking.tasks.GetProductsTask
import it.cydanex.nightify.networking.tasks.GetTaxNumberTask
import it.cydanex.nightify.networking.tasks.GetUtenteTask
import it.cydanex.nightify.networking.tasks.GetVersioneTask
import it.cydanex.nightify.networking.tasks.GetVoucherTask
import it.cydanex.nightify.networking.tasks.ImageDocumentTask
import it.cydanex.nightify.networking.tasks.LoginTask
import it.cydanex.nightify.networking.tasks.NotificheMarkReadTask
import it.cydanex.nightify.networking.tasks.ProfiloTask
import it.cydanex.nightify.networking.tasks.RefreshTokenTask
import it.cydanex.nightify.networking.tasks.RemoveCarrelloTask
import it.cydanex.nightify.networking.tasks.ReordeableTask
import it.cydanex.nightify.networking.tasks.ReorderTask
import it.cydanex.nightify.networking.tasks.ResetPasswordFinalizeTask
import it.cydanex.nightify.networking.tasks.ResetPasswordTask
import it.cydanex.nightify.networking.tasks.RicercaCittaTask
import it.cydanex.nightify.networking.tasks.RicercaNazioneTask
import it.cydanex.nightify.networking.tasks.RicercaSponsorTask
import it.cydanex.nightify.networking.tasks.SalvaIndirizzoSpedizioneTask
import it.cydanex.nightify.networking.tasks.SignupClienteTask
import it.cydanex.nightify.networking.tasks.SignupUtenteFirebaseTask
import it.cydanex.nightify.networking.tasks.UpdateCarrelloTask
import it.cydanex.nightify.notifiche.FCMService
import java.io.File
import java.io.FileInputStream
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.networking.tasks.RefreshRequiredException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.HashMap

/**
 * Entry point for backend calls. Many methods dereference ctx with !! (preferences, cache dir,
 * language, profile callback), so a null context fails on first use. authFailure runs only when
 * the startup token refresh in doAuth fails. Building an instance can have side effects: the init
 * block may start a token refresh and a profile load.
 */
class ServerApi(val ctx: Context?, val authFailure: Runnable? = null) {

    /**
     * Snapshot of what storeCredentials saved under the API preferences. getStoredCredentials
     * builds a fresh one on every call, so changing its fields writes nothing back.
     */
    class Credentials(var token: String) {
        /**
         * A token counts as valid whenever it is non-empty; expiry is not checked here.
         */
        fun isValid(): Boolean {
            return token.length > 0
        }

        /**
         * Stays 0 unless getStoredCredentials copies a stored id in; 0 is also the preferences
         * default when nothing was stored.
         */
        var idcliente = 0
        var idutente = 0
        var refreshToken = ""
    }

    /**
     * Callback for ProfiloTask. On success it fills authInfo.profilo from the reply's Data object,
     * marks auth complete, notifies subscribers and registers the push token. On failure it wipes
     * the session and opens LoginActivity. doAuth, doLogin and updateProfilePic all use it.
     */
    private class AuthCompleteProfile(val ctx: Context, val serverApi: ServerApi) : ApiCallComplete {

        override fun onSuccess(data: JSONObject) {
            // Starts from fixed fallback values so subscribers never receive a null profile.
            // Fields are read in order and the first missing required key throws, so that field
            // and every later one keep their fallback.
            authInfo.profilo = Profilo("Non", "Valido", "", "Non specificata")
            // Read outside the try block, so a reply without Data throws out of onSuccess before
            // auth is marked complete.
            val jodati = data.getJSONObject("Data")
            try {
                authInfo.profilo!!.nome = jodati.getString("Nome")
                authInfo.profilo!!.cognome = jodati.getString("Cognome")
                authInfo.profilo!!.citta = jodati.getString("Comune")
                // optString gives an empty string instead of throwing when Fototessera is absent,
                // so a missing photo never stops the assignments that follow.
                authInfo.fototessera = jodati.optString("Fototessera")
                // Immagine is optional; when absent the profile keeps whatever immagine the
                // fallback Profilo was built with.
                if (jodati.has("Immagine")) {
                    authInfo.profilo?.immagine = jodati.getString("Immagine")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Placed after the try block, so auth is marked complete even when some profile fields
            // were missing. The current token is passed both in the token slot and as the last
            // argument.
            authInfo.authComplete(authInfo.SSID, authInfo.token, authInfo.idcliente, authInfo.idutente, authInfo.token!!, authInfo.fototessera)
            // Each subscriber is notified but not removed, so a later profile reload, for example
            // after updateProfilePic, calls every one of them again.
            for (pending in authInfo.pendingProfilo) {
                pending.ready(authInfo.profilo!!)
            }
            // Fetched on the calling thread before the background block, so the POST only reads
            // captured values and authInfo.
            val token = FCMService.getToken(ctx)
            // Registers the push token for this user in the background
            doAsync {
                // Ids go out as strings. nome and cognome come from the profile just built, so
                // they are the fallback values when the reply lacked them.
                val values = mapOf("utente" to authInfo.idutente.toString(),
                        "cliente" to authInfo.idcliente.toString(),
                        "token" to token,
                        "nome" to authInfo.profilo!!.nome,
                        "cognome" to authInfo.profilo!!.cognome)
                val resp = sendPOST("https://api.example/push/subscribe.php", values)
                // Any value other than success == 1 is only logged; the subscription is not
                // retried and the login flow is not affected.
                if (resp.getInt("success") != 1) {
                    Log.e("FB", resp.toString())
                }
            }
        }

        /**
         * Any profile load failure ends the session: the message is shown, tokens are cleared in
         * memory and on disk, and LoginActivity is started.
         */
        override fun onFailure(message: String) {
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
            authInfo.token = ""
            authInfo.refreshToken = ""
            // Stores ids of -1, unlike logout which stores 0, so a later getStoredCredentials
            // returns -1 for both ids.
            serverApi.storeCredentials("", "", -1, -1)
            val intent = Intent(ctx, LoginActivity::class.java)
            ctx.startActivity(intent)
            // When ctx is an Activity it is closed, so back navigation does not return to it from
            // the login screen.
            if (ctx is Activity) {
                ctx.finish()
            }
        }
    }

    /**
     * Runs at once, not through submitTaskRunnable, so it does not wait for a pending auth; the
     * ids are whatever values authInfo holds right now.
     */
    fun getVoucher(cb: ApiCallComplete) {
        val values = mapOf("ID_cliente" to authInfo.idcliente!!, "ID_utente" to authInfo.idutente!!)
        val task = AsyncTaskParcel(cb, this, values)
        GetVoucherTask().execute(task)
    }

    /**
     * Needs no auth and sends no parameters; the typed callback receives a VersioneModel.
     */
    fun getVersion(cb: ApiCallCompleteV2<VersioneModel>) {
        val task = AsyncTaskParcelV2(cb, this, mapOf())
        GetVersioneTask().execute(task)
    }

    /**
     * Flip chart for one category; like the no-argument form it is not gated on auth.
     */
    fun getFlipChart(idcategoria: String, cb: ApiCallComplete) {
        val task = AsyncTaskParcel(cb, this, mapOf("idcategoria" to idcategoria))
        GetFlipChartTask().execute(task)
    }

    /**
     * Sends an empty map, unlike the top-level getFlipChart(cb), which adds lang=en.
     */
    fun getFlipChart(cb: ApiCallComplete) {
        val task = AsyncTaskParcel(cb, this, mapOf())
        GetFlipChartTask().execute(task)
    }

    /**
     * Auth counts as complete only once SSID is non-null and non-empty; holding a token alone is
     * not enough.
     */
    fun isAuthComplete(): Boolean {
        if (authInfo != null && authInfo.SSID != null) {
            if (authInfo.SSID!!.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Sets up shared state. The image-loading map is created on the first construction only. If
     * authInfo.token is anything other than the empty string, the existing session is reused and
     * no network call starts. Otherwise a fresh AuthInfo is filled from preferences and doAuth
     * validates it.
     */
    init {
        if (loading == null) {
            loading = HashMap()
        }
        if (authInfo != null && authInfo.token != "") {
            //già fatta l'autenticazione
        } else {
            authInfo = AuthInfo()
            authInfo.token = getStoredCredentials().token
            authInfo.refreshToken = getStoredCredentials().refreshToken
            doAuth()
        }
    }

    /**
     * Uploads a new profile picture. On success it reloads the profile, so authInfo.profilo and
     * every registered ProfiloPronto see the new image. The file is read fully and encoded on the
     * calling thread, and a failed upload is ignored silently.
     */
    fun updateProfilePic(profpic: File) {
        val fis = FileInputStream(profpic)
        val cb = object: ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                // A new AuthCompleteProfile per upload; if the reload fails, its failure path logs
                // the user out just as in doAuth.
                val cb = AuthCompleteProfile(ctx!!, this@ServerApi)
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf())
                ProfiloTask().execute(task)
            }

            override fun onFailure(message: String) {

            }
        }
        // Base64.DEFAULT inserts line breaks into the output. The data URL prefix names image/jpeg
        // whatever the file's real format.
        val base64 = Base64.encode(fis.readBytes(), Base64.DEFAULT)
        val values = mapOf("immagine" to "data:image/jpeg;base64," + String(base64), "filename" to profpic.name)
        val task = AsyncTaskParcel(cb, this, values)
        ChangeProfilePicTask().execute(task)
    }

    /**
     * Uses the same encoding as updateProfilePic, but the server reply goes straight to the
     * caller's callback and nothing is reloaded.
     */
    fun postImageDocument(cb: ApiCallComplete, document: File) {
        val fis = FileInputStream(document)
        val base64 = Base64.encode(fis.readBytes(), Base64.DEFAULT)
        val values = mapOf("File" to "data:image/jpeg;base64," + String(base64))
        val task = AsyncTaskParcel(cb, this, values)
        ImageDocumentTask().execute(task)
    }

    /**
     * Queued through submitTaskRunnable, so with auth pending or expired the check is deferred,
     * not sent.
     */
    fun isReorderable(idOrdine: String, cb: ApiCallCompleteV2<JSONObject>) {
        submitTaskRunnable(object: Runnable {
            override fun run() {
                val task = AsyncTaskParcelV2(cb, this@ServerApi, mapOf("order" to idOrdine))
                ReordeableTask().execute(task)
            }

        })
    }

    /**
     * Same gating as isReorderable, but the order id travels under the key ID_ORDINE instead of
     * order.
     */
    fun reorder(idOrdine: String, cb: ApiCallCompleteV2<JSONObject>) {
        submitTaskRunnable(object: Runnable {
            override fun run() {
                val task = AsyncTaskParcelV2(cb, this@ServerApi, mapOf("ID_ORDINE" to idOrdine))
                ReorderTask().execute(task)
            }

        })
    }

    /**
     * Overwrites the stored tokens with empty strings and both ids with 0. It then replaces the
     * shared AuthInfo, so every other ServerApi instance loses the session too.
     */
    fun logout() {
        getStoredCredentials()
        storeCredentials("", "", 0, 0)
        authInfo = AuthInfo()
    }

    /**
     * Restores the session from preferences and validates it by refreshing the token first; only a
     * successful refresh leads to the profile and cart loads. Ids are stored as Int but kept as
     * strings in authInfo, so an id that was never stored becomes "0".
     */
    private fun doAuth() {
        if (authInfo != null) {
            authInfo.idutente = getStoredCredentials().idutente.toString()
        }
        if (authInfo != null) {
            authInfo.idcliente = getStoredCredentials().idcliente.toString()
        }
        if (authInfo != null) {
            authInfo.token = getStoredCredentials().token
        }
        if (authInfo != null) {
            authInfo.refreshToken = getStoredCredentials().refreshToken
        }
        val cb = AuthCompleteProfile(ctx!!, this)
        val task = AsyncTaskParcel(cb, this, mapOf())
        // The profile is loaded only once the token refresh succeeds
        val refreshTask = object: ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    // Reuses the parcel built above, whose callback is AuthCompleteProfile, so
                    // that class handles the profile's success or failure.
                    ProfiloTask().execute(task)
                    // Started right after ProfiloTask is launched, without waiting for the profile
                    // result.
                    authInfo.loadCarrello(ctx)
                }

                override fun onFailure(message: String) {
                    Log.e("preauth", message)
                    // Clears both tokens but keeps the stored ids, so the user ids survive a
                    // failed refresh; the optional authFailure hook then decides what the user
                    // sees.
                    storeCredentials("", "", getStoredCredentials().idutente, getStoredCredentials().idcliente)
                    authFailure?.run()
                }

        }
        // Started only after authInfo holds the stored tokens and ids and both callbacks exist.
        RefreshTokenTask().execute(AsyncTaskParcel(refreshTask, this, mapOf()))
    }

    /**
     * Reads the four values that storeCredentials writes. Missing entries fall back to an empty
     * token, an empty refresh token and ids of 0. Each call reads preferences again, so it sees
     * writes made through apply even before they reach disk.
     */
    fun getStoredCredentials(): Credentials {
        val prefs = ctx!!.getSharedPreferences("API", Context.MODE_PRIVATE)
        val c = Credentials(prefs.getString("authtoken", "") ?: "")
        c.idcliente = prefs.getInt("idcliente", 0)
        c.idutente = prefs.getInt("idutente", 0)
        c.refreshToken = prefs.getString("refreshtoken", "") ?: ""
        return c
    }

    /**
     * Writes all four values in one edit and commits with apply: the in-memory preferences change
     * at once and the disk write happens later. Argument order is token, refresh token, idutente,
     * idcliente.
     */
    fun storeCredentials(token: String, refreshtoken: String, idutente: Int, idcliente: Int) {
        val prefs = ctx!!.getSharedPreferences("API", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit?.putString("authtoken", token)
        edit?.putInt("idutente", idutente)
        edit?.putInt("idcliente", idcliente)
        edit?.putString("refreshtoken", refreshtoken)
        edit?.apply()
    }

    /**
     * Uses the same SSID test as isAuthComplete; the fallback below covers the case where auth is
     * still pending.
     */
    fun isAuthPendingOrComplete(): Boolean {
        if (authInfo != null && authInfo.SSID != null) {
            if (authInfo.SSID!!.isNotEmpty()) {
                return true
            }
        }
        // Without a non-empty SSID, true only while auth is still pending.
        return authInfo.pending
    }

    /**
     * Registers sub for every future profile load and, when a profile is already present, also
     * calls it at once. Example: called after login, ready fires immediately and again each time
     * AuthCompleteProfile runs later. Nothing here removes a subscriber, so each registration
     * keeps its callback alive.
     */
    fun getProfilo(sub: ProfiloPronto) {
        if (authInfo.profilo == null) {
            authInfo.pendingProfilo.add(sub)
        } else if (authInfo.profilo != null) {
            authInfo.pendingProfilo.add(sub)
            sub.ready(authInfo.profilo!!)
        }
    }

    /**
     * Replaces the shared session before the request, dropping any earlier login for all
     * instances; the server result goes straight to cb.
     */
    fun getTaxNumber(nome: String, cognome: String, sesso: String, comune: String, data_nascita: String, cb: ApiCallComplete) {
        authInfo = AuthInfo()
        val values = mapOf("nome" to nome, "comune" to comune, "sesso" to sesso, "cognome" to cognome, "data_nascita" to data_nascita)
        val callback = object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                val complete = AuthCompleteProfile(ctx!!, this@ServerApi)
                val profiloTask = AsyncTaskParcel(complete, this@ServerApi, mapOf())
                cb.onSuccess(data)
            }

            override fun onFailure(message: String) {
                cb.onFailure(message)
            }
        }
        val task = AsyncTaskParcel(callback, this, values)
        GetTaxNumberTask().execute(task)
    }

    /**
     * Starts from a fresh AuthInfo, discarding the previous session for all instances. On success
     * the profile load is launched and cb.onSuccess runs right after, before the profile arrives.
     * Code that needs the profile waits for it through getProfilo.
     */
    fun doLogin(username: String, password: String, cb: ApiCallComplete) {
        authInfo = AuthInfo()
        val values = mapOf("username" to username, "password" to password)
        val callback = object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                val complete = AuthCompleteProfile(ctx!!, this@ServerApi)
                val profiloTask = AsyncTaskParcel(complete, this@ServerApi, mapOf())
                ProfiloTask().execute(profiloTask)
                cb.onSuccess(data)
            }

            override fun onFailure(message: String) {
                cb.onFailure(message)
            }
        }
        val task = AsyncTaskParcel(callback, this, values)
        LoginTask().execute(task)
    }

    // Calls are queued while authentication is pending or the token has expired
    private fun submitTaskRunnable(r: Runnable) {
        // Pending and expired lead to the same outcome: the runnable waits in
        // authInfo.pendingCalls, and this method never runs it later.
        if (authInfo.pending) {
            authInfo.pendingCalls.add(r)
        } else if (authInfo.isExpired()) {
            authInfo.pendingCalls.add(r)
        } else {
            // Only a settled, unexpired session runs the request at once on the calling thread.
            // run only starts an AsyncTask, so this call does not block.
            r.run()
        }
    }

    /**
     * Signup for a new customer, with no auth gating; the signup data travels in its own parcel
     * type.
     */
    fun SignupClienteUnregistered(sd: SignupDataCliente, cb: ApiCallComplete) {
        val task = SignupClienteAsyncTaskParcel(sd, this, cb, mapOf())
        SignupClienteTask().execute(task)
    }

    /**
     * Signup for a new user, handled by the Firebase-specific task, with no auth gating.
     */
    fun SignupUtenteUnregistered(sd: SignupDataUtente, cb: ApiCallComplete) {
        val task = SignupUtenteAsyncTaskParcel(sd, this, cb, mapOf())
        SignupUtenteFirebaseTask().execute(task)
    }

    /**
     * Looks up a user by email without going through submitTaskRunnable.
     */
    fun utenteGetRequest(email: String, cb: ApiCallComplete) {
        val task = AsyncTaskParcel(cb, this, mapOf("Email" to email))
        GetUtenteTask().execute(task)
    }

    /**
     * The task calls cb, and the same result is returned by blocking on get(), so the calling
     * thread waits for the whole request. Residenza is sent as si or no.
     */
    fun ricercaCitta(ricerca: String, residenza: Boolean, cb: ApiCallComplete): JSONObject {
        val task = AsyncTaskParcel(cb, this, mapOf("q" to ricerca, "Residenza" to if (residenza) "si" else "no"))
        return RicercaCittaTask().execute(task).get() as JSONObject
    }

    /**
     * Drops the current session, then blocks on get() for the result; with the empty callback the
     * return value is the only output. The cast throws if the task yields null or something other
     * than a JSONObject.
     */
    fun ricercaSponsorUnregistered(ricerca: String): JSONObject {
        authInfo = AuthInfo()
        val callback = object : ApiCallComplete {
            override fun onFailure(message: String) {

            }

            override fun onSuccess(data: JSONObject) {

            }
        }
        val task = AsyncTaskParcel(callback, this, mapOf<String, String>("q" to ricerca))
        return RicercaSponsorTask().execute(task).get() as JSONObject
    }

    /**
     * Same pattern as ricercaSponsorUnregistered; residence is sent exactly as given, not mapped
     * from a Boolean as in ricercaCitta.
     */
    fun ricercaNazioneUnregistered(ricerca: String, residence: String): JSONObject {
        authInfo = AuthInfo()
        val callback = object : ApiCallComplete {
            override fun onFailure(message: String) {

            }

            override fun onSuccess(data: JSONObject) {

            }
        }
        val task = AsyncTaskParcel(callback, this, mapOf("q" to ricerca, "Residenza" to residence))
        return RicercaNazioneTask().execute(task).get() as JSONObject
    }

    /**
     * First step of password reset, with Operazione set to Richiedi_reset. Canale carries type and
     * Dato_utenza the username. The shared session is reset first.
     */
    fun initiateReset(username: String, type: String, cb: ApiCallComplete) {
        authInfo = AuthInfo()
        val values: MutableMap<String, String> = mutableMapOf()
        values["Operazione"] = "Richiedi_reset"
        values["Canale"] = type
        values["Dato_utenza"] = username
        val task = AsyncTaskParcel(cb, this, values)
        ResetPasswordTask().execute(task)
    }

    /**
     * Second step of the reset: the code goes in as Token together with the new password, under
     * Operazione Esegui_reset.
     */
    fun finalizeReset(codice: String, password: String, cb: ApiCallComplete) {
        authInfo = AuthInfo()
        val values: MutableMap<String, String> = mutableMapOf()
        values["Operazione"] = "Esegui_reset"
        values["Token"] = codice
        values["Password"] = password
        val task = AsyncTaskParcel(cb, this, values)
        ResetPasswordFinalizeTask().execute(task)
    }

    /**
     * Simplest listing: sends only offset and no lang, unlike the other overloads.
     */
    fun getProducts(offset: Int, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = mapOf("offset" to offset.toString() + "")
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetProductsTask(ctx!!).execute(task)
            }
        })
    }

    /**
     * lang falls back to en when the preference is null. search and category_id are added only
     * when non-null, so passing null omits the filter instead of sending an empty value.
     */
    fun getProducts(offset: Int, cb: ApiCallComplete, search: String?, category_id: String?) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                values["offset"] = offset.toString()
                if (search != null) {
                    values["search"] = search;
                }
                if (category_id != null) {
                    values["category_id"] = category_id;
                }
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetProductsTask(ctx!!).execute(task)
            }
        })
    }

    /**
     * Like getProducts but handled by GetHomeProductsTask and without offset; with search left at
     * its default null, only lang is sent.
     */
    fun getHomeProducts(cb: ApiCallComplete, search: String? = null) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                if (search != null) {
                    values["search"] = search;
                }
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetHomeProductsTask(ctx!!).execute(task)
            }
        })
    }


    /**
     * Fullest listing: each optional filter is added only when non-null, under the keys
     * Data_inizio, Data_fine, citta and Limit. Example: offset 20, search null, location Roma
     * sends lang, offset=20 and citta=Roma.
     */
    fun getProducts(offset: Int, cb: ApiCallComplete, search: String?, category_id: String?, startDate:String?, endDate:String?, location:String?, limit: String? = null) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                values["offset"] = offset.toString()
                if (search != null) {
                    values["search"] = search;
                }
                if (category_id != null) {
                    values["category_id"] = category_id;
                }
                if (startDate != null) {
                    values["Data_inizio"] = startDate
                }
                if (endDate != null) {
                    values["Data_fine"] = endDate
                }
                if (location != null) {
                    values["citta"] = location
                }
                if (limit != null) {
                    values["Limit"] = limit
                }
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetProductsTask(ctx!!).execute(task)
            }
        })
    }

    /**
     * Same as the four-argument overload without search; note the different parameter order, with
     * cb last.
     */
    fun getProducts(offset: Int, category_id: String?, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                values["offset"] = offset.toString() + ""
                if (category_id != null) {
                    values["category_id"] = category_id
                }
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetProductsTask(ctx!!).execute(task)
            }
        })
    }

    /**
     * The empty-string concatenation only turns state into the String the map expects.
     */
    fun getCategories(cb: ApiCallComplete, state: String) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("state" to "" + state))
                GetCategorieTask().execute(task)
            }
        })
    }

    /**
     * Sends only lang, with the same en fallback as the listings.
     */
    fun getOrdini(cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetOrdiniTask().execute(task)
            }
        })
    }

    /**
     * Single order by id, gated on auth.
     */
    fun getOrdine(idordine: String, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("idordine" to idordine))
                GetOrdineTask().execute(task)
            }
        })
    }

    /**
     * Sends only lang; the order whose outcome is returned is not chosen by any parameter here.
     */
    fun getEsitoOrdine(cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                values["lang"] = preferences.langType ?: "en"
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                GetEsitoOrdineTask().execute(task)
            }
        })
    }

    /**
     * Old and new passwords travel as plain form values to the task, deferred while auth is
     * pending or expired.
     */
    fun changePassword(oldpassword: String, password: String, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("oldpassword" to oldpassword, "password" to password))
                ChangePasswordTask().execute(task)
            }
        })
    }

    /**
     * The cart id is sent under ID_CARRELLO.
     */
    fun getCarrello(idCarrello: String, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("ID_CARRELLO" to idCarrello))
                GetCarrelloTask().execute(task)
            }
        })

    }

    /**
     * variables is passed through unchanged, so the caller chooses every key.
     */
    fun updateCarrello(cb: ApiCallComplete, variables: Map<String, String>) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, variables)
                UpdateCarrelloTask().execute(task)
            }
        })
    }

    /**
     * Sends only lang, with the en fallback.
     */
    fun getIndirizziSpedizione(cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val map = HashMap<String, String>()
                val preferences = PrefHelper.getInstance(ctx!!)
                map["lang"] = preferences.langType ?: "en"
                val task = AsyncTaskParcel(cb, this@ServerApi, map)
                GetIndirizziSpedizioneTask().execute(task)
            }
        })
    }

    /**
     * The address id is sent under id.
     */
    fun getIndirizzoSpedizione(cb: ApiCallComplete, id: String) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("id" to id))
                GetIndirizzoSpedizioneTask().execute(task)
            }
        })
    }

    /**
     * Same id key as getIndirizzoSpedizione, handled by the delete task.
     */
    fun deleteIndirizzoSpedizione(cb: ApiCallComplete, id: String)  {
        submitTaskRunnable(object: Runnable {
            override fun run () {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("id" to id))
                DeleteIndirizzoSpedizioneTask().execute(task)
            }
        })
    }

    /**
     * The id argument is sent under ID_utente and qta under Quantita, both as decimal strings.
     */
    fun addCarrello(cb: ApiCallComplete, id: Int, qta: Int) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                values["ID_utente"] = id.toString()
                values["Quantita"] = qta.toString()
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                AddCarrelloTask().execute(task)
            }
        })
    }

    /**
     * Same as addCarrello plus ID_servizio_tipologia, handled by AddCarrelloTaskTwo.
     */
    fun addCarrelloTwo(cb: ApiCallComplete, id: Int, qta: Int, idServizioTipologia: Int) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val values = HashMap<String, String>()
                values["ID_utente"] = id.toString()
                values["Quantita"] = qta.toString()
                values["ID_servizio_tipologia"] = idServizioTipologia.toString()
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                AddCarrelloTaskTwo().execute(task)
            }
        })
    }

    /**
     * Sends only itemid.
     */
    fun removeCarrello(cb: ApiCallComplete, id: Int) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("itemid" to id.toString()))
                RemoveCarrelloTask().execute(task)
            }
        })
    }

    /**
     * Same task as removeCarrello, with the extra ID_servizio_tipologia field.
     */
    fun removeCarrelloTwo(cb: ApiCallComplete, id: Int, idServizioTipologia: Int) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("itemid" to id.toString(), "ID_servizio_tipologia" to idServizioTipologia.toString()))
                RemoveCarrelloTask().execute(task)
            }
        })
    }

    /**
     * Both ids are sent as decimal strings, under idordine and idmodpagamento.
     */
    fun cambiaModalitaPagamento(cb: ApiCallComplete, idordine: Int, nuovamod: Int) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("idordine" to idordine.toString(), "idmodpagamento" to nuovamod.toString()))
                CambiaModalitaPagamentoTask().execute(task)
            }
        })
    }

    /**
     * Sends the whole address; ID is converted with toString, so a new address goes out with
     * whatever ID value the object holds.
     */
    fun salvaIndirizzoSpedizione(cb: ApiCallComplete, ind: IndirizzoSpedizione) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                // The last "Predefinito" entry overrides the first one
                val map = mapOf<String, String>("Predefinito" to "true",
                        "Destinatario" to ind.destinatario,
                        "Ragione_sociale" to ind.ragione_sociale,
                        "Nome" to ind.nome,
                        "Cognome" to ind.cognome,
                        "Indirizzo" to ind.indirizzo,
                        "Numero_civico" to ind.numero_civico,
                        "CAP" to ind.CAP,
                        "Comune" to ind.comune,
                        "Provincia" to ind.provincia,
                        "ID_Nazione" to ind.ID_nazione,
                        "Telefono" to ind.telefono,
                        "Cellulare" to ind.cellulare,
                        "Email" to ind.email,
                        "ID" to ind.ID.toString(),
                        "Predefinito" to if (ind.predefinito) "true" else "false")
                val task = AsyncTaskParcel(cb, this@ServerApi, map)
                SalvaIndirizzoSpedizioneTask().execute(task)
            }
        })
    }

    /**
     * The token argument is an ordinary form value, separate from the X-Authorization token that
     * insertAuthHeaders adds.
     */
    fun getNotifiche(cb: ApiCallComplete, token: String) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("token" to token))
                GetNotificheTask().execute(task)
            }
        })
    }

    /**
     * Same parameters as getNotifiche, handled by the badge task.
     */
    fun getNotificheBadge(cb: ApiCallComplete, token: String) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("token" to token))
                GetNotificheBadgeTask().execute(task)
            }
        })
    }

    /**
     * Marks one notification as read by sending its id with letta=1.
     */
    fun NotifyNotificaLetta(cb: ApiCallComplete, token: String, n: Notifica) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("token" to token, "id" to n.id.toString(), "letta" to "1"))
                NotificheMarkReadTask().execute(task)
            }
        })
    }

    /**
     * values is passed through unchanged to the first confirmation step.
     */
    fun confermaOrdineStep1(cb: ApiCallComplete, values: Map<String, String>) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                ConfermaOrdineStep1Task().execute(task)
            }
        })
    }

    /**
     * Tipologia_pagamento is always ANDROID. Payer_name and Payment_details_name are added only
     * when their arguments are non-null, so null omits the key instead of sending an empty value.
     */
    fun confermaOrdineStep2(cb: ApiCallComplete, idCarrello: Int, Shop_token: String, idOrdine: Int, id_transazione: String,
            payerName: String?, paymentDetailsName: String?) {
        val values: MutableMap<String, String> = mutableMapOf("ID_carrello" to idCarrello.toString(), "Shop_token" to Shop_token,
                "ID_ordine" to idOrdine.toString(), "Tipologia_pagamento" to "ANDROID", "Transaction_id" to id_transazione)
        if (payerName != null) {
            values.put("Payer_name", payerName)
        }
        if (paymentDetailsName != null) {
            values.put("Payment_details_name", paymentDetailsName)
        }
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, values)
                ConfermaOrdineStep2Task().execute(task)
            }
        })
    }

    /**
     * The article id is sent under id_articolo.
     */
    fun getProduct(idArticolo: String, cb: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(cb, this@ServerApi, mapOf("id_articolo" to idArticolo))
                GetArticoloTask().execute(task)
            }
        })
    }

    /**
     * No parameters; gated on auth like the other order steps.
     */
    fun getModSpedizione(callback: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(callback, this@ServerApi, mapOf())
                GetModSpedizioneTask().execute(task)
            }
        })
    }

    /**
     * No parameters; gated on auth.
     */
    fun getModPagamento(callback: ApiCallComplete) {
        submitTaskRunnable(object : Runnable {
            override fun run() {
                val task = AsyncTaskParcel(callback, this@ServerApi, mapOf())
                GetModPagamentoTask().execute(task)
            }
        })
    }

    /**
     * Returns versionName from the package manager. NameNotFoundException is not caught here,
     * unlike in getAppInfo.
     */
    fun getVersionString(context: Context): String {
        val manager = context.getPackageManager()
        val info = manager.getPackageInfo(
                context.getPackageName(), 0);
        return info.versionName
    }

    /**
     * Builds a string of the form " ANDROID - <versionName> - <SDK_INT> (<RELEASE>)", including
     * the leading space; an unknown package yields an empty string.
     */
    fun getAppInfo(context: Context): String {
        try {
            val pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            val version = pinfo.versionName
            val code = Build.VERSION.SDK_INT
            val release = Build.VERSION.RELEASE
            return " ANDROID - $version - $code ($release)"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * No parameters; deferred while auth is pending or expired, like the other account calls.
     */
    fun deleteAccount(callback: ApiCallComplete) {
        submitTaskRunnable(object: Runnable {
            override fun run() {
                val task = AsyncTaskParcel(callback, this@ServerApi, mapOf())
                DeleteAccountTask().execute(task)
            }
        })
    }

    fun ConfirmPaymentServerSide(cp: ConfermaPagamentoCYDANEX, clientSecret: String, apiCallCompleteV2: ApiCallCompleteV2<Boolean>) {

    }

    // Images are cached on disk under the SHA1 of their url; concurrent requests for the same url share one download
    @JvmOverloads
    fun asyncLoadImage(img: ImageView?, url: String?, width: Int = -1, height: Int = -1) {
        // A null or empty url returns at once and leaves the view showing whatever it had.
        if (url == null || url.isEmpty()) {
            return
        }
        // img is dereferenced with !!, so once the url is non-empty a null view throws.
        img!!.setTag(url)
        val cachePath = ctx!!.getCacheDir().getAbsolutePath()
        var filename: String? = null
        var extension = "xxx"
        try {
            // The cache file name is the hash of the whole url; a hashing failure abandons the
            // load silently.
            filename = AeSimpleSHA1.SHA1(url)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return
        }
        // The extension is the lowercased text after the last dot, e.g. photo.PNG gives png; a url
        // without any dot gets xxx.
        if (url.contains(".")) {
            var tmp = url.split(".")
            extension = tmp[tmp.size - 1].lowercase(Locale.getDefault())
        }
        val f = File(cachePath + "/" + filename + "." + extension)
        // A url already in loading means a download for it is running, so the view joins that
        // waiting list and starts no request of its own.
        if (loading!!.containsKey(url)) {
            loading!![url]!!.add(img)
            return
        } else if (!f.exists()) {
            loading!!.put(url, LinkedList())
            loading!![url]!!.add(img)
            if (loading!![url]!!.size > 1) {
                return
            }
            val task = GetImageTask(url, f, extension)
            task.execute(img, url)
        } else {
            // Cache hit: the file is decoded synchronously on the calling thread and shown at
            // once.
            val bm = BitmapFactory.decodeFile(f.absolutePath)
            img.setImageBitmap(bm)
            Log.i("CACHE", "Caricata " + url + " dalla cache")
        }
    }

}

public const val BASE_URL: String = "https://service.example/api/operations/"
/**
 * Maps each url to the views waiting for its download. It is null until the first ServerApi is
 * constructed, which is why asyncLoadImage dereferences it with !!.
 */
public var loading: HashMap<String, LinkedList<ImageView>>? = null

/**
 * Sent together with usernameApi as username:password in the X-ApiKey header by sendGET, the JSON
 * sendPOST, sendPOSTMultipart, sendPUT and sendDELETE.
 */
public const val passwordApi: String = "API_PASSWORD_PLACEHOLDER"
public const val usernameApi: String = "API_USERNAME_PLACEHOLDER"

/**
 * Process-wide session shared by every ServerApi instance and by the send functions. Several
 * methods replace it outright, which resets the session for all callers.
 */
public var authInfo = AuthInfo()

/**
 * Opens the url built by serverUrl with caching allowed. It returns the body stream only when
 * getContent yields an InputStream; other content types give null. No API key or auth header is
 * set.
 */
@Throws(IOException::class)
fun fetch(urlString: String): InputStream? {
    val connection: URLConnection = URL(serverUrl(urlString)).openConnection()
    connection.setUseCaches(true)
    val response: Any? = connection.getContent()
    return if (response is InputStream) {
        response
    } else null
}

/**
 * URL-encodes each key and value as UTF-8 and joins the pairs with &, in map iteration order.
 * Example: {q=a b, n=1} gives q=a+b&n=1 as bytes. Values go through toString, an empty map gives
 * an empty array, and a null map throws.
 */
@Throws(UnsupportedEncodingException::class)
fun genForm(arguments: Map<String, Any>?): ByteArray {
    return arguments!!
        .map { entry: Map.Entry<String, Any> ->
            URLEncoder.encode(
                entry.key,
                "UTF-8"
            ) + "=" + URLEncoder.encode(entry.value.toString(), "UTF-8")
        }
        .joinToString(separator = "&")
        .let { res: String ->
            if (res.endsWith("&")) {
                return@let res.substring(0, res.length - 1)
            }
            res
        }
        .toByteArray()
}

/**
 * Prefers the stored token, treating null as empty. Otherwise it reads the signed-in Firebase
 * user's id token from getIdToken(false) without waiting, caches it in authInfo.token for later
 * requests and sends it. With neither token the request goes out without X-Authorization.
 */
fun insertAuthHeaders(conn: HttpURLConnection) {
    if ((authInfo.token?:"").length > 0) {
        Log.d("123123", "insertAuthHeaders");
        conn.setRequestProperty("X-Authorization", authInfo.token)

    } else {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.result?.token?.let {
            authInfo.token = it
            conn.setRequestProperty("X-Authorization", authInfo.token)
        };

    }
}

/**
 * Sends arguments in the query string, not the body. Extra headers are applied before
 * insertAuthHeaders, so its X-Authorization wins if both set it. Success and error bodies are both
 * parsed as JSON; unparseable text yields an empty JSONObject.
 */
@Throws(IOException::class, JSONException::class, RefreshRequiredException::class)
fun sendGET(endpoint: String?, arguments: Map<String, Any>?, headers: Map<String, String>, retryCount: Int = 0): JSONObject {
    val body = genForm(arguments)
    // Example: {id=5} on endpoint x gives serverUrl(x)?id=5; an empty map adds no question mark.
    val url = if (String(body).length > 0) {
        // aggiunge i parametri alla query string
        URL(serverUrl(endpoint!!) + "?" + String(body))
    } else {
        URL(serverUrl(endpoint!!))
    }
    Log.i("SAPI", "GET $url")
    val conn: HttpURLConnection
    conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "GET"
    conn.doOutput = false
    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")

    if (!headers.isEmpty()) {
        for ((key, value) in headers) {
            conn.setRequestProperty(key, value)
        }
    }
    insertAuthHeaders(conn)
    conn.connect()
    val inputStream: InputStream

    // Recupera il body nel caso di fallimento o di successo
    inputStream = try {
        conn.getInputStream()
    } catch (e: IOException) {
        // A 401 triggers a synchronous token refresh, then the request is repeated with retryCount
        // one higher.
        if (conn.responseCode == 401) {
            RefreshTokenTask().doRefreshSync(retryCount + 1)
            return sendGET(endpoint,arguments, retryCount + 1)
        }
        // Other failures fall back to the error body, so the caller still receives the server's
        // JSON message.
        conn.getErrorStream()
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    // Reads in 1024-byte chunks until read returns -1, appending each chunk as text.
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read))
    }
    inputStream.close()
    val result: JSONObject
    result = try {
        JSONObject(sb.toString())
    } catch (e: JSONException) {
        Log.e("JSON", "JSON Malformato " + sb)
        JSONObject()
    }
    return result
}

@Throws(IOException::class, JSONException::class, RefreshRequiredException::class)
fun sendGET(endpoint: String?, arguments: Map<String, Any>?, retryCount: Int = 0): JSONObject {
    return sendGET(endpoint, arguments, emptyMap(), retryCount)
}

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, arguments: Map<String, Any>?): JSONObject {
    return sendPOST(endpoint, arguments, emptyMap())
}

/**
 * Form-encoded POST. Unlike sendGET, extra headers are applied after insertAuthHeaders and no
 * X-ApiKey is set. The body size is fixed with setFixedLengthStreamingMode before connect, so
 * exactly requestData.size bytes must be written.
 */
@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, arguments: Map<String, Any>?, headers: Map<String, String>, retryCount: Int = 0): JSONObject {
    val url = URL(serverUrl(endpoint!!))
    var conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true

    insertAuthHeaders(conn)
    Log.i("SAPI", "POST(" + retryCount + ") " + endpoint)
    val requestData = genForm(arguments)
    conn.setFixedLengthStreamingMode(requestData.size);
    for ((key, value) in headers) {
        conn.setRequestProperty(key, value)
    }
    conn.connect()
    val os = conn.outputStream
    os.write(requestData)
    Log.i("SAPI", "Post" + arguments!!.size)
    var inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: IOException) {
        // Refresh and retry happen only for a 401, outside the login endpoint, and while
        // retryCount is below 5, so one call makes at most 6 attempts (counts 0 to 5). If the
        // refresh returns null, the original IOException is rethrown.
        if (conn.responseCode == 401 && !endpoint!!.endsWith("api-rest2-login-utenza") && retryCount < 5) {
            RefreshTokenTask().doRefreshSync(retryCount + 4) ?: throw e
            return sendPOST(endpoint, arguments, headers, retryCount + 1)
        } else {
            // If even the error stream cannot be read, an empty JSONObject is returned instead of
            // an exception.
            try {
                conn.getErrorStream()
            } catch (e1: IOException) {
                return JSONObject()
            }
        }
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read))
    }
    inputStream.close()
    os.close()
    val result: JSONObject
    result = try {
        JSONObject(sb.toString())
    } catch (e: JSONException) {
        Log.e("REST", "Impossibile interpretare $sb come JSON")
        JSONObject()
    }
    return result
}

/**
 * Posts a JSON object as the body. A 401 is not retried here; it becomes a
 * RefreshRequiredException carrying the error body, leaving the refresh to the caller. Response
 * chunks are decoded explicitly as UTF-8.
 */
@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, form: JSONObject, headers: Map<String, String>): JSONObject {
    val url = URL(serverUrl(endpoint!!))
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true

    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")
    insertAuthHeaders(conn)
    Log.i("SAPI", "POST2 $endpoint")
    for ((key, value) in headers) {
        conn.setRequestProperty(key, value)
    }
    conn.connect()
    val os = conn.outputStream
    // Kotlin's toByteArray encodes as UTF-8 by default, matching the UTF-8 decoding of the reply
    // below.
    val requestData: ByteArray = form.toString(0).toByteArray()
    os.write(requestData)
    var inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: IOException) {
        if (conn.responseCode == 401) {
            try {
                var s = conn.errorStream.readBytes().toString()
                var response = JSONObject(s)
                if(response.has("Messsage") && response["Message"] == "Credenziali errate")
                    throw e
            } catch (e: Exception) {
            }
            throw RefreshRequiredException(conn.errorStream.readBytes().toString(Charsets.UTF_8))
        } else {
            conn.getErrorStream()
        }
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read, Charsets.UTF_8))
    }
    inputStream.close()
    os.close()
    val result: JSONObject
    result = try {
        JSONObject(sb.toString())
    } catch (e: JSONException) {
        Log.e("REST", "Impossibile interpretare $sb come JSON")
        JSONObject()
    }
    return result
}

/**
 * Multipart POST with no token refresh. Only FileNotFoundException, which HttpURLConnection raises
 * for 404 and 410, switches to the error body; other I/O errors, 401 included, propagate. A
 * non-JSON reply throws JSONException instead of returning an empty object.
 */
@Throws(IOException::class, JSONException::class)
fun sendPOSTMultipart(endpoint: String?, arguments: Map<String, String>?): JSONObject {
    val url = URL(serverUrl(endpoint!!))
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true

    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")
    insertAuthHeaders(conn)
    Log.i("SAPI", "Postmultipart $endpoint")
    // The same boundary literal appears in sendPUT and sendDELETE; the Content-Type header below
    // must name the same string passed to genMultipartForm.
    val boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW"
    val requestData = genMultipartForm(arguments!!, boundary)
    conn.setFixedLengthStreamingMode(requestData.size)
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    conn.connect()
    val os = conn.outputStream
    os.write(requestData)
    Log.i("SAPI", "POSTMultipart " + arguments.size + " " + String(requestData))
    val inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: FileNotFoundException) {
        conn.getErrorStream()
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read))
    }
    inputStream.close()
    os.close()
    return JSONObject(sb.toString())
}

/**
 * PUT with a multipart body built as in sendPOSTMultipart. A 401 triggers a synchronous refresh
 * and a retry while retryCount is below 20, so up to 21 attempts in total. A non-JSON reply throws
 * JSONException.
 */
@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPUT(endpoint: String?, arguments: Map<String, String>?, retryCount: Int = 0): JSONObject {
    val url = URL(serverUrl(endpoint!!))
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "PUT"
    conn.doOutput = true
    conn.doInput = true

    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")
    insertAuthHeaders(conn)
    Log.i("SAPI", "PUT $endpoint")
    val boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW"
    val requestData = genMultipartForm(arguments!!, boundary)
    conn.setFixedLengthStreamingMode(requestData.size)
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    conn.connect()
    val os = conn.outputStream
    os.write(requestData)
    Log.i("SAPI", "PUT " + arguments.size + " " + String(requestData))
    val inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: IOException) {
        if (conn.responseCode == 401 && retryCount < 20) {
            RefreshTokenTask().doRefreshSync(retryCount+1)
            return sendPUT(endpoint,arguments,retryCount+1)
        }
        conn.getErrorStream()
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read))
    }
    inputStream.close()
    os.close()
    return JSONObject(sb.toString())
}

/**
 * DELETE with a multipart body. FileNotFoundException is a subclass of IOException, so it must
 * stay the first catch clause. A 404 or 410 goes straight to the error body; a 401 reaches the
 * second clause and is refreshed and retried while retryCount is below 20.
 */
@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendDELETE(endpoint: String?, arguments: Map<String, String>?, retryCount: Int = 0): JSONObject {
    val url = URL(serverUrl(endpoint!!))
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "DELETE"
    conn.doOutput = true
    conn.doInput = true

    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")
    insertAuthHeaders(conn)
    Log.i("SAPI", "DELETE $endpoint")
    val boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW"
    val requestData = genMultipartForm(arguments!!, boundary)
    conn.setFixedLengthStreamingMode(requestData.size)
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    conn.connect()
    val os = conn.outputStream
    os.write(requestData)
    Log.i("SAPI", "Delete" + arguments.size + " " + String(requestData))
    val inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: FileNotFoundException) {
        conn.getErrorStream()
    } catch (e: IOException) {
        if (conn.responseCode == 401 && retryCount < 20) {
            RefreshTokenTask().doRefreshSync(retryCount+1)
            return sendDELETE(endpoint,arguments,retryCount+1)
        }
        conn.getErrorStream()
    }
    val sb = StringBuilder()
    var bytes_read: Int
    val buffer = ByteArray(1024)
    while ( inputStream.read(buffer, 0, 1024).also { bytes_read = it } != -1) {
        sb.append(String(buffer, 0, bytes_read))
    }
    inputStream.close()
    os.close()
    return JSONObject(sb.toString())
}

/**
 * Builds the body text for the multipart senders. Each entry becomes a CRLF, a Content-Disposition
 * line naming the field, a blank line, the value, and a line holding the boundary with two
 * trailing dashes. Example: {a=1} with boundary B gives CRLF, the disposition for a, CRLF CRLF, 1,
 * CRLF, --B--, CRLF. Values are not escaped and the text is encoded as UTF-8.
 */
fun genMultipartForm(form: Map<String, String>, boundary: String): ByteArray {
    val bout = StringBuffer()
    for ((key, value) in form) {
        bout.append("\r\nContent-Disposition: form-data; name=\"${key}\"\r\n\r\n$value\r\n--$boundary--\r\n")
    }
    return bout.toString().toByteArray(Charsets.UTF_8)
}

/**
 * Top-level variant without a ServerApi, so the parcel gets null for it. The Runnable runs at once
 * on the caller's thread, so there is no auth gating or queuing.
 */
fun getFlipChart(idcategoria: String, cb: ApiCallComplete) {
    Runnable {
        val tp = AsyncTaskParcel(cb, null, mapOf("idcategoria" to idcategoria))
        val at = GetFlipChartTask()
        at.execute(tp)
    }.run()
}

/**
 * Same as above but always sends lang=en, whatever the user's language preference.
 */
fun getFlipChart(cb: ApiCallComplete) {
    Runnable {
        val map: MutableMap<String, String> = HashMap()
        map["lang"] = "en"
        val tp = AsyncTaskParcel(cb, null, map)
        val at = GetFlipChartTask()
        at.execute(tp)
    }.run()
}

/**
 * Hides the view at once and shows it only if authInfo.tipoutente is in tipi when the profile is
 * ready. The new ServerApi may itself start auth if no token is held. Because the subscriber stays
 * registered, visibility is checked again on every later profile load.
 */
fun View.visibilePerTipoUtente(tipi: Set<String>) {
    this.visibility = View.GONE
    ServerApi(context).getProfilo(object : ProfiloPronto {
        override fun ready(p: Profilo) {
            if (tipi.contains(authInfo.tipoutente))
                this@visibilePerTipoUtente.visibility = View.VISIBLE
            else
                this@visibilePerTipoUtente.visibility = View.GONE
        }
    })
}
