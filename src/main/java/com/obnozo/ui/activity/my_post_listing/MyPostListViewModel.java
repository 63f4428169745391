/*
 * Loads the signed-in user's own property listings and added requirements page by page, and
 * exposes two LiveData fields for observers. Each getter starts one coroutine in the view model's
 * scope, so the returned Job is cancelled when the view model is cleared. The called function
 * receives the view model itself along with the requested page.
 */
package com.obnozo.ui.activity.my_post_listing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.obnozo.ui.pojo.PeopleListResponse;
import com.obnozo.ui.pojo.PropertyListResponse;

import app.api.Result;
import app.data.repository.PostApiHolder;
import app.mypost.hilt.MyAddedRequirementsContinuationKt;
import app.mypost.hilt.MyPropertyListingContinuationKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class MyPostListViewModel extends ViewModel {

    public final PostApiHolder postRepository;
    public final MutableLiveData<Result<PropertyListResponse>> propertyList = new MutableLiveData<>();
    public final MutableLiveData<Result<PeopleListResponse>> peopleList = new MutableLiveData<>();

    public MyPostListViewModel(PostApiHolder postRepository) {
        this.postRepository = postRepository;
    }

    /**
     * Each call starts a new coroutine and does not cancel earlier ones, so rapid calls for
     * different pages can run at the same time.
     */
    public final Job getMyPropertyList(String page) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MyPropertyListingContinuationKt.myPropertyListing(this, page, continuation));
    }

    public final Job getMyAddedRequirements(String page) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MyAddedRequirementsContinuationKt.myAddedRequirmentsList(this, page, continuation));
    }
}
