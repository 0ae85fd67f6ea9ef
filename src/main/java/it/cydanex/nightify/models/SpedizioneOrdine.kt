package it.cydanex.nightify.models

/** An order's shipping address has the same shape as a shipping address. */
typealias SpedizioneOrdine = IndirizzoSpedizione
