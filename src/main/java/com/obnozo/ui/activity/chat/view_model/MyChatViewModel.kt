/*
 * Drives block, report, post-block-status and chat-start-log requests through extension functions
 * on ApiHolder, each with its own LiveData. Every public method launches a coroutine in
 * viewModelScope, first sets Result.loading() and then replaces it with the repository's Result,
 * so an observer sees a loading state before the outcome. Each method returns its Job, and its
 * coroutine is cancelled when the ViewModel is cleared.
 */
package com.obnozo.ui.activity.chat.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnozo.ui.pojo.BlockedUserListResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.UserPostBlockStatusResponse
import app.api.Result
import app.data.repository.ApiHolder
import app.data.repository.blockUnblockUser
import app.data.repository.blockedUsersList
import app.data.repository.fetchUserPostBlockStatus
import app.data.repository.reportUser
import app.data.repository.saveChatStartedLog
import kotlinx.coroutines.launch

class MyChatViewModel(val userRepository: ApiHolder) : ViewModel() {

    /**
     * There is one LiveData per request type, so overlapping calls to the same method write to the
     * same holder, and whichever finishes last sets the final value.
     */
    val responseBlockUnblock = MutableLiveData<Result<GenericResponse>>()
    val responseReportUser = MutableLiveData<Result<GenericResponse>>()
    val responseChatStart = MutableLiveData<Result<GenericResponse>>()
    val responsePostBlockStatus = MutableLiveData<Result<UserPostBlockStatusResponse>>()
    val responseBlockedUserList = MutableLiveData<Result<BlockedUserListResponse>>()

    fun blockUnblockUser(
        blockedUserId: String,
        blockType: String,
        blockReason: String
    ) = viewModelScope.launch {
        // Assigning value directly relies on viewModelScope running on the main thread, which
        // setValue requires.
        responseBlockUnblock.value = Result.loading()
        responseBlockUnblock.value =
            userRepository.blockUnblockUser(
                blockedUserId,
                blockType,
                blockReason
            )
    }

    fun blockedUsersList() = viewModelScope.launch {
        responseBlockedUserList.value = Result.loading()
        responseBlockedUserList.value =
            userRepository.blockedUsersList()
    }

    fun fetchUserPostBlockStatus(
        otherUserId: String,
        postId: String,
        posType: String
    ) = viewModelScope.launch {
        responsePostBlockStatus.value = Result.loading()
        responsePostBlockStatus.value =
            userRepository.fetchUserPostBlockStatus(
                otherUserId,
                postId,
                posType
            )
    }

    fun reportUser(
        reportMessage: String,
        userId: String,
        postId: String,
        postType: String,
    ) = viewModelScope.launch {
        responseReportUser.value = Result.loading()
        responseReportUser.value =
            userRepository.reportUser(
                reportMessage,
                userId,
                postId,
                postType
            )
    }

    /**
     * This takes the same arguments as fetchUserPostBlockStatus but reports into
     * responseChatStart, so its loading state never reaches the block-status observer.
     */
    fun saveChatStartedLog(
        otherUserId: String,
        postId: String,
        posType: String
    ) = viewModelScope.launch {
        responseChatStart.value = Result.loading()
        responseChatStart.value =
            userRepository.saveChatStartedLog(
                otherUserId,
                postId,
                posType
            )
    }
}
