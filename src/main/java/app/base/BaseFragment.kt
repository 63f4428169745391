/*
 * Base fragment that runs subclass setup hooks across onCreateView and onActivityCreated. It takes
 * its host activity as a FragmentNavigator on attach and offers the same logout, maintenance and
 * plan-usage exits as the activity base. Subclasses must assign mActivity in createActivityObject;
 * onResume throws while it is null, and the exit helpers use it with !!.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.common.UserSession
import app.util.ToastHelper
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.activity.splash.MaintainanceActivity
import com.obnozo.ui.activity.subscribe_plan.PlanUsageActivity
import com.obnozo.ui.pojo.SubscriptionPlanParam
import com.flatmate.R

abstract class BaseFragment : Fragment() {
    var mActivity: Activity? = null
    lateinit var sessionManager: UserSession
    /**
     * Set in onAttach from the host context. Attaching to a host that does not implement
     * FragmentNavigator throws ClassCastException, so it is non-null from attach onward.
     */
    var mChangeFragmentCallback: FragmentNavigator? = null

    abstract fun showViews()

    abstract fun setListeners()

    abstract fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View?

    abstract fun createActivityObject()

    abstract fun initializeObject()

    /**
     * Initialize class-level variables first, then call the abstract methods
     * createActivityObject and initializeObject in this order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setBinding runs before sessionManager is assigned, so reading the lateinit
        // sessionManager inside setBinding throws UninitializedPropertyAccessException.
        val view = setBinding(inflater, container)
        sessionManager = UserSession.getInstance()
        createActivityObject()
        initializeObject()
        return view
    }

    /**
     * Runs after onCreateView, so showViews and setListeners see the view built by setBinding and
     * the objects from initializeObject.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showViews()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        if(mActivity==null){
            throw NullPointerException("must create activty object")
        }
    }

    fun logoutUser(errorMessage: String) {
        ToastHelper.showErrorToast(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
        // Setting user data to null so that user will logout
        sessionManager.clearSession()
        // Navigation is delegated to LoginActivity.launch instead of the explicit clear-task
        // intent that BaseActivity2 builds.
        LoginActivity.launch(mActivity!!, null, true)
    }

    fun openMaintenanceScreen(errorMessage:String=getString(R.string.maintainess_message))
    {
        ToastHelper.showErrorToast(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
        // Setting user data to null so that user will logout
        sessionManager.clearSession()
        val bundle = Bundle()
        bundle.putString("maintainance_msg",errorMessage)
        // The message travels under the key maintainance_msg, the same key BaseActivity2 uses.
        MaintainanceActivity.launch(mActivity!!, bundle, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            mChangeFragmentCallback = context
        } else {
            throw ClassCastException("Must implement ChangeFragmentCallback")
        }
    }

    fun planUsageScreen(subscriptionPlanParam:SubscriptionPlanParam,exhaustedParamType:String) {
        val bundle = Bundle()
        bundle.putSerializable("plan_param",subscriptionPlanParam)
        bundle.putString("exhausted_param",exhaustedParamType)
        // The extras and keys match BaseActivity2.planUsageScreen, so PlanUsageActivity reads the
        // same layout from either caller.
        val intent = Intent(mActivity, PlanUsageActivity::class.java)
        intent.putExtra("bundle", bundle)
        mActivity!!.startActivity(intent)
    }

}
