/*
 * Deletes a property post by id with a reason through the post API's deletePostCopy, and the
 * response is returned unwrapped, so any exception propagates to the caller.
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class DeletePropertyCoroutine(
    private val r_postholder: PostApiHolder,
    private val id: String,
    private val reason: String
) {
    suspend operator fun invoke(): GenericResponse {
        return r_postholder.postApi.deletePostCopy(
            id,
            reason,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}
