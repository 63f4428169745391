/*
 * Deletes an account by id through ApiHolder.api, and no Result wrapping happens here, so the
 * response or any thrown exception goes straight to the caller.
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class DeleteAccountCoroutine(
    private val r_postholder: ApiHolder,
    private val id: String
) {
    suspend operator fun invoke(): GenericResponse {
        return r_postholder.api.deleteAccount(
            id,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}
