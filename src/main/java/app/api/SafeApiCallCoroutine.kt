package app.api

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

// Runs the API call and wraps its outcome in a Result
internal class SafeApiCallCoroutine<out T>(
    private val block: suspend () -> T
) {
    suspend operator fun invoke(): Result<@UnsafeVariance T> {
        return try {
            val response = block()
            Result.Success(response)
        } catch (throwable: Throwable) {
            // A cancellation is rethrown. An HttpException becomes a failure flagged false carrying its code();
            // any other throwable is flagged true with null.
            when (throwable) {
                is CancellationException -> throw throwable
                is HttpException -> Result.Failure(false, throwable.code(), "Something is went wrong, Please try again!!")
                else -> Result.Failure(true, null, "Something is went wrong, Please try again!!")
            }
        }
    }
}
