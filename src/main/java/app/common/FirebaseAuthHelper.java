package app.common;

import android.util.Log;

import com.obnozo.ui.pojo.UserDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import f.f.b.d.j.j.bf;
import f.f.b.d.j.j.ig;
import f.f.b.d.j.j.lg;
import f.f.b.d.j.j.qe;
import f.f.b.d.s.f_2;
import f.f.b.d.s.g_2;
import f.f.e.r.c;
import f.f.e.r.p_2;
import f.f.e.r.v0;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAuthHelper {

    public final static FirebaseAuthHelper instance = null;
    public final static FirebaseAuth auth;
    public final static String defaultPassword = "YOUR_DEFAULT_PASSWORD";
    public final static String logTag = "FIREBASE_AUTH";

    static {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseAuth, "getInstance()");
        auth = firebaseAuth;
    }

    public final static void signUp(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        p_2 user = auth.f_3;
        if (user == null) {
            Log.d(logTag, "User Not Registered");
            String password = defaultPassword;
            FirebaseAuth firebaseAuth = auth;
            f.f.b.d.g.q.q.e(email);
            f.f.b.d.g.q.q.e(password);
            lg api = firebaseAuth.e_4;
            f.f.e.i_2 app = firebaseAuth.a_5;
            String tenantId = firebaseAuth.k;
            v0 callback = new v0(firebaseAuth);
            // create-account request
            ig request = new qe(email, password, tenantId);
            request.e(app);
            request.c(callback);
            f.f.b.d.s.j_2 task = api.a(request);
            task.j(f.f.b.d.s.l_2.a, (g_2<c>) result -> onRegisterSuccess(email, result));
            task.g(f.f.b.d.s.l_2.a, (f_2) it -> onRegisterFailure(email, it));
        }
        else {
            Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
        }
    }

    public final static void onRegisterSuccess(String email, c c) {
        Intrinsics.checkNotNullParameter(email, "email");
        Log.d(logTag, "Registeration Successfully");
        p_2 user = auth.f_3;
        if (user == null) {
            String password = defaultPassword;
            FirebaseAuth firebaseAuth = auth;
            f.f.b.d.g.q.q.e(email);
            f.f.b.d.g.q.q.e(password);
            lg api = firebaseAuth.e_4;
            f.f.e.i_2 app = firebaseAuth.a_5;
            String tenantId = firebaseAuth.k;
            v0 callback = new v0(firebaseAuth);
            // sign-in request
            ig request = new bf(email, password, tenantId);
            request.e(app);
            request.c(callback);
            f.f.b.d.s.j_2 task = api.a(request);
            task.j(f.f.b.d.s.l_2.a, (g_2<c>) FirebaseAuthHelper::onSignInSuccess);
            task.g(f.f.b.d.s.l_2.a, (f_2) FirebaseAuthHelper::onSignInFailure);
        }
        else {
            Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
        }
    }

    public final static void onRegisterFailure(String email, Exception it) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(it, "it");
        String message = it.getMessage();
        if (message != null) {
            Log.d(logTag, Intrinsics.stringPlus("Registeration Failed ", message));
            if (k.u.f_2.b(message, "The email address is already in use by another account", false, 2)) {
                p_2 user = auth.f_3;
                if (user == null) {
                    String password = defaultPassword;
                    FirebaseAuth firebaseAuth = auth;
                    f.f.b.d.g.q.q.e(email);
                    f.f.b.d.g.q.q.e(password);
                    lg api = firebaseAuth.e_4;
                    f.f.e.i_2 app = firebaseAuth.a_5;
                    String tenantId = firebaseAuth.k;
                    v0 callback = new v0(firebaseAuth);
                    // sign-in request
                    ig request = new bf(email, password, tenantId);
                    request.e(app);
                    request.c(callback);
                    f.f.b.d.s.j_2 task = api.a(request);
                    task.j(f.f.b.d.s.l_2.a, (g_2<c>) FirebaseAuthHelper::onSignInSuccess);
                    task.g(f.f.b.d.s.l_2.a, (f_2) FirebaseAuthHelper::onSignInFailure);
                }
                else {
                    Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
                }
            }
        }
    }

    public final static void onSignInSuccess(c authResult) {
        Log.d(logTag, "SignIn Successfully");
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseFirestore, "getInstance()");
        FirebaseFirestore firestore = firebaseFirestore;
        UserDetails userDetails = UserSession.getInstance().getUserDetails();
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("name", userDetails.getFull_name());
        userData.put("email", userDetails.getEmail_id());
        userData.put("image", userDetails.getImage());
        userData.put("phone", userDetails.getMobile());
        userData.put("city", userDetails.getCity());
        userData.put("user_id", userDetails.getId());
        userData.put("gender", userDetails.getGender());
        userData.put("user_role", userDetails.getRole());
        userData.put("timestamp", System.currentTimeMillis());
        firestore.a("Users")
              .e(userDetails.getId())
              .f(userData, f.f.e.a0.z.d);
    }

    public final static void onSignInFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String message = it.getMessage();
        if (message != null) {
            String string = Intrinsics.stringPlus("SignIn Failed ", message);
            Log.d(logTag, string);
        }
    }
}
