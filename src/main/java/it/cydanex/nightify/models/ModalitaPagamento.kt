/*
 * Parses a payment method; getInt throws JSONException when ID_modalita_pagamento is absent, while
 * a missing Nome becomes empty.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class ModalitaPagamento {
    var ID_modalita_pagamento = -1
    var nome = ""

    companion object {
        fun fromJSON(o: JSONObject): ModalitaPagamento {
            val m = ModalitaPagamento()
            m.ID_modalita_pagamento = o.getInt("ID_modalita_pagamento")
            m.nome = o.optString("Nome")
            return m
        }
    }
}
