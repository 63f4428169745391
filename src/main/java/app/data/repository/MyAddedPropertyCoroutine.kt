/*
 * Lists the properties posted by one owner through postApi, sending the owner id with the version
 * name, the version code as text and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.PropertyListResponse

class MyAddedPropertyCoroutine(private val repository: PostApiHolder, private val ownerId: String) {

    suspend operator fun invoke(): PropertyListResponse {
        return repository.postApi.getMyPropertyPostList(
            ownerId,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
