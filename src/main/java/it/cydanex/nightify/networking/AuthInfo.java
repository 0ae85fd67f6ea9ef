package it.cydanex.nightify.networking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import it.cydanex.nightify.models.Profilo;

/**
 * The shared session: tokens, ids, profile and cart of the signed-in account, and the calls
 * waiting for authentication to complete.
 */
public class AuthInfo {

    public String SSID;
    private String token = "";
    private String refreshToken = "";
    private String idutente;
    private String idcliente;
    private String fototessera;
    private String tipoutente;
    private String tokenMobile;
    private int idcarrello = -1;
    private Profilo profilo;
    private boolean pending = true;
    private final List<Runnable> pendingCalls = new ArrayList<>();
    private final List<ProfiloPronto> pendingProfilo = new ArrayList<>();

    public String getSSID() { return SSID; }
    public void setSSID(String SSID) { this.SSID = SSID; }
    public String getToken() { return token; }
    public void setToken(String token) {
        this.token = token;
        // Calls queued while the token was expired run once a fresh one is set, on the main thread.
        if (!pending && !pendingCalls.isEmpty() && !isExpired()) {
            new Handler(Looper.getMainLooper()).post(this::runPendingCalls);
        }
    }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getIdutente() { return idutente; }
    public void setIdutente(String idutente) { this.idutente = idutente; }
    public String getIdcliente() { return idcliente; }
    public void setIdcliente(String idcliente) { this.idcliente = idcliente; }
    public String getFototessera() { return fototessera; }
    public void setFototessera(String fototessera) { this.fototessera = fototessera; }
    public String getTipoutente() { return tipoutente; }
    public int getIdcarrello() { return idcarrello; }
    public void setIdcarrello(int idcarrello) { this.idcarrello = idcarrello; }
    public Profilo getProfilo() { return profilo; }
    public void setProfilo(Profilo profilo) { this.profilo = profilo; }
    public boolean getPending() { return pending; }
    public void setPending(boolean pending) { this.pending = pending; }
    public List<Runnable> getPendingCalls() { return pendingCalls; }
    public List<ProfiloPronto> getPendingProfilo() { return pendingProfilo; }

    /** An utente id of 1 or more. */
    public boolean isUtente() { return positive(idutente); }

    /** A cliente id of 1 or more; both can be true. */
    public boolean isCliente() { return positive(idcliente); }

    private static boolean positive(String id) {
        try {
            return id != null && Integer.parseInt(id.trim()) >= 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True when the held token is a JWT whose "exp" has passed. */
    public boolean isExpired() {
        if (token == null) return false;
        String[] parts = token.split("\\.");
        if (parts.length < 2) return false;
        try {
            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8"));
            return payload.has("exp") && payload.getLong("exp") * 1000L < System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the session, ends the pending state and runs the calls that waited for it. */
    public void authComplete(String ssid, String token, String idcliente, String idutente, String tokenMobile, String fototessera) {
        this.SSID = ssid;
        if (token != null) this.token = token;
        this.idcliente = idcliente;
        this.idutente = idutente;
        this.tokenMobile = tokenMobile;
        if (fototessera != null && !fototessera.isEmpty()) this.fototessera = fototessera;
        this.pending = false;
        runPendingCalls();
    }

    private void runPendingCalls() {
        List<Runnable> calls = new ArrayList<>(pendingCalls);
        pendingCalls.clear();
        for (Runnable r : calls) r.run();
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("API", Context.MODE_PRIVATE);
    }

    /** Takes the stored cart id, if one was stored. */
    public void loadCarrello(Context ctx) {
        if (ctx != null && prefs(ctx).contains("idcarrello")) {
            idcarrello = prefs(ctx).getInt("idcarrello", -1);
        }
    }

    public void saveCarrello(Context ctx) {
        prefs(ctx).edit().putInt("idcarrello", idcarrello).apply();
    }

    public void dropCarrello(Context ctx) {
        idcarrello = -1;
        prefs(ctx).edit().remove("idcarrello").apply();
    }
}
