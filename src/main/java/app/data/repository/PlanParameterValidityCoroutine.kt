package app.data.repository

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
