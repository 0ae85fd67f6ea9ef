package it.cydanex.nightify.networking

/**
 * What a task receives: the callback, the ServerApi that started it (null for the top-level
 * calls) and the call's parameters.
 */
open class AsyncTaskParcel(val response: ApiCallComplete, val inst: ServerApi?, val params: Map<String, String>) {
    operator fun get(key: String): String = params[key] ?: ""
}

open class AsyncTaskParcelV2<T>(val response: ApiCallCompleteV2<T>, val inst: ServerApi?, val params: Map<String, String>)
