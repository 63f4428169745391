/*
 * Sends a block or unblock request to the session's API with the version name, version code and
 * platform appended. The extension builds the request from its three arguments in order and wraps
 * it in safeApiCall to return a Result.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

class BlockUnblockUserCoroutine(
    private val session: ApiHolder,
    private val userAction: String,
    private val targetUserId: String,
    private val deviceId: String
) {
    suspend operator fun invoke(): GenericResponse {
        return session.api.blockUnblockUser(
            userAction,
            targetUserId,
            deviceId,
            session.versionName,
            session.versionCode.toString(),
            "android"
        )
    }
}

suspend fun ApiHolder.blockUnblockUser(userId: String, action: String, reason: String): Result<GenericResponse> =
    safeApiCall { BlockUnblockUserCoroutine(this, userId, action, reason)() }
