/*
 * Publishes a loading state first, then replaces it with the result of the plan-order request for
 * planId, wrapped by safeApiCall.
 */
package app.subscriptionplan.coroutine

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel

suspend fun CreatePlanOrderCoroutine(vm: SubscriptionPlanViewModel, planId: String) {
    vm.createOrderResponse.value = Result.loading()
    vm.createOrderResponse.value = safeApiCall {
        app.data.repository.CreatePlanOrderCoroutine(vm.userRepository, planId)()
    }
}
