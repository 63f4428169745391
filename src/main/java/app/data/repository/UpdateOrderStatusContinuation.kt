package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

/**
 * Forwards order ID, status and token, then the version as text and the platform "android".
 */
suspend fun updateOrderStatusContinuation(repository: ApiHolder,
                                          orderId: String,
                                          status: String,
                                          token: String): GenericResponse = repository.api.updateOrderStatus(orderId, status, token,
        repository.versionName, repository.versionCode.toString(), "android")
