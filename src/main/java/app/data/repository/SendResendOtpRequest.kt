/*
 * Requests a fresh OTP for userId through api.resendOtp, sending the version fields and "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class SendResendOtpRequest(
	private val context: ApiHolder,
	private val userId: String
)
{
	suspend operator fun invoke(): GenericResponse =
		context.api.resendOtp(
			userId,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
}
