/*
 * Pairs a SignupDataUtente with the callback, server instance and parameters kept by
 * AsyncTaskParcel.
 */
package it.cydanex.nightify.networking

import it.cydanex.nightify.models.SignupDataUtente

class SignupUtenteAsyncTaskParcel(
    val data: SignupDataUtente,
    inst: ServerApi,
    cb: ApiCallComplete,
    params: Map<String, @JvmSuppressWildcards String>
) : AsyncTaskParcel(cb, inst, params)
