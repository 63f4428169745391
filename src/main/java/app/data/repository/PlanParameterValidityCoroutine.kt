/*
 * Asks the API whether a subscription plan parameter is still valid, passing plan id, parameter
 * name and device id plus version and platform. The extension builds a SafeApiCallCoroutine around
 * the request and invokes it at once, so the caller gets a Result.
 */
package app.data.repository

import app.api.Result
import app.api.SafeApiCallCoroutine
import com.obnozo.ui.pojo.SubscriptionPlanParamValidityResponse

class PlanParameterValidityCoroutine(
    private val session: ApiHolder,
    private val planId: String,
    private val parameterName: String,
    private val deviceId: String
) {
    suspend operator fun invoke(): SubscriptionPlanParamValidityResponse {
        return session.api.checkCurrentPlanValidity(
            planId,
            parameterName,
            deviceId,
            session.versionName,
            session.versionCode.toString(),
            "android"
        )
    }
}

suspend fun ApiHolder.checkPlanParameterValidity(parameterType: String, postId: String, postType: String): Result<SubscriptionPlanParamValidityResponse> =
    SafeApiCallCoroutine { PlanParameterValidityCoroutine(this, parameterType, postId, postType)() }()
