package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse

internal class SaveLoginLogRequest(
	private val context: PostApiHolder,
	private val userId: String,
	private val loginSource: String
)
{
	suspend operator fun invoke(): UserLoginResponse {
		// Sends userId, loginSource and osType only, with no app version fields.
		return context.postApi.saveUserLoginLog(
			userId = userId,
			loginSource = loginSource,
			osType = "android"
		)
	}
}
