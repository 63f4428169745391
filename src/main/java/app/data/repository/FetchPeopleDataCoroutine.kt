/*
 * Fetches one person's data by id through the holder's postApi, sending the version name, the
 * numeric version code converted to text, and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.PeopleDataResponse

class FetchPeopleDataCoroutine(private val repository: PostApiHolder, private val personId: String) {

    suspend operator fun invoke(): PeopleDataResponse {
        return repository.postApi.getPeople(
            personId,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
