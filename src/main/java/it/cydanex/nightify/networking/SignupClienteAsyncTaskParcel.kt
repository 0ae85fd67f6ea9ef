/*
 * Bundles a SignupDataCliente with the callback, server instance and parameters that
 * AsyncTaskParcel already holds.
 */
package it.cydanex.nightify.networking

import it.cydanex.nightify.models.SignupDataCliente

class SignupClienteAsyncTaskParcel(
    val data: SignupDataCliente,
    inst: ServerApi,
    cb: ApiCallComplete,
    params: Map<String, @JvmSuppressWildcards String>
) : AsyncTaskParcel(cb, inst, params)
