package com.flatmate.app;

import com.google.gson.Gson;
import com.obnozo.ui.pojo.UserDetails;
import com.obnozo.ui.pojo.UserLoginResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.common.UserSession;
import stubs.server.StubServer;

/**
 * Signs a user in for tests that need one: registers the number on the stand-in server (an owner in
 * Bangalore; a number already known signs in instead), verifies the OTP the server made, and stores
 * the session with the same UserSession calls VerifyOtpActivity makes after a login (so the app starts
 * on home, signed in).
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static UserDetails as(StubServer server, String mobile, String name) {
        UserLoginResponse registered = post(server, "user-register", "user_city", "Bangalore", "full_name", name, "mobile", mobile,
                "email", mobile + "@example.com", "role", "owner", "gender", "male");
        UserLoginResponse sent = registered.getCode() == 200 ? registered : post(server, "user-login", "mobile", mobile);
        if (sent.getCode() != 200) throw new AssertionError("sign-in of " + mobile + " failed: " + sent.getMessage());
        String userId = sent.getData().getId();
        UserLoginResponse verified = post(server, "verify-otp", "user_id", userId, "mobile", mobile, "fcm_token", "111111111",
                "otp", server.lastOtp(mobile), "is_code_sent", "1");
        if (verified.getCode() != 200) throw new AssertionError("verify-otp of " + mobile + " failed: " + verified.getMessage());
        UserDetails loginInfo = verified.getData();

        // As VerifyOtpActivity.handleVerifyResponse stores a login.
        UserSession userSession = UserSession.getInstance();
        if (loginInfo.getCity().isEmpty()) {
            loginInfo.setCity("Bangalore");
        }
        UserSession.editor.putString("auth_token", loginInfo.getTokan());
        UserSession.editor.putString("full_name", loginInfo.getFull_name());
        UserSession.editor.putString("mobile", loginInfo.getMobile());
        UserSession.editor.putString("email", loginInfo.getEmail_id());
        UserSession.editor.putString("user_city", loginInfo.getCity());
        UserSession.editor.putString("user_id", loginInfo.getId());
        UserSession.editor.putString("profile_path", loginInfo.getImage());
        UserSession.editor.putString("user_role", loginInfo.getRole());
        UserSession.editor.putString("user_gender", loginInfo.getGender());
        UserSession.editor.putString("is_active_post", loginInfo.is_active_post());
        if (loginInfo.getUser_plan() != null) {
            UserSession.editor.putString("user_plan_is_google_ads", loginInfo.getUser_plan().getGoogle_ads());
            UserSession.editor.putString("user_plan_is_inapp_ads", loginInfo.getUser_plan().getInapp_ads());
        } else {
            UserSession.editor.putString("user_plan_is_google_ads", "1");
            UserSession.editor.putString("user_plan_is_inapp_ads", "1");
        }
        UserSession.editor.putBoolean("isLoggedIn", true);
        UserSession.editor.commit();
        userSession.setUserSearchCity(loginInfo.getUser_search_city());
        userSession.setNewUserSavePost(true);
        userSession.setLookingFor("flatmate".equals(loginInfo.getUser_need()) ? app.common.AppConstants.typeUser : app.common.AppConstants.typeProperty);
        return loginInfo;
    }

    /** A form POST to the stand-in server (with the version fields every call carries), answered as UserLoginResponse. */
    private static UserLoginResponse post(StubServer server, String path, String... fields) {
        try {
            return new Gson().fromJson(AppTestBase.post("", path, fields), UserLoginResponse.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
