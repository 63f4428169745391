/*
 * Shows the confirmation screen after a subscription purchase. It reads the plan and order id from
 * the intent's "bundle" extra and stores the plan's two ad flags in UserSession. It then logs a
 * screen-view event and a purchase analytics event, and fills the views with the order number,
 * plan details, expiry date, usage limits and ad icons. The plan and orderId fields are set in
 * initializeObject and only read after that. Back presses are ignored, so the Done button, which
 * opens HomeActivity, is the way to leave.
 */
package com.obnozo.ui.activity.subscribe_plan

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity2
import app.common.AnalyticsLogger
import app.common.UserSession
import app.databinding.ViewIds
import com.obnozo.ui.activity.home.HomeActivity
import com.obnozo.ui.pojo.SubscriptionPlan
import com.flatmate.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Calendar

class ThankYouActivity : BaseActivity2() {

    /**
     * Null until initializeObject reads it from the extras; after that it is non-null, because the
     * cast throws if the extra is missing.
     */
    var plan: SubscriptionPlan? = null
    /**
     * An empty string means no order id was passed, and the order-number view is then hidden.
     */
    var orderId: String = ""

    override fun createActivityObject() {
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.activity_thank_you)
    }

    override fun initializeObject() {
        // Requires the "bundle" extra with a serialized plan under "subsc_plan". A missing bundle
        // throws at the !! below, while a missing order id falls back to an empty string.
        val extras = intent.getBundleExtra("bundle")
        plan = extras!!.getSerializable("subsc_plan") as SubscriptionPlan
        orderId = extras.getString("order_id", "")

        checkNotNull(sessionManager)
        // Each put is followed by a synchronous commit, so the flag is written before the next
        // step runs.
        UserSession.editor.putString("user_plan_is_google_ads", plan!!.google_ads)
        UserSession.editor.commit()
        checkNotNull(sessionManager)
        UserSession.editor.putString("user_plan_is_inapp_ads", plan!!.inapp_ads)
        UserSession.editor.commit()

        val validAdLogsParams = Bundle()
        validAdLogsParams.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            ThankYouActivity::class.java.name
        )
        validAdLogsParams.putString(FirebaseAnalytics.Param.ITEM_ID, plan?.id)
        validAdLogsParams.putString(FirebaseAnalytics.Param.ITEM_NAME, plan?.name)

        AnalyticsLogger.logEvent("ThankYouScreenView", validAdLogsParams)

        // Logs the purchase in INR with the order id as the transaction id. A null plan or amount
        // gives a value of 0.0, and if the conversion throws, the event is still logged without a
        // value.
        val params = Bundle()
        params.putString("transaction_id", orderId)
        params.putString("currency", "INR")
        try {
            params.putDouble("value", plan?.plan_amount?.toDouble() ?: 0.0)
        } catch (e: Exception) {

        }
        AnalyticsLogger.logEvent("purchase", params)


        if (orderId == "") {
            findViewById<AppCompatTextView>(ViewIds.tv_order_no).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tv_order_no).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tv_order_no).text =
                String.format(getString(R.string.you_plan_activated), orderId)
        }

        plan?.let { plan ->
            findViewById<AppCompatTextView>(ViewIds.tv_plan_name_value).text = plan.name
            findViewById<AppCompatTextView>(ViewIds.tv_amount_value).text =
                getString(R.string.rss_symbol) + plan.plan_amount
            findViewById<AppCompatTextView>(ViewIds.tv_activated_days).text =
                String.format(getString(R.string.plan_days), plan.plan_days)

            // The expiry is today plus plan_days days. For example, "30" gives the date 30 days
            // from now, printed as day, full month name and year. Calendar rolls the month and
            // year over as needed.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, plan.plan_days.toInt())
            val dateFormat = SimpleDateFormat("d MMMM, yyyy")
            val strEndDate = dateFormat.format(calendar.time)

            findViewById<AppCompatTextView>(ViewIds.tv_activated_till).text =
                String.format(getString(R.string.activated_till), strEndDate)


            // A count of -1 shows the unlimited text. Any other count picks the plural form, with
            // 0 mapped to quantity 1 so that a zero count uses quantity 1's form while the text
            // still shows 0. For example, "5" selects quantity 5 and prints 5.
            val intAPostCount = plan.active_post_count.toInt()
            if (intAPostCount == -1) {
                findViewById<AppCompatTextView>(ViewIds.tv_post_count).text = getString(R.string.unlimited_posts)
            } else {
                findViewById<AppCompatTextView>(ViewIds.tv_post_count).text =
                    resources.getQuantityString(
                        R.plurals.total_post,
                        if (intAPostCount == 0) 1 else intAPostCount,
                        plan.active_post_count.toInt()
                    )
            }

            // This follows the same rule as posts: -1 shows the unlimited text, and 0 selects
            // quantity 1's plural form but prints 0.
            val intChatCount = plan.chat_count.toInt()
            if (intChatCount == -1) {
                findViewById<AppCompatTextView>(ViewIds.tv_chat_count).text = getString(R.string.unlimited_chats)
            } else {
                findViewById<AppCompatTextView>(ViewIds.tv_chat_count).text =
                    resources.getQuantityString(
                        R.plurals.total_chat_count,
                        if (intChatCount == 0) 1 else intChatCount,
                        plan.chat_count.toInt()
                    )
            }

            // This follows the same rule for calls: -1 means unlimited, and 0 is formatted with
            // quantity 1's plural form.
            val intCallCount = plan.call_count.toInt()
            if (intCallCount == -1) {
                findViewById<AppCompatTextView>(ViewIds.tv_call_count).text = getString(R.string.unlimited_calls)
            } else {
                findViewById<AppCompatTextView>(ViewIds.tv_call_count).text =
                    resources.getQuantityString(
                        R.plurals.total_call_count,
                        if (intCallCount == 0) 1 else intCallCount,
                        plan.call_count.toInt()
                    )
            }

            // Only a flag of exactly "0" shows the blue tick; any other value, including an empty
            // one, shows the red cross.
            if (plan.google_ads == "0") {
                findViewById<AppCompatImageView>(ViewIds.iv_google_ads).setImageResource(R.drawable.ic_correct_blue)
            } else {
                findViewById<AppCompatImageView>(ViewIds.iv_google_ads).setImageResource(R.drawable.ic_close_red)
            }

            if (plan.inapp_ads == "0") {
                findViewById<AppCompatImageView>(ViewIds.iv_inapp_ads).setImageResource(R.drawable.ic_correct_blue)
            } else {
                findViewById<AppCompatImageView>(ViewIds.iv_inapp_ads).setImageResource(R.drawable.ic_close_red)
            }
        }
    }

    override fun setListeners() {
        findViewById<AppCompatButton>(ViewIds.btDone).setOnClickListener { this.onDoneClick(it) }
    }

    /**
     * The body is empty and does not call super, so pressing back does nothing on this screen.
     */
    override fun onBackPressed() {
        // disable
    }

    fun onDoneClick(view: View) {
        HomeActivity.launch(this, null, false, null)
    }
}
