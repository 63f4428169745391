/*
 * Fetches a single property by id through postApi, sending the holder's version name, the version
 * code as a string and the fixed platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.PropertyDataResponse

class FetchPropertyCoroutine(private val repository: PostApiHolder, private val propertyId: String) {

    suspend operator fun invoke(): PropertyDataResponse {
        return repository.postApi.getProperty(
            propertyId,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
