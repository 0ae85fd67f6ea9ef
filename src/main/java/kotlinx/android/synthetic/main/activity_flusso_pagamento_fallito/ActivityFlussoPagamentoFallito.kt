// Stand-in for the accessors the kotlinx.android.synthetic plugin generated for this layout
// (no such plugin here): only the views PagamentoFallito uses.
package kotlinx.android.synthetic.main.activity_flusso_pagamento_fallito

import android.app.Activity
import android.widget.Button
import it.cydanex.nightify.R

val Activity.button5: Button get() = findViewById(R.id.button5)
