/*
 * Creates a plan order for a user id through ApiHolder.api, sending the holder's version name, its
 * version code as text and the fixed "android" string.
 */
package app.data.repository

import com.obnozo.ui.pojo.CreateOrderResponse

internal class CreatePlanOrderCoroutine(
    private val r_postholder: ApiHolder,
    private val userid: String
) {
    suspend operator fun invoke(): CreateOrderResponse {
        return r_postholder.api.createPlanOrder(
            userid,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}
