/*
 * Drives the post detail screen: each public method launches a coroutine in viewModelScope and
 * publishes Result values through one of the LiveData fields or through a task. Status change,
 * block check, favourite and view count share one pattern, setting a loading Result before the
 * repository extension's outcome, so observers on the main dispatcher receive them in that order.
 * Property and people fetches and deletion are delegated to task objects that receive this view
 * model along with the id.
 */
package com.obnozo.ui.activity.post_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.PostApiHolder
import app.data.repository.changePostStatus
import app.data.repository.checkUserBlockStatus
import app.data.repository.favouritePostAction
import app.data.repository.updatePostViewCount
import app.postdetail.tasks.DeletePropertyTask
import app.postdetail.tasks.DeleteRequirementTask
import app.postdetail.tasks.FetchPeopleTask
import app.postdetail.tasks.FetchPropertyTask
import com.obnozo.ui.pojo.BlockStatusResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.PeopleDataResponse
import com.obnozo.ui.pojo.PostFavouriteResponse
import com.obnozo.ui.pojo.PropertyDataResponse
import kotlinx.coroutines.launch

class PostDetailViewModel(val postRepository: PostApiHolder) : ViewModel() {

    /**
     * Within this class, postStatusResult and postViewCountResult are each written by only one
     * method below, so observers can tell those two calls apart.
     */
    val postStatusResult = MutableLiveData<Result<GenericResponse>>()
    val postViewCountResult = MutableLiveData<Result<GenericResponse>>()
    val genericResult = MutableLiveData<Result<GenericResponse>>()
    val propertyData = MutableLiveData<Result<PropertyDataResponse>>()
    val peopleData = MutableLiveData<Result<PeopleDataResponse>>()
    val blockStatus = MutableLiveData<Result<BlockStatusResponse>>()
    val favouriteResult = MutableLiveData<Result<PostFavouriteResponse>>()

    fun changePostStatus(
        postId: String,
        status: String,
        type: String
    ) =
        viewModelScope.launch {
            postStatusResult.value = Result.loading()
            postStatusResult.value =
                postRepository.changePostStatus(postId, status, type)
        }

    fun checkUserBlockStatus(otherUserId: String) =
        viewModelScope.launch {
            blockStatus.value = Result.loading()
            blockStatus.value = postRepository.checkUserBlockStatus(otherUserId)
        }

    fun favouritePostAction(postId: String, postType: String) =
        viewModelScope.launch {
            favouriteResult.value = Result.loading()
            favouriteResult.value = postRepository.favouritePostAction(postId, postType)
        }

    fun updatePostViewCount(type: String, postId: String) =
        viewModelScope.launch {
            postViewCountResult.value = Result.loading()
            postViewCountResult.value =
                postRepository.updatePostViewCount(type, postId)
        }

    /**
     * Sets no loading state itself; the task gets this view model and the id and runs inside the
     * launched coroutine, whose Job is returned.
     */
    fun fetchPropertyDetails(propertyId: String) =
        viewModelScope.launch { FetchPropertyTask(this@PostDetailViewModel, propertyId).invoke() }

    fun fetchPeople(peopleId: String) =
        viewModelScope.launch { FetchPeopleTask(this@PostDetailViewModel, peopleId).invoke() }

    fun deletePost(postId: String, type: String) =
        viewModelScope.launch {
            // Only the exact, case-sensitive string "property" picks DeletePropertyTask;
            // "Property", "" or "requirement" all go to DeleteRequirementTask, and both tasks
            // receive the type unchanged.
            if (type == "property") DeletePropertyTask(this@PostDetailViewModel, postId, type).invoke()
            else DeleteRequirementTask(this@PostDetailViewModel, postId, type).invoke()
        }
}
