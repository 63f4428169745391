/*
 * Loads userId's saved properties into savedPropertyList, first as a loading state and then as the
 * safeApiCall outcome of the repository request.
 */
package app.home.coroutines

import app.api.Result
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import app.data.repository.MyFavouritePropertyRequest
import app.util.safeApiCall

class FavouritePropertyListingCoroutine(private val viewModel: HomeDataViewModel, private val userId: String) {
    /**
     * Unlike the account coroutines, this takes no scope parameter and uses the view model's
     * postRepository.
     */
    suspend operator fun invoke(){
        viewModel.savedPropertyList.value = Result.loading()
        viewModel.savedPropertyList.value =  safeApiCall { MyFavouritePropertyRequest(viewModel.postRepository, userId)() }
    }
}
