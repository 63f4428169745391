/*
 * Asks the post API for another user's block status, and the extension wraps a one-shot
 * CheckUserBlockStatusCoroutine in safeApiCall so the caller receives a Result.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.BlockStatusResponse

internal class CheckUserBlockStatusCoroutine(
    private val r_postholder: PostApiHolder,
    private val id: String
) {
    suspend operator fun invoke(): BlockStatusResponse {
        return r_postholder.postApi.getUserBlockStatus(
            id,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}

/**
 * otherUserId is the id sent as the first argument of getUserBlockStatus.
 */
suspend fun PostApiHolder.checkUserBlockStatus(otherUserId: String): Result<BlockStatusResponse> =
    safeApiCall { CheckUserBlockStatusCoroutine(this, otherUserId)() }
