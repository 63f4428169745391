/*
 * Base activity that gives every subclass a shared session, an analytics instance and fragment
 * navigation. onCreate stores the UserSession and then calls the four abstract hooks in a fixed
 * order: createActivityObject, setBinding, initializeObject, setListeners. onResume requires the
 * activity field to be set by then and throws otherwise, and onResume and onPause switch App's
 * debug mode on and off. Both navigation methods replace whatever fragment is in R.id.container.
 */
package app.base;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnozo.ui.App;
import com.flatmate.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.UserSession;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity
        extends AppCompatActivity
        implements FragmentNavigator {

    /**
     * Must be non-null by the time onResume runs, or onResume throws NullPointerException;
     * onCreate doesn't assign it, so a subclass must, e.g. through setMActivity in
     * createActivityObject.
     */
    public AppCompatActivity activity;
    public UserSession sessionManager;
    public FirebaseAnalytics analytics;

    public abstract void setBinding();

    public abstract void setListeners();

    public abstract void initializeObject();

    public abstract void createActivityObject();

    /** The activity object onResume checks (Kotlin subclasses set it as mActivity). */
    public final AppCompatActivity getMActivity() {
        return this.activity;
    }

    public final void setMActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has stored the
     * session.
     */
    public final UserSession getSessionManager(){
        UserSession userSession = this.sessionManager;
        if (userSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
            throw null;
        }
        return userSession;
    }

    @Override
    public void changeFragment(@NotNull Fragment fragment, boolean addToStack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        // The fragment's class name serves as both tag and back-stack name, so two fragments of
        // the same class share one tag.
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        if (addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        int apiVerson = Build.VERSION.SDK_INT;

       transaction.commit();

        // commit only schedules the transaction; below API 24 (N) the pending transactions run at
        // once so the new fragment is attached when this method returns.
        if (apiVerson < Build.VERSION_CODES.N) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }


    @Override
    public void changeFragmentWithAnimation(@NotNull Fragment fragment, boolean addToStack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        // The new fragment slides in from the left and the old one slides out right; the two zeros
        // mean no animation when the back stack is popped.
        transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                0,
                0
        );
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        if (addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        int apiVerson = Build.VERSION.SDK_INT;

        transaction.commit();

        if (apiVerson < Build.VERSION_CODES.N) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }


    @Override
    public void onCreate(
            Bundle savedInstanceState
    ) {
        // The session is stored before any hook runs so that the hooks may call getSessionManager.
        super.onCreate(savedInstanceState);
        // create session
        UserSession userSession = UserSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(userSession, "getInstance()");
        Intrinsics.checkNotNullParameter(userSession,"<set-?>");
        this.sessionManager = userSession;
        // create activty object
        this.createActivityObject();

        // configure binding
        this.setBinding();

        // initialize object if any
        this.initializeObject();

        // declare listeners
        this.setListeners();


    }

    @Override
    public void onPause() {
        App.setDebugMode(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.activity == null) {
            throw new NullPointerException("must create activty object");
        }
        App.setDebugMode(true);
    }



    /**
     * analytics is assigned here, before onCreate, and the null check throws if getInstance
     * returns null.
     */
    public BaseActivity() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(this)");
        this.analytics = firebaseAnalytics;
    }


}
