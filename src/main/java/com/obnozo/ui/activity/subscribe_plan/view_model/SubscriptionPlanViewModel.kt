/*
 * Exposes the subscription purchase flow as three LiveData streams, one for each request: the plan
 * list, order creation and the order status update. Each call launches in viewModelScope, so its
 * work is cancelled when the ViewModel is cleared. A screen observes the matching LiveData to see
 * a loading state and then the result. The calls do not depend on one another.
 */
package com.obnozo.ui.activity.subscribe_plan.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.ApiHolder
import app.data.repository.updateOrderStatus
import app.subscriptionplan.coroutine.CreatePlanOrderCoroutine
import app.subscriptionplan.coroutine.SubscriptionPlanListCoroutine
import com.obnozo.ui.pojo.CreateOrderResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.SubscriptionPlanListResponse
import kotlinx.coroutines.launch

class SubscriptionPlanViewModel(val userRepository: ApiHolder) : ViewModel() {

    val subscriptionPlanList = MutableLiveData<Result<SubscriptionPlanListResponse>>()
    val createOrderResponse = MutableLiveData<Result<CreateOrderResponse>>()
    val genericResponse = MutableLiveData<Result<GenericResponse>>()


    /** GET plan-list into subscriptionPlanList (Loading first); body in app.subscriptionplan.coroutine. */
    fun getSubscriptionPlanList() = viewModelScope.launch { SubscriptionPlanListCoroutine(this@SubscriptionPlanViewModel) }

    /** POST create-plan-order for the plan into createOrderResponse (Loading first). */
    fun getPlanOrder(planId: String) = viewModelScope.launch { CreatePlanOrderCoroutine(this@SubscriptionPlanViewModel, planId) }

    /**
     * Sets Result.loading() before awaiting the repository call, so observers can show progress.
     * The repository's Result, whether success or failure, then replaces it on the main
     * dispatcher.
     */
    fun updateOrderStatus(
        orderId: String,
        paymentId: String,
        orderStatus: String
    ) =
        viewModelScope.launch {
            genericResponse.value = Result.loading()
            val response = userRepository.updateOrderStatus(orderId, paymentId, orderStatus)
            genericResponse.value = response
        }
}
