/*
 * Logs a user in by handing the prepared body string to the api unchanged, followed by the version
 * name, the version code as text and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse

class LoginApiCoroutine(private val repository: ApiHolder, private val body: String) {
    suspend operator fun invoke(): UserLoginResponse {
        return repository.api.loginUser(
            body,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
