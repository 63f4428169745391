/*
 * Drives phone login, signup and OTP verification against the test server through Robolectric.
 * login() stores the city list, opens the login screen, types a number and taps login; signUp()
 * carries a new number through the signup form to the OTP screen. The tests check validation
 * messages, which screen is started next and with what bundle, whether the server issued an OTP,
 * the saved session, and the resend countdown. countdowns() counts the OTP screen's CountDownTimer
 * messages by walking the main looper's queue with reflection.
 */
package com.flatmate.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.login_signup.SignupActivity;
import com.obnozo.ui.activity.login_signup.VerifyOtpActivity;
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.common.UserSession;

/** A1-A3: phone login, signup and the OTP screen, from the login screen the app opens for a signed-out user. */
public class SignInTest extends AppTestBase {

    /**
     * A JSON array of two cities stored under city_data. The tests pick a city by spinner index
     * rather than by name.
     */
    static final String CITIES = "[{\"name\":\"Bangalore\",\"area\":\"30000\",\"latitude\":\"12.97\",\"longitude\":\"77.59\"},"
            + "{\"name\":\"Pune\",\"area\":\"20000\",\"latitude\":\"18.52\",\"longitude\":\"73.85\"}]";

    /** The login screen as LoginActivity.launch opens it, with the city list app-settings stored. */
    static Activity login(String mobile) {
        // The session is obtained before its static editor is written; commit() stores the cities
        // before the login screen is created.
        UserSession.getInstance();
        UserSession.editor.putString("city_data", CITIES).commit();
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etMobileNo)).setText(mobile);
        // Returns right after the click, so callers either wait for the started screen or settle
        // before reading an error.
        login.findViewById(R.id.btLogin).performClick();
        return login;
    }

    /** Signs a new number up through the login and signup screens; returns the OTP screen. */
    static Activity signUp(String mobile) {
        login(mobile);
        // The screen that login() starts for an unknown number is the signup form. Role index 2
        // and the male radio complete it, and the settle lets the spinner selections apply before
        // submitting.
        Activity signup = open(awaitStarted(15000));
        ((EditText) signup.findViewById(R.id.etFullName)).setText("Ravi Kumar");
        ((EditText) signup.findViewById(R.id.etEmailId)).setText("ravi@example.com");
        ((Spinner) signup.findViewById(R.id.spSelectCity)).setSelection(1);
        ((Spinner) signup.findViewById(R.id.spUserRole)).setSelection(2);
        ((RadioButton) signup.findViewById(R.id.rb_male)).setChecked(true);
        settle(200);
        signup.findViewById(R.id.btSignup).performClick();
        return open(awaitStarted(15000));
    }

    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void phoneLoginChecksTheNumberAndRoutesKnownAndNewUsers() {
        // Registering the number and then clearing the local session leaves the number known to
        // the server while the app is signed out.
        SignedIn.as(server, "9000000001", "Asha Rao");
        UserSession.getInstance().clearSession();

        // A five-digit number is refused on the screen: no screen starts and the server holds no
        // OTP for it.
        Activity refused = login("98765");
        settle(300);
        assertTrue(shown(refused).contains("Please enter a 10 digit mobile number"));
        assertNull(nextStarted());
        assertNull(server.lastOtp("98765"));

        login("9000000001");
        Intent otp = awaitStarted(15000);
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        Bundle extras = otp.getBundleExtra("bundle");
        assertEquals("9000000001", extras.getString("mobile"));
        assertFalse(extras.getBoolean("iscalledSignup"));
        assertTrue(extras.getBoolean("isCodeSentFromServer"));

        // An unknown number is routed to signup, which receives the number in its bundle.
        login("9000000002");
        Intent signup = awaitStarted(15000);
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals("9000000002", signup.getBundleExtra("bundle").getString("mobile"));
    }

    @Test
    public void signupChecksTheFormThenRegistersAndOpensTheOtpScreen() {
        login("9000000003");
        Activity signup = open(awaitStarted(15000));
        // With an empty form, the full-name error is the one shown.
        signup.findViewById(R.id.btSignup).performClick();
        settle(300);
        assertTrue(shown(signup).contains("Please enter your full name"));
        ((EditText) signup.findViewById(R.id.etFullName)).setText("Ravi Kumar");
        ((EditText) signup.findViewById(R.id.etEmailId)).setText("not-an-email");
        ((Spinner) signup.findViewById(R.id.spSelectCity)).setSelection(1);
        // With a name and city set but a malformed email, the email error appears, and neither a
        // screen start nor a server OTP follows.
        settle(200);
        signup.findViewById(R.id.btSignup).performClick();
        settle(300);
        assertTrue(shown(signup).contains("Please enter a valid email id"));
        assertNull(nextStarted());
        assertNull(server.lastOtp("9000000003"));

        ((EditText) signup.findViewById(R.id.etEmailId)).setText("ravi@example.com");
        ((Spinner) signup.findViewById(R.id.spUserRole)).setSelection(2);
        ((RadioButton) signup.findViewById(R.id.rb_male)).setChecked(true);
        settle(200);
        signup.findViewById(R.id.btSignup).performClick();
        Intent otp = awaitStarted(15000);
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        assertTrue(otp.getBundleExtra("bundle").getBoolean("iscalledSignup"));
        // Role index 2 reaches the OTP screen as "owner", and the server holds an OTP once
        // registration has gone through.
        assertEquals("owner", otp.getBundleExtra("bundle").getString("userRole"));
        assertTrue(server.lastOtp("9000000003") != null);
    }

    @Test
    public void otpVerifiesSavesTheSessionAndRoutesByHowTheUserCame() {
        Activity otp = signUp("9000000004");
        ((EditText) otp.findViewById(R.id.pinView)).setText("000000".equals(server.lastOtp("9000000004")) ? "111111" : "000000");
        otp.findViewById(R.id.btVerifyOtp).performClick();
        idleUntil(() -> "Invalid OTP. Please try again.".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        // The wrong code leaves the session signed out.
        assertFalse(UserSession.getInstance().isLoggedIn());
        // PinView draws its boxes and digits in its own bounds, so its content must not scroll away
        assertEquals(0, otp.findViewById(R.id.pinView).getScrollX());

        ((EditText) otp.findViewById(R.id.pinView)).setText(server.lastOtp("9000000004"));
        // After signup the correct code opens the post-type screen and saves the session with the
        // name from the form.
        otp.findViewById(R.id.btVerifyOtp).performClick();
        Intent next = awaitStarted(15000);
        assertEquals(SubmitPostTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("Ravi Kumar", UserSession.getInstance().getUserDetails().getFull_name());

        // Clearing the session and logging in again as the now-known number routes the same
        // verification to home instead.
        UserSession.getInstance().clearSession();
        login("9000000004");
        Activity again = open(awaitStarted(15000));
        ((EditText) again.findViewById(R.id.pinView)).setText(server.lastOtp("9000000004"));
        again.findViewById(R.id.btVerifyOtp).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(15000).getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void otpIsSentByTheServerWhenAttestationFailsAndCanBeResentAfterTheCountdown() throws Exception {
        // This signup uses role index 3 and the female radio.
        login("9000000005");
        Activity signup = open(awaitStarted(15000));
        ((EditText) signup.findViewById(R.id.etFullName)).setText("Ravi Kumar");
        ((EditText) signup.findViewById(R.id.etEmailId)).setText("ravi@example.com");
        ((Spinner) signup.findViewById(R.id.spSelectCity)).setSelection(1);
        ((Spinner) signup.findViewById(R.id.spUserRole)).setSelection(3);
        ((RadioButton) signup.findViewById(R.id.rb_female)).setChecked(true);
        settle(200);
        signup.findViewById(R.id.btSignup).performClick();
        Intent toOtp = awaitStarted(15000);
        String registered = server.lastOtp("9000000005");
        // Flipping isCodeSentFromServer to false before opening makes the OTP screen request a
        // code itself; the wait sees the server's OTP change from the one issued at registration.
        toOtp.getBundleExtra("bundle").putBoolean("isCodeSentFromServer", false);
        Activity otp = open(toOtp);
        idleUntil(() -> !registered.equals(server.lastOtp("9000000005")), 15000);
        // While the countdown runs, the resend row is shown but its button stays hidden.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.rlResendOtp).getVisibility());
        assertEquals(View.GONE, otp.findViewById(R.id.btResendOtp).getVisibility());

        // Advancing the main looper's clock by 36 seconds runs the countdown out and reveals the
        // resend button.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.btResendOtp).getVisibility());
        String sent = server.lastOtp("9000000005");
        // Resending issues a new code and restarts the timer, whose label then begins with "00:3".
        otp.findViewById(R.id.btResendOtp).performClick();
        idleUntil(() -> !sent.equals(server.lastOtp("9000000005")), 15000);
        settle(300);
        assertTrue(((TextView) otp.findViewById(R.id.tvResendOtpTime)).getText().toString().startsWith("00:3"));
        // A loading-dialog timeout asks the server again and restarts the one countdown.
        String resent = server.lastOtp("9000000005");
        ((VerifyOtpActivity) otp).onTimeout();
        // Only one queued timer message may remain, so the restart replaced the running countdown
        // instead of adding a second one.
        assertEquals(1, countdowns());
        idleUntil(() -> !resent.equals(server.lastOtp("9000000005")), 15000);

        ((EditText) otp.findViewById(R.id.pinView)).setText(server.lastOtp("9000000005"));
        otp.findViewById(R.id.btVerifyOtp).performClick();
        assertEquals(SubmitPostTypeActivity.class.getName(), awaitStarted(15000).getComponent().getClassName());
    }

    /** The OTP screen's resend countdowns running: each CountDownTimer keeps one message of its own handler queued. */
    private static int countdowns() throws Exception {
        // Reads the main queue's private mMessages head and each Message's next link.
        // CountDownTimer$1 is the timer's anonymous Handler, and its this$0 field refers to the
        // owning timer.
        Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
        Field timer = Class.forName("android.os.CountDownTimer$1").getDeclaredField("this$0");
        head.setAccessible(true);
        next.setAccessible(true);
        timer.setAccessible(true);
        int n = 0;
        // Walks the pending-message list. A message counts when its target is that Handler class
        // and the owning timer's class name starts with VerifyOtpActivity's, which also covers
        // timer subclasses nested in it, e.g. VerifyOtpActivity$2.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (timer.getDeclaringClass().isInstance(m.getTarget())
                    && timer.get(m.getTarget()).getClass().getName().startsWith(VerifyOtpActivity.class.getName())) n++;
        }
        return n;
    }
}
