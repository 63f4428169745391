/*
 * Calls the api's logout endpoint with no user argument, passing only the version name, the
 * version code as a string and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

class LogoutCoroutine(private val repository: ApiHolder) {

    suspend operator fun invoke(): GenericResponse {
        return repository.api.logoutUser(
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
