package app.data.repository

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
