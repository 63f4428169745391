/*
 * Verifies an OTP login by sending the mobile number, OTP, device and push tokens, new-user flag,
 * app version and referral code, together with an encrypted token. The token is built from the
 * number, the OTP and a remote-config value. It is encrypted with the shared AES cipher, using a
 * key and IV also read from remote config, and then Base64-encoded.
 */
package app.data.repository

import android.util.Base64
import app.common.CipherHolder
import app.common.RemoteConfigManager
import com.obnozo.ui.pojo.UserLoginResponse
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class VerifyOtpTokenCoroutine(
    private val isNewUser: Boolean,
    private val mobileNumber: String,
    private val otp: String,
    private val session: ApiHolder,
    private val deviceId: String,
    private val fcmToken: String,
    private val appVersion: String,
    private val referralCode: String,
) {
    suspend operator fun invoke(): UserLoginResponse {
        // The API takes the new-user flag as the string "1" or "0".
        val isNewUserVal = if (isNewUser) "1" else "0"
        // The token is "<mobile>_<otp>_<unique key>", AES-encrypted and Base64-encoded
        val plantext = mobileNumber + "_" + otp + "_" + RemoteConfigManager().remoteConfig.getString(
            RemoteConfigManager.RemoteConfigKey.ENCRYPTION_UNIQUE_KEY.value
        )
        // The shared cipher is initialised again on every call, so the mode, key and IV come from
        // this call.
        val cipher = CipherHolder.aesCipher
        // The key is the raw UTF-8 bytes of the config string, so its length must be a valid AES
        // key size (16, 24 or 32 bytes) or init throws.
        val secretKeySpec = SecretKeySpec(
            RemoteConfigManager().remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.ENCRYPTION_KEY.value)
                .toByteArray(Charset.forName("UTF-8")), "AES"
        )
        val iV = RemoteConfigManager().remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.ENCRYPTION_IV.value)
        // Unlike the key, the IV string is Base64-decoded before use.
        val ivParameterSpec = IvParameterSpec(Base64.decode(iV, Base64.DEFAULT))
        cipher.init(
            Cipher.ENCRYPT_MODE,
            secretKeySpec,
            ivParameterSpec
        )
        val encrypted = cipher.doFinal(plantext.toByteArray(Charset.forName("UTF-8")))
        // Base64.DEFAULT inserts line breaks and ends with a newline, so the token sent includes
        // them.
        val encryptedString = Base64.encodeToString(encrypted, Base64.DEFAULT)
        return session.api.verifyOtp(
            mobileNumber,
            otp,
            deviceId,
            "android",
            fcmToken,
            isNewUserVal,
            appVersion,
            referralCode,
            encryptedString
        )
    }
}
