/*
 * Parses a voucher; ID_voucher and Voucher are required and throw when absent, while missing
 * Caratteristiche or Requisiti become empty strings, not null.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class Voucher {
    var ID_voucher = -1
    var voucher = ""
    var caratteristiche: String? = null
    var requisiti: String? = null

    companion object {
        fun fromJson(o: JSONObject): Voucher {
            val v = Voucher()
            v.ID_voucher = o.getInt("ID_voucher")
            v.voucher = o.getString("Voucher")
            v.caratteristiche = o.optString("Caratteristiche")
            v.requisiti = o.optString("Requisiti")
            return v
        }
    }
}
