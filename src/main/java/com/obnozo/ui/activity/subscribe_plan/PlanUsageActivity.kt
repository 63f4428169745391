/*
 * Shows how much of a subscription plan the user has used, from a SubscriptionPlanParam carried in
 * the launching intent's "bundle" extra. initializeObject reads that bundle and logs a view event
 * with the exhausted type and user id. It then writes an alert for the exhausted quota, fills in
 * the plan's limits and ad flags, works out the remaining posts, chats and calls, and recolours
 * any counter that is used up. Views are looked up by id, so the layout set in setBinding must
 * already be inflated before setListeners or initializeObject run. The upgrade button opens
 * SubscriptionPlanListActivity with a bundle of fixed flags.
 */
package com.obnozo.ui.activity.subscribe_plan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.BaseActivity2
import app.common.AnalyticsLogger
import app.common.UserSession
import com.obnozo.ui.pojo.SubscriptionPlanParam
import com.flatmate.R

class PlanUsageActivity : BaseActivity2() {

    /**
     * Filled from the "plan_param" entry in initializeObject; every counter and flag on the screen
     * comes from it.
     */
    private var subscriptionPlanParam: SubscriptionPlanParam? = null
    /**
     * Only "post", "chat" and "call" pick an alert message; the empty default or any other value
     * leaves the alert text unchanged.
     */
    private var exhaustedType = ""

    override fun createActivityObject() {
        mActivity = this@PlanUsageActivity
    }

    override fun setBinding() {
        setContentView(R.layout.activity_plan_usage)


    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.ibBack).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatButton>(R.id.btUpgradePlan).setOnClickListener { onUpgradePlanClick(it) }
    }

    override fun initializeObject() {
        // The "bundle" extra and its "plan_param" entry are required; a missing bundle fails the
        // !! and a missing plan fails the cast on the next line.
        val bundleData = intent.getBundleExtra("bundle")!!
        subscriptionPlanParam = bundleData.getSerializable("plan_param") as SubscriptionPlanParam
        // The "exhaust_type" value logged below is this same string, so an empty value is logged
        // when the extra is absent.
        exhaustedType = bundleData.getString("exhausted_param", "")
        val userDetails = UserSession.getInstance().userDetails
        val bundle = Bundle().apply {
            putString("exhaust_type", exhaustedType)
            putString("user_id", userDetails.id)
        }
        AnalyticsLogger.logEvent("Plan Usages View", bundle)
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
            .setText(getString(R.string.plan_usage))
        // The upgrade button is always shown here, whatever the plan's state.
        findViewById<AppCompatButton>(R.id.btUpgradePlan).visibility = View.VISIBLE
        if(subscriptionPlanParam != null) {
            if(exhaustedType=="post"){
                // The quantity passed to getQuantityString is raised from 0 to 1 so that a plural
                // form is still chosen, while the formatted argument keeps the real total; for
                // example, total_post "0" gives quantity 1 and text showing 0.
                val total_post=if((subscriptionPlanParam!!.total_post).toInt()==0)1 else{(subscriptionPlanParam!!.total_post).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_alert_message).setText(resources.getQuantityString(R.plurals.maximum_posts_alert_message,total_post, subscriptionPlanParam!!.total_post.toInt()))
            } else if(exhaustedType=="chat"){
                val total_chat=if((subscriptionPlanParam!!.total_chat).toInt()==0)1 else{(subscriptionPlanParam!!.total_chat).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_alert_message).setText(resources.getQuantityString(R.plurals.maximum_chats_alert_message,total_chat, subscriptionPlanParam!!.total_chat.toInt()))
            } else if(exhaustedType=="call"){
                val total_call=if((subscriptionPlanParam!!.total_call).toInt()==0)1 else{(subscriptionPlanParam!!.total_call).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_alert_message).setText(resources.getQuantityString(R.plurals.maximum_calls_alert_message,total_call,
                    subscriptionPlanParam!!.total_call.toInt()))
            }
            // Fills the days-with-activation template with plan_days and then activate_date, in
            // that order.
            findViewById<AppCompatTextView>(R.id.tv_activated_days).text =
                String.format(getString(R.string.days_with_activated),
                    subscriptionPlanParam!!.plan_days,subscriptionPlanParam!!.activate_date)

            // A total of -1 marks an unlimited quota and shows a fixed string instead of a count;
            // the same rule holds for chats and calls below.
            if ((subscriptionPlanParam!!.total_post).toInt() == -1)
                findViewById<AppCompatTextView>(R.id.tv_post_count).setText(getString(R.string.unlimited_posts_allowed))
            else{
                val total_post=if((subscriptionPlanParam!!.total_post).toInt()==0)1 else{(subscriptionPlanParam!!.total_post).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_post_count).setText(
                    resources.getQuantityString(R.plurals.active_post_allowed,total_post,subscriptionPlanParam!!.total_post.toInt())
                )}


            if ((subscriptionPlanParam!!.total_chat).toInt() == -1)
                findViewById<AppCompatTextView>(R.id.tv_chat_count).setText(getString(R.string.unlimited_chats_allowed))
            else{val total_chat=if((subscriptionPlanParam!!.total_chat).toInt()==0)1 else{(subscriptionPlanParam!!.total_chat).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_chat_count).setText(resources.getQuantityString(R.plurals.chats_allowed,total_chat,subscriptionPlanParam!!.total_chat.toInt()))}


            if ((subscriptionPlanParam!!.total_call).toInt() == -1)
                findViewById<AppCompatTextView>(R.id.tv_call_count).setText(getString(R.string.unlimited_calls_allowed))
            else{
                val total_call=if((subscriptionPlanParam!!.total_call).toInt()==0)1 else{(subscriptionPlanParam!!.total_call).toInt()}
                findViewById<AppCompatTextView>(R.id.tv_call_count).setText(resources.getQuantityString(R.plurals.calls_allowed,total_call,subscriptionPlanParam!!.total_call.toInt()))}


            // An ad flag of "0" shows the blue check, and any other value shows the red cross;
            // inapp_ads follows the same rule.
            if (subscriptionPlanParam!!.google_ads == "0"){
                findViewById<AppCompatImageView>(R.id.iv_google_ads).setImageResource(R.drawable.ic_correct_blue)}
            else{
                findViewById<AppCompatImageView>(R.id.iv_google_ads).setImageResource(R.drawable.ic_close_red)}

            if (subscriptionPlanParam!!.inapp_ads == "0")
                findViewById<AppCompatImageView>(R.id.iv_inapp_ads).setImageResource(R.drawable.ic_correct_blue)
            else
                findViewById<AppCompatImageView>(R.id.iv_inapp_ads).setImageResource(R.drawable.ic_close_red)
        }


        // Remaining = total - active. If the remaining count is 0 or less, the plural quantity is
        // 1 and 0 is displayed; otherwise the quantity is 0 and the remaining count is displayed.
        // For example, total 5 and active 2 give quantity 0 and show 3, while total 5 and active 7
        // give quantity 1 and show 0. The quantity therefore selects a form by whether the quota
        // is exhausted, not by the count.
        subscriptionPlanParam.let {
            // For total post
            val total_post = (it!!.total_post).toInt() - (it.active_post).toInt()
            val postStringForm = if (total_post <= 0) 1 else 0
            var total_post_: Int
            if(postStringForm == 1){
                total_post_ = 0
            }else{
                total_post_ = total_post
            }
            // An unlimited total (-1) overrides the remaining-count text.
            findViewById<AppCompatTextView>(R.id.tv_active_post).text = if (it.total_post.toInt() == -1) getString(R.string.unlimited_posts_allowed) else resources.getQuantityString(
                R.plurals.total_post, postStringForm, total_post_)

            // For total chat
            val total_chat = (it.total_chat).toInt() - (it.active_chat).toInt()
            val chatStringForm = if (total_chat <= 0) 1 else 0
            var total_chat_: Int
            if(chatStringForm == 1){
                total_chat_ = 0
            }else{
                total_chat_ = total_chat
            }
            findViewById<AppCompatTextView>(R.id.tv_active_chat).text = if (it.total_chat.toInt() == -1) getString(R.string.unlimited_chats_allowed) else resources.getQuantityString(
                R.plurals.total_chat_count, chatStringForm, total_chat_)

            // For total call
            val total_call = (it.total_call).toInt() - (it.active_call).toInt()
            val callStringForm = if (total_call <= 0) 1 else 0
            var total_call_: Int
            if(callStringForm == 1){
                total_call_ = 0
            }else{
                total_call_ = total_call
            }
            findViewById<AppCompatTextView>(R.id.tv_active_calls).text = if (it.total_call.toInt() == -1) getString(R.string.unlimited_calls_allowed) else resources.getQuantityString(
                R.plurals.total_call_count, callStringForm, total_call_)

            // Recolours a counter only when it is limited and the used amount meets or passes the
            // total; for example, total 3 and active 3 are coloured, and total -1 never is.
            if (it.total_post.toInt() != -1 && it.active_post.toInt() >= it.total_post.toInt()) {
                findViewById<AppCompatTextView>(R.id.tv_active_post).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.property_sharing
                    )
                )
            }
            if (it.total_call.toInt() != -1 && it.active_call.toInt() >= it.total_call.toInt()) {
                findViewById<AppCompatTextView>(R.id.tv_active_calls).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.property_sharing
                    )
                )
            }
            if (it.total_chat.toInt() != -1 && it.active_chat.toInt() >= it.total_chat.toInt()) {
                findViewById<AppCompatTextView>(R.id.tv_active_chat).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.property_sharing
                    )
                )
            }
        }


    }

    private fun onBackClick(view: View) {
        // Closes this screen and returns to whatever launched it.
        finish()
    }

    private fun onUpgradePlanClick(view: View) {
        val sendData = Bundle()
        sendData.apply {
            // The plan list is told the upgrade is optional and should show the next plan;
            // "open_from" tags this screen as the source, and that string is kept exactly as
            // written.
            putBoolean("is_compulsary", false)
            putBoolean("show_next_plan", true)
            putString("open_from", "upgrage_plan_usage")
        }
        val activity = mActivity!!
        // Uses the same "bundle" extra key that this screen itself reads on entry.
        activity.startActivity(Intent(activity, SubscriptionPlanListActivity::class.java).apply {
            putExtra("bundle", sendData)
        })
    }
}
