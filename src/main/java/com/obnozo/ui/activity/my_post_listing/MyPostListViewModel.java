package com.obnozo.ui.activity.my_post_listing;

import androidx.lifecycle.ViewModel;

import com.obnozo.ui.pojo.PeopleListResponse;
import com.obnozo.ui.pojo.PropertyListResponse;

import app.api.Result;
import app.data.repository.PostApiHolder;

import e.q.t;

/**
 * Keeps the injected post repository and two holders of Result values, one for property posts and
 * one for people posts.
 */
public final class MyPostListViewModel extends ViewModel {

    public final PostApiHolder postRepository;
    public final t<Result<PropertyListResponse>> propertyList = new t<>();
    public final t<Result<PeopleListResponse>> peopleList = new t<>();

    public MyPostListViewModel(PostApiHolder postRepository) {
        this.postRepository = postRepository;
    }
}
