package app.home.coroutines

import app.api.Result
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import app.data.repository.MyFavouritePropertyRequest
import app.utils.NetworkUtils

class FavouritePropertyListingCoroutine(private val viewModel: HomeDataViewModel, private val userId: String) {
    suspend operator fun invoke(){
        // Loading is written before the suspending call, and execute's result is written after it
        // resumes.
        viewModel._savedPropertyList.value = Result.Loading
        viewModel._savedPropertyList.value =  NetworkUtils.execute(MyFavouritePropertyRequest(viewModel.postRepository, userId, null))
    }
}
