package it.cydanex.nightify.networking

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.models.Profilo
import it.cydanex.nightify.networking.tasks.GetFlipChartTask
import it.cydanex.nightify.networking.tasks.RefreshRequiredException
import it.cydanex.nightify.networking.tasks.RefreshTokenTask
import org.json.JSONException
import org.json.JSONObject
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.HashMap
import java.util.LinkedList

public const val BASE_URL: String = "https://service.example/api/operations/"
public var loading: HashMap<String, LinkedList<ImageView>>? = null

public const val passwordApi: String = "API_PASSWORD_PLACEHOLDER"
public const val usernameApi: String = "API_USERNAME_PLACEHOLDER"

public var authInfo = AuthInfo()

@Throws(IOException::class)
fun fetch(urlString: String): InputStream? {
    val connection: URLConnection = URL(urlString).openConnection()
    connection.setUseCaches(true)
    val response: Any? = connection.getContent()
    // Returns null when the content handler produces something other than a stream.
    return if (response is InputStream) {
        val stream: InputStream = response
        return stream
    } else null
}

@Throws(UnsupportedEncodingException::class)
fun genForm(arguments: Map<String, String>?): ByteArray {
    // arguments must be non-null. An empty map yields an empty array. URLEncoder turns spaces into
    // "+", so {"a":"1","b":"x y"} becomes "a=1&b=x+y".
    return arguments!!
        .map { entry: Map.Entry<String, String> ->
            URLEncoder.encode(
                entry.key,
                "UTF-8"
            ) + "=" + URLEncoder.encode(entry.value, "UTF-8")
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

fun insertAuthHeaders(conn: HttpURLConnection) {
    // A cached token always wins. Only when it is empty or null is the Firebase ID token read,
    // with forceRefresh false. With no signed-in user or no token, no X-Authorization header is
    // set.
    if ((authInfo?.token?:"").length > 0) {
        Log.d("123123", "insertAuthHeaders");
        conn.setRequestProperty("X-Authorization", authInfo?.token)

    } else {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.result?.token?.let {
            authInfo.token = it
            conn.setRequestProperty("X-Authorization", authInfo?.token)
        };

    }
}

@Throws(IOException::class, JSONException::class, RefreshRequiredException::class)
fun sendGET(endpoint: String?, arguments: Map<String, String>?, headers: Map<String, String>, retryCount: Int = 0): JSONObject {
    val body = genForm(arguments)
    // An empty form leaves the endpoint untouched, without a trailing "?".
    val url = if (String(body).length > 0) {
        // aggiunge i parametri alla query string
        URL(endpoint + "?" + String(body))
    } else {
        URL(endpoint)
    }
    Log.i("SAPI", "GET $url")
    val conn: HttpURLConnection
    conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "GET"
    conn.doOutput = false
    // The API key is sent as "username:password" on every GET, alongside any token.
    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")

    if (!headers.isEmpty()) {
        for ((key, value) in headers) {
            conn.setRequestProperty(key, value)
        }
    }
    // Called after the custom headers, so a non-empty token overrides any X-Authorization passed
    // in headers.
    insertAuthHeaders(conn)
    conn.connect()
    val inputStream: InputStream

    // Recupera il body nel caso di fallimento o di successo
    inputStream = try {
        conn.getInputStream()
    } catch (e: IOException) {
        // A 401 refreshes the token and resends through the overload that takes no headers, so
        // custom headers are not sent on the retry.
        if (conn.responseCode == 401) {
            RefreshTokenTask().doRefreshSync(retryCount + 1)
            return sendGET(endpoint,arguments, retryCount + 1)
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
    val result: JSONObject
    // A malformed or empty body is logged and returned as an empty JSONObject rather than thrown.
    result = try {
        JSONObject(sb.toString())
    } catch (e: JSONException) {
        Log.e("JSON", "JSON Malformato " + sb)
        JSONObject()
    }
    return result
}

@Throws(IOException::class, JSONException::class, RefreshRequiredException::class)
fun sendGET(endpoint: String?, arguments: Map<String, String>?, retryCount: Int = 0): JSONObject {
    return sendGET(endpoint, arguments, emptyMap(), retryCount)
}

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, arguments: Map<String, String>?): JSONObject {
    return sendPOST(endpoint, arguments, emptyMap())
}

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, arguments: Map<String, String>?, headers: Map<String, String>, retryCount: Int = 0): JSONObject {
    val url = URL(endpoint)
    var conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true

    // Called before the custom headers, so an X-Authorization in headers replaces the token here,
    // unlike in sendGET.
    insertAuthHeaders(conn)
    Log.i("SAPI", "POST(" + retryCount + ") " + endpoint)
    val requestData = genForm(arguments)
    // Must be set before connect(). The declared length is exactly requestData.size, so the whole
    // array has to be written.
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
        // On a 401 the token is refreshed and the request resent, except for the login endpoint
        // itself. Each resend passes retryCount + 1, so at most five resends follow the first
        // attempt.
        if (conn.responseCode == 401 && !endpoint!!.endsWith("api-rest2-login-utenza") && retryCount < 5) {
            // If the refresh yields null, the original IOException is rethrown instead of
            // resending.
            RefreshTokenTask().doRefreshSync(retryCount + 4) ?: throw e
            return sendPOST(endpoint, arguments, headers, retryCount + 1)
        } else {
            try {
                conn.getErrorStream()
            } catch (e1: IOException) {
                // If the error stream cannot be obtained, the caller gets an empty JSONObject.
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

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPOST(endpoint: String?, form: JSONObject, headers: Map<String, String>): JSONObject {
    val url = URL(endpoint)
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
            // A 401 here is never retried. It surfaces as RefreshRequiredException so the caller
            // can refresh and resend.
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

@Throws(IOException::class, JSONException::class)
fun sendPOSTMultipart(endpoint: String?, arguments: Map<String, String>?): JSONObject {
    val url = URL(endpoint)
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true

    conn.setRequestProperty("X-ApiKey", "$usernameApi:$passwordApi")
    insertAuthHeaders(conn)
    Log.i("SAPI", "Postmultipart $endpoint")
    val boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW"
    val requestData = genMultipartForm(arguments!!, boundary)
    conn.setFixedLengthStreamingMode(requestData.size)
    // The boundary in this header has to match the one used to build the body.
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    conn.connect()
    val os = conn.outputStream
    os.write(requestData)
    Log.i("SAPI", "POSTMultipart " + arguments.size + " " + String(requestData))
    val inputStream: InputStream
    inputStream = try {
        conn.getInputStream()
    } catch (e: FileNotFoundException) {
        // Only FileNotFoundException falls back to the error body. Any other IOException, a 401
        // included, propagates to the caller.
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
    // Unlike sendGET and sendPOST, a body that is not valid JSON throws JSONException here instead
    // of returning an empty object.
    return JSONObject(sb.toString())
}

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendPUT(endpoint: String?, arguments: Map<String, String>?, retryCount: Int = 0): JSONObject {
    val url = URL(endpoint)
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
        // Same refresh-and-resend rule as the form POST, but up to twenty resends and with no
        // endpoint excluded.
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

@Throws(RefreshRequiredException::class, JSONException::class, IOException::class)
fun sendDELETE(endpoint: String?, arguments: Map<String, String>?, retryCount: Int = 0): JSONObject {
    val url = URL(endpoint)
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
        // FileNotFoundException is an IOException, so this earlier catch takes it first and skips
        // the 401 check below. Only other IOExceptions reach the refresh and resend.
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

fun genMultipartForm(form: Map<String, String>, boundary: String): ByteArray {
    val bout = StringBuffer()
    for ((key, value) in form) {
        bout.append("\r\nContent-Disposition: form-data; name=\"${key}\"\r\n\r\n$value\r\n--$boundary--\r\n")
    }
    val dout = bout.toString()
    return dout.toByteArray(Charsets.UTF_8)
}

fun getFlipChart(idcategoria: String, cb: ApiCallComplete) {
    // Runnable.run() executes synchronously on the calling thread. Only GetFlipChartTask.execute
    // hands the work off.
    Runnable {
        val tp = AsyncTaskParcel(cb, null, mapOf("idcategoria" to idcategoria))
        val at = GetFlipChartTask()
        at.execute(tp)
    }.run()
}

fun getFlipChart(cb: ApiCallComplete) {
    Runnable {
        val map: MutableMap<String, String> = HashMap()
        // This overload always asks for the English chart.
        map["lang"] = "en"
        val tp = AsyncTaskParcel(cb, null, map)
        val at = GetFlipChartTask()
        at.execute(tp)
    }.run()
}

fun View.visibilePerTipoUtente(tipi: Set<String>) {
    // The view stays hidden until the profile is ready. If it never arrives, the view stays
    // hidden. Visibility depends on authInfo.tipoutente, not on the delivered profile.
    this.visibility = View.GONE
    ServerApi(context).getProfilo(object : ProfiloPronto {
        override fun ready(p: Profilo) {
            if (tipi.contains(authInfo?.tipoutente))
                this@visibilePerTipoUtente.visibility = View.VISIBLE
            else
                this@visibilePerTipoUtente.visibility = View.GONE
        }
    })
}
