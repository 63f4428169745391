/*
 * Publishes the subscription plan list's state on the view model's subscriptionPlanList: loading
 * first, then whatever safeApiCall returns for the repository request.
 */
package app.subscriptionplan.coroutine

import app.api.Result
import app.data.repository.SubscriptionPlanListRequest
import app.util.safeApiCall
import com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel

suspend fun SubscriptionPlanListCoroutine(vm: SubscriptionPlanViewModel){
    // Loading is shown until the executeSuspend result overwrites it.
    vm.subscriptionPlanList.value = Result.loading()
    vm.subscriptionPlanList.value =  safeApiCall {
        // The request is built from vm.userRepository, and the trailing () runs it.
        app.data.repository.SubscriptionPlanListRequest(vm.userRepository)()
    }
}
