/*
 * Fetches the blocked-users list from the session's API, sending only the version name, version
 * code and platform. The extension wraps the call in safeApiCall so it returns a Result.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.BlockedUserListResponse

class BlockedUsersListCoroutine(
    private val session: ApiHolder
    ) {
    suspend operator fun invoke(): BlockedUserListResponse {
        return session.api.getBlockedUsers(
            session.versionName,
            session.versionCode.toString(),
            "android"
        )
    }
}

suspend fun ApiHolder.blockedUsersList(): Result<BlockedUserListResponse> =
    safeApiCall { BlockedUsersListCoroutine(this)() }
