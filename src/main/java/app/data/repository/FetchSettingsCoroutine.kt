/*
 * Loads app settings through the holder's api; the request carries only the version name, the
 * version code as a string and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.AppSettingsResponse

class FetchSettingsCoroutine(private val repository: ApiHolder) {

    suspend operator fun invoke(): AppSettingsResponse {
        return repository.api.getAppSettings(
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
