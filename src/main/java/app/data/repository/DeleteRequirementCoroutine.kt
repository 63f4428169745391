/*
 * Deletes a requirement post by id with a reason through the post API's deletePost, sending id and
 * reason ahead of the version name, the version code as text and "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class DeleteRequirementCoroutine(
    private val r_postholder: PostApiHolder,
    private val id: String,
    private val reason: String
) {
    suspend operator fun invoke(): GenericResponse {
        return r_postholder.postApi.deletePost(
            id,
            reason,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}
