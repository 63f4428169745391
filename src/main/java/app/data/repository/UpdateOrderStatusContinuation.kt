/*
 * Sends an order status update through api.updateOrderStatus, followed by the app's version name,
 * its version code as text and the literal "android".
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

/**
 * Returns the bare GenericResponse; only the extension below wraps this call in safeApiCall to
 * produce a Result.
 */
suspend fun updateOrderStatusContinuation(repository: ApiHolder,
                                          orderId: String,
                                          status: String,
                                          token: String): GenericResponse = repository.api.updateOrderStatus(orderId, status, token,
        repository.versionName, repository.versionCode.toString(), "android")

/** update-order-status as a Result (SubscriptionPlanViewModel): order id, payment id, then the order status. */
suspend fun ApiHolder.updateOrderStatus(orderId: String, paymentId: String, orderStatus: String): Result<GenericResponse> =
    safeApiCall { updateOrderStatusContinuation(this, orderId, paymentId, orderStatus) }
