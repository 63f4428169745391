/*
 * Base activity that runs subclass setup hooks in a fixed order, records the signed-in user's
 * last-active time in Firestore, and swaps fragments into R.id.container for hosted fragments
 * through FragmentNavigator. It also offers exits to the login, maintenance and plan-usage
 * screens. Subclasses must assign mActivity during createActivityObject, because onResume throws
 * if it is still null and every exit helper dereferences it with !!. The sessionManager is
 * assigned before any hook runs, so all hooks can use it.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.api.Result
import app.common.UserSession
import app.util.ToastHelper
import com.obnozo.ui.App
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.activity.splash.MaintainanceActivity
import com.obnozo.ui.activity.subscribe_plan.PlanUsageActivity
import com.obnozo.ui.pojo.SubscriptionPlanParam
import com.flatmate.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

@SuppressLint("Registered")
abstract class BaseActivity2 : AppCompatActivity(), FragmentNavigator {

    /**
     * Last fragment passed to changeFragment or changeFragmentWithAnimation. It is not updated
     * when the back stack pops.
     */
    var fragment: Fragment? = null
    lateinit var sessionManager: UserSession
    /**
     * Subclasses assign this, normally in createActivityObject. onResume throws while it is null,
     * and logoutUser, openMaintenanceScreen and planUsageScreen use it with !!.
     */
    var mActivity: AppCompatActivity? = null

    abstract fun setBinding()

    abstract fun setListeners()

    abstract fun createActivityObject()

    abstract fun initializeObject()

    /**
     * Initialize class-level variables first, then call the abstract methods
     * createActivityObject, setBinding, initializeObject and setListeners in this order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first so that createActivityObject, setBinding, initializeObject and
        // setListeners can all read the session.
        sessionManager = UserSession.getInstance()
        createActivityObject()
        setBinding()
        initializeObject()
        setListeners()
        // Runs after the hooks on every creation, including recreation after rotation, so one
        // visible screen can write several times.
        updateUserActiveTimestamp()
    }

    /**
     * Method to update user's last active timestamp to Firestore.
     * Called on every activity creation.
     */
    private fun updateUserActiveTimestamp() {
        // Nobody is signed in (empty user id): there is no user document to update.
        if (sessionManager.userDetails.id.isEmpty()) return
        val firestore = FirebaseFirestore.getInstance()
        val timestamp = System.currentTimeMillis()
        // SetOptions.merge() writes only the timestamp field and keeps the document's other
        // fields, creating the document if absent. For example, for user id "abc", Users/abc gets
        // timestamp set to the current epoch milliseconds.
        firestore.collection("Users")
            .document(sessionManager.userDetails.id)
            .set(hashMapOf("timestamp" to timestamp), SetOptions.merge())
    }

    private fun <T : Result<out T>?> handleApiResponse(result: Result<T>) {
        // Only a Failure carrying errorCode 503 leads anywhere. Success, Loading and any other
        // failure code, such as 404 or 500, fall through with no effect.
        when (result) {
            is Result.Success -> {
            }
            is Result.Failure -> {
                // Open the maintenance screen when the server reports 503.
                when (result.errorCode) {
                    503 -> {
                        openMaintenanceScreen()
                    }
                }
            }
            is Result.Loading -> {
            }
        }
    }

    override fun changeFragment(fragment: Fragment, addToBackStack: Boolean) {
        this.fragment = fragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The fragment's class name serves as both the manager tag and the back-stack entry name,
        // so findFragmentByTag with that class name locates it. Two fragments of the same class
        // share one tag.
        beginTransaction.replace(R.id.container, fragment, fragment.javaClass.name)
        if (addToBackStack) {
            beginTransaction.addToBackStack(fragment.javaClass.name)
        }
        // Below Android N the pending transaction is executed at once, so the new fragment is
        // attached when this method returns. On N and above the commit stays asynchronous.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            beginTransaction.commit()
            supportFragmentManager.executePendingTransactions()
        } else {
            beginTransaction.commit()
        }
    }

    override fun changeFragmentWithAnimation(fragment: Fragment, addToBackStack: Boolean) {
        this.fragment = fragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The first pair animates the forward replace; the second pair plays when this transaction
        // is popped from the back stack.
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        beginTransaction.replace(R.id.container, fragment, fragment.javaClass.name)
        if (addToBackStack) {
            beginTransaction.addToBackStack(fragment.javaClass.name)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            beginTransaction.commit()
            supportFragmentManager.executePendingTransactions()
        } else {
            beginTransaction.commit()
        }
    }

    fun logoutUser(errorMessage: String) {
        ToastHelper.showErrorToast(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
        // Setting user data to null so that user will logout
        sessionManager.clearSession()
        val intent = Intent(mActivity, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to a signed-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity!!.startActivity(intent)
    }

    override fun onPause() {
        // Debug mode is switched off while paused and back on in onResume, so it is on only while
        // an activity of this type is resumed.
        App.setDebugMode(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (mActivity == null) {
            throw NullPointerException("must create activty object")
        }
        App.setDebugMode(true)
    }

    /**
     * The message, by default the string resource, is both toasted and handed to the maintenance
     * screen under the key maintainance_msg, wrapped in the extra named "bundle". The session is
     * cleared first, as on logout.
     */
    fun openMaintenanceScreen(errorMessage: String = getString(R.string.maintainess_message)) {
        ToastHelper.showErrorToast(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
        sessionManager.clearSession()
        val bundle = Bundle()
        bundle.putString("maintainance_msg", errorMessage)
        val intent = Intent(mActivity, MaintainanceActivity::class.java)
        intent.putExtra("bundle", bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity!!.startActivity(intent)
    }

    /**
     * Unlike the other exits, this neither clears the session nor the task, so Back returns here.
     * The receiver reads plan_param and exhausted_param from the extra named "bundle".
     */
    fun planUsageScreen(subscriptionPlanParam: SubscriptionPlanParam, exhaustedParamType: String) {
        val bundle = Bundle()
        bundle.putSerializable("plan_param", subscriptionPlanParam)
        bundle.putString("exhausted_param", exhaustedParamType)
        val intent = Intent(mActivity, PlanUsageActivity::class.java)
        intent.putExtra("bundle", bundle)
        mActivity!!.startActivity(intent)
    }

}
