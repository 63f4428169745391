package app.util

import app.api.Result
import app.api.SafeApiCallCoroutine

/**
 * The app's one safe API call: runs the request and wraps its outcome in a Result
 * (Success with the response, or Failure; see SafeApiCallCoroutine).
 */
suspend fun <T> safeApiCall(block: suspend () -> T): Result<T> = SafeApiCallCoroutine(block)()
