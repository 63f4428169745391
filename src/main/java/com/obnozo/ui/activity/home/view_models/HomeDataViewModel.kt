/*
 * Holds LiveData for paged people and property searches and fills each one from a PostApiHolder
 * call run in viewModelScope. Both fetch methods follow the same steps: they clear a "0.0"
 * coordinate, post Result.loading(), suspend on the repository extension function, then post the
 * Result it returns. Observers therefore always see a loading state before each success or
 * failure.
 */
package com.obnozo.ui.activity.home.view_models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.PostApiHolder
import app.data.repository.peopleList
import app.data.repository.propertyList
import com.obnozo.ui.pojo.PeopleListResponse
import com.obnozo.ui.pojo.PropertyListResponse
import com.obnozo.ui.pojo.UserLoginResponse
import kotlinx.coroutines.launch

class HomeDataViewModel(
    val postRepository: PostApiHolder
) : ViewModel() {

    /**
     * Written by fetchPeopleList and fetchPropertyList, and read by the screen that observes it;
     * each fetch replaces the previous value instead of appending pages.
     */
    val peopleListLiveData = MutableLiveData<Result<PeopleListResponse>>()
    val propertyListLiveData = MutableLiveData<Result<PropertyListResponse>>()
    val savedPeopleList = MutableLiveData<Result<PeopleListResponse>>()
    val savedPropertyList = MutableLiveData<Result<PropertyListResponse>>()

    val loginLiveData = MutableLiveData<Result<UserLoginResponse?>?>()
    fun fetchPeopleList(
        latitude: String, longitude: String, city: String, page: String, tenant_type: String,
        address: String, availableFromDate: String, interestedIn: String, sort_by: String
    ) = viewModelScope.launch {
        // A 0.0 coordinate means no location was picked, so it is sent as empty
        val latitude = if (latitude == "0.0") "" else latitude
        // Only the exact text "0.0" is cleared, so "0", "0.00" or "-0.0" are sent unchanged, as is
        // a real value such as "28.61".
        val longitude = if (longitude == "0.0") "" else longitude

        // viewModelScope runs on the main dispatcher, so setting value directly here is allowed
        // and reaches observers before the request starts.
        peopleListLiveData.value = Result.loading()
        val response = postRepository.peopleList(
            latitude, longitude, city, page, tenant_type,
            address, availableFromDate, interestedIn, sort_by
        )
        peopleListLiveData.value = response
    }

    fun fetchPropertyList(
        page: String, city: String, furnish_type: String, tenant_type: String,
        looking_for: String, latitude: String, longitude: String, address: String,
        interestedIn: String, flatSize: String, availableFromDate: String,
        min_rent: String, max_rent: String, sort_by: String
    ) = viewModelScope.launch {
        // A 0.0 coordinate means no location was picked, so it is sent as empty
        val latitude = if (latitude == "0.0") "" else latitude
        val longitude = if (longitude == "0.0") "" else longitude

        propertyListLiveData.value = Result.loading()
        // The repository already returns a Result, so the response is posted as is, with no
        // mapping or error handling here.
        val response = postRepository.propertyList(
            page, city, furnish_type, tenant_type, looking_for,
            latitude, longitude, address, interestedIn, flatSize,
            availableFromDate, min_rent, max_rent, sort_by
        )
        propertyListLiveData.value = response
    }
}
