/*
 * Lists subscription plans in a swipeable pager, lets the user pick a higher plan, and pays for it
 * through the Razorpay Checkout SDK. The overridden setup hooks read the launch bundle, build the
 * pager and start loading plans, and setListeners wires the view model's two LiveData streams: one
 * for the plan list and one for order creation. Tapping a plan stores it in selectedPlan and
 * requests an order. A created order is kept in createOrderData and opens Checkout, whose result
 * callbacks report the payment status through the view model and may open ThankYouActivity.
 * planList is only created in initializeObject, so nothing that touches it may run before that
 * hook.
 */
package com.obnozo.ui.activity.subscribe_plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.faltenreich.skeletonlayout.SkeletonLayout
import com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel
import com.obnozo.ui.pojo.CreateOrderData
import com.obnozo.ui.pojo.SubscriptionPlan
import com.obnozo.ui.pojo.UserDetails
import com.flatmate.R
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener

import app.api.Result
import app.common.AnalyticsLogger
import app.common.AppConstants
import app.common.UserSession
import app.search.filter.LoadingDialog
import app.subscription.SubscriptionPlanAdapter
import app.util.NetworkUtils
import app.ui.subscription.inject.SubscriptionPlanActivityBase

import es.dmoral.toasty.Toasty

import org.json.JSONObject

/**
 * The adapter reports plan taps to onPlanSelected through PlanClickListener, and Checkout delivers
 * payment results to onPaymentSuccess and onPaymentError through PaymentResultListener.
 */
class SubscriptionPlanListActivity : SubscriptionPlanActivityBase(), SubscriptionPlanAdapter.PlanClickListener,
    PaymentResultListener {

    /**
     * In the shown code this tag is used only when building or opening the checkout fails.
     */
    private val logTag = SubscriptionPlanListActivity::class.simpleName

    private val viewModel: SubscriptionPlanViewModel by viewModels()
    /**
     * The same list instance is handed to the adapter at creation, so updates mutate it in place
     * and then call notifyDataSetChanged. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private lateinit var planList: ArrayList<SubscriptionPlan>
    private var pageAdapter: SubscriptionPlanAdapter? = null
    /**
     * Read from the "is_compulsary" extra. When true, the back button is hidden and the toolbar
     * title is centered.
     */
    private var isCompulsory = false
    /**
     * When true, the toolbar shows a different title and the pager opens one page past the user's
     * current plan.
     */
    private var showNextPlan = false
    /**
     * Set in onPlanSelected before the order request. It is read later for the checkout
     * description and for the ThankYouActivity bundle.
     */
    private var selectedPlan: SubscriptionPlan? = null
    /**
     * Filled only when order creation returns statusCreated. Both payment callbacks take
     * rp_order_id from it.
     */
    private var createOrderData: CreateOrderData? = null
    /**
     * Stays -1 until a loaded plan has is_current_plan equal to "1". At -1, onPlanSelected accepts
     * any plan whose priority is above -1.
     */
    private var currentPlanPriority = -1


    companion object{
        /**
         * Wraps the caller's bundle under the "bundle" key that createActivityObject reads. That
         * method unwraps it with !!, so callers must pass a non-null bundle.
         */
        fun launch(mActivity: Activity, bundle: Bundle?) {
            val intent = Intent(mActivity, SubscriptionPlanListActivity::class.java)
            intent.putExtra("bundle", bundle)
            mActivity.startActivity(intent)
        }
    }

    /**
     * Fills the shared list with ten placeholder plans whose id is "-1", then asks the view model
     * for the real list. The subscriptionPlanList observer later replaces these placeholders.
     * Called on first setup and again on retry.
     */
    private fun loadPlans() {
        // Placeholder items shown while the plans are loading
        val list = ArrayList<SubscriptionPlan>()
        for (i in 0..9) {
            list.add(SubscriptionPlan().apply {
                id = "-1"
            })
        }
        planList.clear()
        planList.addAll(list)
        viewModel.getSubscriptionPlanList()
    }

    override fun setBinding() {
        setContentView(R.layout.activity_subscription_list)
        // Preloads the payment SDK up front so that opening Checkout later is faster.
        Checkout.preload(applicationContext)
    }

    /**
     * Reads the launch flags and logs a screen-view event with the screen name and the opening
     * source. The source defaults to "NONE" when the extra is absent.
     */
    override fun createActivityObject() {
        mActivity = this
        val bundle = intent.getBundleExtra("bundle")
        isCompulsory = bundle!!.getBoolean("is_compulsary", false)
        showNextPlan = bundle.getBoolean("show_next_plan", false)
        val openFrom:String = bundle.getString("open_from","NONE")
        val analyticBundle=Bundle()
        analyticBundle.putString("screen_name",SubscriptionPlanListActivity::class.java.name)
        analyticBundle.putString("planListScreenOpenFrom",openFrom)
        AnalyticsLogger.logEvent("SubscriptionPlanListScreenView",analyticBundle)

    }


    override fun initializeObject() {
        if (showNextPlan) {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                resources.getString(R.string.choose_your_plan)
        } else {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                resources.getString(R.string.subscription_plans)
        }

        if (isCompulsory) {
            findViewById<ImageView>(R.id.ibBack).visibility = View.GONE
            // The back button is gone, so the title gets the CENTER_IN_PARENT rule, and the
            // changed params are set back on the view.
            val params: RelativeLayout.LayoutParams =
                findViewById<AppCompatTextView>(R.id.tvToolbarTitle).layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).layoutParams = params

        }
        planList = ArrayList()
        pageAdapter = SubscriptionPlanAdapter(planList, this)
        findViewById<ViewPager2>(R.id.viewPager2).adapter = pageAdapter
        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)

        findViewById<ViewPager2>(R.id.viewPager2).apply{
            clipToPadding = false
            clipChildren = false
            // Keeps three pages on each side of the current one bound. With clipping turned off,
            // the neighbouring pages stay visible.
            offscreenPageLimit = 3
            // Shifts neighbouring pages so that they peek in from the sides
            setPageTransformer { page, position ->
                val viewPager = page.parent.parent as ViewPager2
                // position is the page's distance from the centered page. If offsetPx were 20 and
                // pageMarginPx 10, the page at position 1 would shift by -(2*20+10) = -50px toward
                // the center, and the page at -1 would shift by +50px.
                val offset = position * -(2 * offsetPx + pageMarginPx)

                if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the pages are ordered the other way, so the shift
                    // is mirrored.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -offset
                    } else {
                        page.translationX = offset
                    }
                } else {
                    // In a vertical pager the same offset is applied on the Y axis.
                    page.translationY = offset
                }
            }
        }
        loadPlans()

    }

    override fun setListeners() {
        // This button sits in the info panel shown after a load failure and reloads the plans.
        findViewById<AppCompatButton>(R.id.btInfo).setOnClickListener {
            onRetryClick()
        }
        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageIndicators(position)
            }
        })
        findViewById<ImageView>(R.id.ibBack).setOnClickListener {
            onBackClick()
        }

        // Loading shows the skeleton shimmer and hides the info panel. Failure hides the skeleton
        // and shows the error text in the info panel. Success fills the pager.
        viewModel.subscriptionPlanList.observe(this) { resource ->
            when (resource) {
                is Result.Failure -> {
                    findViewById<SkeletonLayout>(R.id.skeletonLayout).showOriginal()
                    findViewById<RelativeLayout>(R.id.rl_info).visibility = View.VISIBLE
                    findViewById<SkeletonLayout>(R.id.skeletonLayout).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tvInfoText).text = resource.errorMessage
                }
                is Result.Loading -> {
                    findViewById<SkeletonLayout>(R.id.skeletonLayout).showSkeleton()
                    findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
                    findViewById<SkeletonLayout>(R.id.skeletonLayout).visibility = View.VISIBLE

                }

                is Result.Success -> {
                    findViewById<SkeletonLayout>(R.id.skeletonLayout).showOriginal()
                    val subscriptionPlanListResponse = (resource as Result.Success).value
                    // A statusPaymentRequired code logs the user out with the server message
                    // instead of showing plans.
                    if (subscriptionPlanListResponse.code == AppConstants.statusPaymentRequired) {
                        logoutUser(subscriptionPlanListResponse.message)
                    } else if (subscriptionPlanListResponse.code == AppConstants.statusOk) {
                        planList.clear()
                        planList.addAll(subscriptionPlanListResponse.data)
                        // plan_priority must be a numeric string for toInt to succeed. If several
                        // plans are marked current, the last one wins.
                        for (data in planList) {
                            if (data.is_current_plan.equals("1")) {
                                currentPlanPriority = data.plan_priority.toInt()
                            }
                        }
                        // The adapter receives the current plan's priority value, not its list
                        // index.
                        pageAdapter?.selectedPosition = currentPlanPriority
                        pageAdapter?.notifyDataSetChanged()

                        val indicatorCount = planList.size
                        findViewById<LinearLayout>(R.id.rl_indicator).visibility = View.VISIBLE
                        // Six indicator dots exist, and only counts 0 to 6 are handled. Any other
                        // count changes no dot's visibility. For example, a count of 3 shows dots
                        // 1 to 3 and leaves the others as they were.
                        when (indicatorCount) {
                            0 -> {
                                findViewById<LinearLayout>(R.id.rl_indicator).visibility = View.GONE
                            }
                            1 -> {
                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                            }
                            2 -> {
                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi2).visibility = View.VISIBLE
                            }
                            3 -> {

                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi2).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi3).visibility = View.VISIBLE
                            }
                            4 -> {
                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi2).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi3).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi4).visibility = View.VISIBLE
                            }
                            5 -> {
                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi2).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi3).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi4).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi5).visibility = View.VISIBLE
                            }
                            6 -> {
                                findViewById<View>(R.id.viewIndi1).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi2).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi3).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi4).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi5).visibility = View.VISIBLE
                                findViewById<View>(R.id.viewIndi6).visibility = View.VISIBLE
                            }
                        }
                        // Finds the index of the last plan marked current. For example, if the
                        // current plan is at index 1 and showNextPlan is set, the pager opens at
                        // index 2; otherwise it opens at 1. If no plan is current, the pager stays
                        // where it is.
                        var position = -1
                        for ((index, data) in planList.withIndex()) {
                            if (data.is_current_plan.equals("1")) {
                                position = index
                            }
                        }
                        if (position >= 0) {
                            if (showNextPlan && position < planList.size) {
                                findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(position + 1)
                            }
                            else{
                                findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(position)
                            }
                        }

                    }
                    else {
                        // If the server sent no message, the observer returns without showing any
                        // toast.
                        Toasty.error(mActivity!!, subscriptionPlanListResponse.message ?: return@observe, Toast.LENGTH_LONG,true).show()

                    }
                }
            }
        }
        // Loading shows the shared loading dialog, and both Failure and Success dismiss it before
        // handling the result.
        viewModel.createOrderResponse.observe(this) { resource ->
            when (resource) {
                is Result.Failure -> {
                    LoadingDialog.instance.dismiss()
                    Toasty.error(mActivity!!, resource.errorMessage ?: return@observe, Toast.LENGTH_LONG,true).show()

                }
                is Result.Loading -> {
                    LoadingDialog.instance.show(this, null)
                }

                is Result.Success -> {
                    LoadingDialog.instance.dismiss()
                    val createOrderResponse = resource.value
                    // A statusCreated code means payment is needed, so Checkout opens. A statusOk
                    // code skips payment and goes straight to the thank-you screen.
                    if (createOrderResponse.code == AppConstants.statusPaymentRequired) {
                        logoutUser(createOrderResponse.message)
                    } else if (createOrderResponse.code == AppConstants.statusCreated) {
                        createOrderData = createOrderResponse.data
                        val checkout = Checkout()
                        // If the response has no data, the observer stops here and Checkout is
                        // never opened.
                        val data = createOrderData ?: return@observe

                        try {
                            val session: UserSession = UserSession.getInstance()
                            val user: UserDetails = session.getUserDetails()
                            // The key id and order id both come from the order response, so the
                            // client holds no key of its own.
                            checkout.setKeyID(data.rp_key_id)
                            val options = JSONObject()
                            options.put("name", user.full_name)
                            options.put("description", "Plan Name: " + selectedPlan?.name)
                            options.put(
                                "image",
                                "https://s3.amazonaws.com/rzp-mobile/images/rzp.png"
                            )
                            options.put("order_id", data.rp_order_id)
                            options.put("theme.color", "#3399cc")
                            options.put("currency", "INR")

                            // The amount is passed exactly as the order response gives it, with no
                            // conversion.
                            options.put("amount", data.plan_amount)

                            options.put("prefill.email", user.email_id)
                            options.put("prefill.contact", user.mobile)
                            // Allows the user one retry inside Checkout after a failed attempt.
                            val retryObj = JSONObject()
                            retryObj.put("enabled", true)
                            retryObj.put("max_count", 1)
                            options.put("retry", retryObj)
                            checkout.open(mActivity!!, options)
                        } catch (e: Exception) {
                            Log.d(logTag, "orderError=" + e.message)
                        }
                    } else if (createOrderResponse.code == AppConstants.statusOk) {
                        // The order id is read with a safe call here, so the bundle may carry a
                        // null order_id.
                        val bundle = Bundle()
                        bundle.putSerializable("subsc_plan", selectedPlan)
                        bundle.putString("order_id", createOrderResponse.data?.rp_order_id)
                        val intent = Intent(mActivity!!, ThankYouActivity::class.java)
                        intent.putExtra("bundle", bundle)
                        mActivity!!.startActivity(intent)
                    } else {

                        Toasty.error(mActivity!!, createOrderResponse.message ?: return@observe, Toast.LENGTH_LONG,true).show()
                    }
                }
            }
        }
    }

    private fun onRetryClick() {
        loadPlans()
    }

    /**
     * Resets all six dots to inactive, then marks the one at the given position as active.
     * Positions outside 0 to 5 leave every dot inactive.
     */
    private fun updatePageIndicators(position: Int) {
        findViewById<View>(R.id.viewIndi1).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        findViewById<View>(R.id.viewIndi2).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        findViewById<View>(R.id.viewIndi3).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        findViewById<View>(R.id.viewIndi4).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        findViewById<View>(R.id.viewIndi5).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        findViewById<View>(R.id.viewIndi6).setBackgroundResource(R.drawable.inactive_onboard_indicator)
        when (position) {
            0 -> {
                findViewById<View>(R.id.viewIndi1).setBackgroundResource(R.drawable.active_onboard_indicator)
            }
            1 -> {
                findViewById<View>(R.id.viewIndi2).setBackgroundResource(R.drawable.active_onboard_indicator)
            }
            2 -> {
                findViewById<View>(R.id.viewIndi3).setBackgroundResource(R.drawable.active_onboard_indicator)
            }
            3 -> {
                findViewById<View>(R.id.viewIndi4).setBackgroundResource(R.drawable.active_onboard_indicator)
            }
            4 -> {
                findViewById<View>(R.id.viewIndi5).setBackgroundResource(R.drawable.active_onboard_indicator)
            }

            5 -> {
                findViewById<View>(R.id.viewIndi6).setBackgroundResource(R.drawable.active_onboard_indicator)
            }
        }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Only acts on a plan that is not current and ranks higher than the current plan. For example,
     * with currentPlanPriority 2, tapping a plan of priority 3 proceeds, while priority 1 or 2 is
     * ignored. The network check comes before any state change.
     */
    override fun onPlanSelected(subscriptionPlan: SubscriptionPlan) {
        if (subscriptionPlan.is_current_plan == "0" && currentPlanPriority < subscriptionPlan.plan_priority.toInt()) {
            val netWorkActive = NetworkUtils.isNetworkAvailable(this)
            if (netWorkActive) {
                // Stored before the request so that the order observer and the payment callbacks
                // know which plan is being bought.
                selectedPlan = subscriptionPlan
                viewModel.getPlanOrder(subscriptionPlan.id)
                val bundle=Bundle()
                bundle.putString("item_id",subscriptionPlan.id)
                bundle.putString("item_name",subscriptionPlan.name)
                // If plan_amount is not numeric, "value" is left out and the begin_checkout event
                // is still logged.
                try {
                    bundle.putDouble("value",subscriptionPlan.plan_amount.toDouble())
                }catch (e:Exception)
                {

                }
                AnalyticsLogger.logEvent("begin_checkout",bundle)

            } else {
                Toasty.error(mActivity!!, getString(R.string.error_network_connection) ?: return, Toast.LENGTH_LONG,true).show()
            }
        }
    }

    /**
     * Maps the failure to a status code: "3" when the response text contains "Payment Cancelled",
     * otherwise "2". It then reports the order id, the raw response and that status through the
     * view model. It relies on createOrderData having been set and on the response being non-null.
     */
    override fun onPaymentError(errorCode: Int, response: String?) {
        Log.d("paymentResponse=", response.toString())
        Toasty.error(mActivity!!, "Payment Failed", Toast.LENGTH_LONG,true).show()
        val orderId = createOrderData!!.rp_order_id
        val orderStatus = if (response!!.contains("Payment Cancelled")) {
            "3"
        } else {
            "2"
        }

        viewModel.updateOrderStatus(orderId, response.toString(), orderStatus)
    }

    /**
     * Reports status "1" with the raw response, then opens ThankYouActivity with the selected plan
     * and order id. It does not wait for the status update to finish.
     */
    override fun onPaymentSuccess(response: String?) {
        Log.d("paymentResponse=", response.toString())
        viewModel.updateOrderStatus(createOrderData!!.rp_order_id, response.toString(), "1")
        val bundle = Bundle()
        bundle.putSerializable("subsc_plan", selectedPlan)
        bundle.putString("order_id", createOrderData?.rp_order_id)
        val intent = Intent(mActivity!!, ThankYouActivity::class.java)
        intent.putExtra("bundle", bundle)
        mActivity!!.startActivity(intent)
    }
}
