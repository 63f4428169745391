package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse

internal class SaveLoginLogRequest(
	private val context: PostApiHolder,
	private val userId: String,
	private val loginSource: String
)
{
	suspend operator fun invoke(): UserLoginResponse {
		// save-user-login-log takes only the app version fields; the user is known by the token.
		return context.postApi.saveUserLoginLog(
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}
