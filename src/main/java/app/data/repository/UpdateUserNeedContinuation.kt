/*
 * Sends the need value through api.updateUserNeed along with client version details.
 * updateProfileNeed forwards to it without wrapping, so errors throw to the caller.
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

suspend fun updateUserNeedContinuation(repository: ApiHolder,
                                       need: String): GenericResponse = repository.api.updateUserNeed(need,
        repository.versionName, repository.versionCode.toString(), "android")

suspend fun ApiHolder.updateProfileNeed(need: String): GenericResponse = updateUserNeedContinuation(this, need)
