/*
 * Asks the api for a block status tied to one post, sending three ids together with the version
 * name, the version code as text and the platform "android".
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.UserPostBlockStatusResponse

class FetchUserPostBlockStatusCoroutine(
    private val repository: ApiHolder,
    private val targetUserId: String,
    private val postId: String,
    private val blockUserId: String
) {
    suspend operator fun invoke(): UserPostBlockStatusResponse {
        return repository.api.getUserPostBlockStatus(
            targetUserId,
            postId,
            blockUserId,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }

}

/**
 * otherUserId becomes targetUserId and postType is passed as blockUserId, so the argument order
 * here must match the constructor's; the response comes back wrapped in a Result by safeApiCall.
 */
suspend fun ApiHolder.fetchUserPostBlockStatus(otherUserId: String, postId: String, postType: String): Result<UserPostBlockStatusResponse> =
    safeApiCall { FetchUserPostBlockStatusCoroutine(this, otherUserId, postId, postType)() }
