/*
 * Holds one notification, built from server JSON through the companion's fromJSON overloads and
 * passed between Android components as a Parcelable. The array overload maps each element through
 * the single-object one. The Parcel constructor reads fields back in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package it.cydanex.nightify.models

import android.os.Parcel
import android.os.Parcelable
import java.sql.Date
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class Notifica() : Parcelable {

    var titolo: String = ""
    var messaggio: String = ""
    var dataora: Date = Date(0)
    var dettagli = JSONObject()
    var letta = false
    var id: Long = -1
    var tipo = 0

    companion object CREATOR : Parcelable.Creator<Notifica> {
        override fun createFromParcel(parcel: Parcel): Notifica {
            return Notifica(parcel)
        }

        override fun newArray(size: Int): Array<Notifica?> {
            return arrayOfNulls(size)
        }

        fun fromJSON(a: JSONArray): ArrayList<Notifica>
        {
            var notifiche : ArrayList<Notifica> = ArrayList()

            for(i in 0.until(a.length()))
            {
                notifiche.add(fromJSON(a.getJSONObject(i)) )
            }

            return notifiche
        }

        /**
         * Throws JSONException if titolo, messaggio, dataora or dettagli is missing; letta, id and
         * tipo are optional and keep their defaults false, -1 and 0 when absent.
         */
        fun fromJSON(o: JSONObject): Notifica {
            var n = Notifica()

            n.titolo = o.getString("titolo")
            n.messaggio = o.getString("messaggio")
            // dataora arrives in seconds and Date takes milliseconds, so 1500 becomes 1500000.
            n.dataora = Date(o.getLong("dataora") * 1000)
            n.dettagli = o.getJSONObject("dettagli")
            if (o.has("letta")) {
                n.letta = o.getBoolean("letta")
            }
            if (o.has("id")) {
                n.id = o.getLong("id")
            }
            if (o.has("tipo")) {
                n.tipo = o.getLong("tipo").toInt()
            }

            return n
        }
    }

    constructor(parcel: Parcel) : this() {
        titolo = parcel.readString().toString()
        messaggio = parcel.readString().toString()
        dataora = Date(parcel.readLong())
        // dettagli travels as its JSON text and is parsed again here, so the rebuilt notification
        // holds a new JSONObject.
        dettagli = JSONObject(parcel.readString())
        letta = parcel.readByte() != 0.toByte()
        id = parcel.readLong()
        tipo = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titolo)
        parcel.writeString(messaggio)
        parcel.writeLong(dataora.getTime())
        parcel.writeString(dettagli.toString())
        parcel.writeByte(if (letta) 1 else 0)
        parcel.writeLong(id)
        parcel.writeInt(tipo)
    }

    override fun describeContents(): Int {
        return 0
    }


}
