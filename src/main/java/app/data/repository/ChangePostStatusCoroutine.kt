/*
 * Sends a post status change through the post API, and the extension on PostApiHolder builds a
 * fresh ChangePostStatusCoroutine for each call and runs it inside safeApiCall, so callers get a
 * Result rather than the raw response.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

internal class ChangePostStatusCoroutine(
    private val r_postholder: PostApiHolder,
    private val id: String,
    private val status: String,
    private val user: String
) {
    suspend operator fun invoke(): GenericResponse {
        return r_postholder.postApi.changePostStatus(
            id,
            status,
            user,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}

/**
 * The type argument becomes the request's user value, the third value sent to changePostStatus
 * after id and status.
 */
suspend fun PostApiHolder.changePostStatus(id: String, status: String, type: String): Result<GenericResponse> =
    safeApiCall { ChangePostStatusCoroutine(this, id, status, type)() }
