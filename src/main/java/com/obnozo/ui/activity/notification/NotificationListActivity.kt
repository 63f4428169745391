/*
 * Shows a paginated notification list, loading pages through NotificationViewModel and reacting to
 * three observed Result streams: list loading, deletion and read-status updates. initializeObject
 * binds the adapter to one shared mutable list and requests the first page. setListeners wires
 * clear-all, retry and back buttons, the observers, and a scroll listener that advances
 * currentPage and sets isLoadingMore before loading the next page. While a later page is in
 * flight, a trailing placeholder row sits at the end of the list and is removed when that page
 * succeeds or fails. Tapping an item marks it read and opens a details screen chosen by its type,
 * and long-pressing deletes it after confirmation.
 */
package com.obnozo.ui.activity.notification

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout

import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import com.obnozo.ui.pojo.NotificationItem
import com.obnozo.ui.pojo.NotificationListResponse
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse
import com.flatmate.R

import app.api.Result
import app.subscription.NotificationAdapter
import app.notification.di.NotificationListComponentActivity
import app.notification.di.NotificationListRetryListener
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.common.AppConstants
import app.common.DynamicLinkHelper

import app.util.NetworkUtils
import es.dmoral.toasty.Toasty

class NotificationListActivity : NotificationListComponentActivity(), NotificationAdapter.NotificationListener {

    /**
     * The adapter holds this same list instance, so every change here must be followed by a notify
     * call before the RecyclerView shows it.
     */
    lateinit var notificationItems: ArrayList<NotificationItem>
    lateinit var adapter: NotificationAdapter

    /**
     * One-based page index sent to the view model as a string. Page 1 replaces the list and later
     * pages append to it; a failed later page steps it back so the next scroll asks for the same
     * page again.
     */
    var currentPage = 1
    /**
     * True only while a page after the first is in flight. It blocks further scroll triggers and
     * tells onListStateChanged to add or remove the trailing placeholder instead of using the
     * skeleton.
     */
    var isLoadingMore = false
    /**
     * Total count reported by the server; more pages are requested only while the adapter holds
     * fewer rows than this.
     */
    var totalItems = 0

    /**
     * Index of the item last tapped or confirmed for deletion; a successful single delete removes
     * the row at this index.
     */
    var selectedPosition = -1
    /**
     * Id of the item being deleted; the value "all" makes a successful delete clear the whole list
     * instead of one row.
     */
    var selectedId = ""

    val viewModel: NotificationViewModel by viewModels()

    /**
     * Each view is looked up again on every access, so these work only after setBinding has set
     * the layout.
     */
    private val tvToolbarTitle get() = findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
    private val rootView get() = findViewById<LinearLayout>(R.id.rootView)
    private val rvList get() = findViewById<RecyclerView>(R.id.rvList)
    private val tvClearAll get() = findViewById<AppCompatTextView>(R.id.tvClearAll)
    private val btInfo get() = findViewById<AppCompatButton>(R.id.btInfo)
    private val ibBack get() = findViewById<ImageView>(R.id.ibBack)
    private val skeletonLayout get() = findViewById<SkeletonLayout>(R.id.skeletonLayout)
    private val rl_info get() = findViewById<RelativeLayout>(R.id.rl_info)
    private val tvInfoText get() = findViewById<AppCompatTextView>(R.id.tvInfoText)
    private val tv_title_fullscreen get() = findViewById<AppCompatTextView>(R.id.tv_title_fullscreen)
    private val iv_info_icon_fullscreen get() = findViewById<ImageView>(R.id.iv_info_icon_fullscreen)
    private val iv_list_image get() = findViewById<ImageView>(R.id.iv_list_image)

    override fun createActivityObject() {
        // Later code dereferences mActivity with !!, so it must be set before the other setup
        // steps use it.
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.activity_list)
    }

    override fun initializeObject() {
        tvToolbarTitle.text = getString(R.string.notification)
        rootView.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
        notificationItems = ArrayList()
        adapter = NotificationAdapter(notificationItems, this)
        rvList.adapter = adapter

        // The list is already bound to the adapter here, so the dummy rows and the real first page
        // both land in the visible list.
        loadNotifications()
    }

    override fun setListeners() {
        tvClearAll.setOnClickListener {
            val title = getString(R.string.delete_notification)
            val message = getString(R.string.do_you_want_to_clear_all)
            // Confirming the prompt is handled by NotificationListRetryListener, which wraps this
            // activity.
            AlertMessageDialog.instance.show(
                mActivity!!,
                title,
                message,
                getString(R.string.clear_all),
                getString(R.string.cancel),
                NotificationListRetryListener(this),
                true
            )
        }

        // The retry button in the info panel re-requests the current page.
        btInfo.setOnClickListener { loadNotifications() }
        ibBack.setOnClickListener { finish() }

        // Each stream delivers Loading, Success or Failure states to the matching handler below.
        viewModel.notificationList.observe(this, ::onListStateChanged)
        viewModel.deleteNotificationResult.observe(this, ::onDeleteStateChanged)
        viewModel.updateNotificationResult.observe(this, ::onUnreadCountStateChanged)

        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (!isLoadingMore) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // The check counts rows in the adapter, placeholder included. For example,
                    // with 20 rows shown and totalItems 45, reaching position 19 requests page 2,
                    // and requests stop once 45 rows are loaded.
                    if (lastVisibleItemPosition == adapter.itemCount - 1 && adapter.itemCount < totalItems) {
                        // network availability check
                        if (NetworkUtils.isNetworkAvailable(mActivity)) {
                            // The page is advanced and isLoadingMore set before loading. Because
                            // currentPage is above 1, loadNotifications skips the dummy rows, and
                            // the Loading state adds a placeholder instead of showing the
                            // skeleton.
                            currentPage++
                            isLoadingMore = true
                            loadNotifications()
                        } else {
                            Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
                        }
                    }
                }
            }
        })
    }

    override fun onNotificationClick(item: NotificationItem) {
        // Recorded so the read-state redraw below updates the right row.
        selectedPosition = notificationItems.indexOf(item)

        val bundle = Bundle().apply {
            putString("id", item.source_id)
            putString("read_status", "1")
        }

        // Only unread ("0") items are sent to the server. The flag is flipped locally first so the
        // row redraws as read at once; the reply goes to onUnreadCountStateChanged.
        if (item.read_status == "0") {
            item.read_status = "1"
            viewModel.updateNotification(item.id, "", "")
            adapter.notifyItemChanged(selectedPosition)
        }

        // Any type other than these three only gets the read update and opens nothing.
        // "requirment" is matched exactly as written.
        when (item.type) {
            "property" -> {
                val activity = mActivity!!
                val intent = Intent(activity, PropertyDetailsActivity::class.java)
                intent.putExtra("bundle", bundle)
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_PROPERTY_DETAILS)
            }

            "requirment" -> {
                val activity = mActivity!!
                val intent = Intent(activity, PeopleDetailsActivity::class.java)
                intent.putExtra("bundle", bundle)
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_PEOPLE_DETAILS)
            }

            "broadcast" -> {
                // Broadcast notifications pass their own text and image to the details screen
                // rather than a source id to fetch.
                val detailsBundle = Bundle().apply {
                    putString("appbar_title", getString(R.string.details))
                    putString("description", item.message)
                    putString("image", item.image)
                    putString("title", item.title)
                    putString("source_type", "notification")
                    putString("notification_id", item.source_id)
                }
                val activity = mActivity!!
                val intent = Intent(activity, NotificationDetailsActivity::class.java)
                intent.putExtra("bundle", detailsBundle)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * The deletion request is sent only when the user confirms and the network is available. The
     * position and id are captured at that moment so onDeleteStateChanged removes the matching
     * row.
     */
    override fun onNotificationLongClick(item: NotificationItem) {
        AlertMessageDialog.instance.show(
            mActivity!!,
            getString(R.string.delete_notification),
            getString(R.string.do_you_want_to_delete),
            getString(R.string.delete_),
            getString(R.string.cancel),
            object : AlertMessageDialog.AlertCallback {
                override fun onSuccessClick() {
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        selectedPosition = notificationItems.indexOf(item)
                        selectedId = item.id
                        viewModel.deleteNotification(item.id)
                    } else {
                        DynamicLinkHelper.showSnackbar(
                            rootView,
                            getString(R.string.error_network_connection),
                            getString(R.string.okay)
                        )
                    }
                }

                override fun onCancelClick() {}
            },
            true
        )
    }

    private fun onListStateChanged(state: Result<*>) {
        when (state) {
            is Result.Failure -> {
                // A failed later page drops the trailing placeholder and steps currentPage back.
                // After removeAt, size equals the removed index: with 21 rows, index 20 is removed
                // and size becomes 20.
                if (isLoadingMore) {
                    notificationItems.removeAt(notificationItems.size - 1)
                    adapter.notifyItemRemoved(notificationItems.size)
                    currentPage--
                    state.errorMessage?.let {
                        Toasty.error(mActivity!!, it, Toast.LENGTH_LONG, true).show()
                    }
                } else {
                    // A failed first page swaps the skeleton for the info panel showing the error,
                    // and drops the dummy rows from the list.
                    if (currentPage == 1) {
                        skeletonLayout.showOriginal()
                        rl_info.visibility = View.VISIBLE
                        skeletonLayout.visibility = View.GONE
                        tvInfoText.text = state.errorMessage
                        notificationItems.clear()
                    }
                }
                isLoadingMore = false
            }

            is Result.Loading -> {
                if (isLoadingMore) {
                    // Posting defers the insertion until after the scroll callback that started
                    // the request, because RecyclerView rejects adapter changes made during a
                    // scroll callback.
                    rvList.post { addPlaceholderItem() }
                } else {
                    rl_info.visibility = View.GONE
                    skeletonLayout.visibility = View.VISIBLE
                    skeletonLayout.showSkeleton()
                }
            }

            is Result.Success -> {
                rl_info.visibility = View.GONE
                rvList.visibility = View.VISIBLE
                skeletonLayout.showOriginal()

                // totalItems is updated before the response code is checked, so it changes even
                // when the code is not statusOk.
                val response = state.value as NotificationListResponse
                totalItems = response.data.total_item

                // The placeholder is removed whatever the response code is, so only real rows
                // remain afterwards.
                if (isLoadingMore) {
                    notificationItems.removeAt(notificationItems.size - 1)
                    adapter.notifyItemRemoved(notificationItems.size)
                }
                isLoadingMore = false

                if (response.code == AppConstants.statusPaymentRequired) {
                    // logoutUser belongs to the base class and receives the server message.
                    logoutUser(response.message)
                } else if (response.code == AppConstants.statusOk) {
                    // Page 1 replaces the dummy rows with real ones, and later pages append.
                    // notifyDataSetChanged then rebinds every row.
                    if (currentPage == 1) notificationItems.clear()
                    notificationItems.addAll(response.data!!.list_data!!)
                    adapter?.notifyDataSetChanged()
                    // The server's unread count is stored in the session so other screens can read
                    // it.
                    sessionManager.setUnreadNotificationCount(response.data.unread_notification)
                    updateEmptyState()
                } else {
                    // For any other code, a first-page request leaves an empty list; a later page
                    // keeps the rows it already has.
                    if (currentPage == 1) {
                        notificationItems.clear()
                        adapter.notifyDataSetChanged()
                    }
                    val context = mActivity!!
                    response.message?.let {
                        Toasty.error(context, it, Toast.LENGTH_LONG, true).show()
                    }
                }
            }
        }
    }

    private fun onDeleteStateChanged(state: Result<*>) {
        when (state) {
            is Result.Failure -> {
                // The loading dialog shown during Loading is dismissed on both Failure and
                // Success.
                LoadingDialog.instance.dismiss()
                val context = mActivity!!
                state.errorMessage?.let {
                    Toasty.error(context, it, Toast.LENGTH_LONG, true).show()
                }
            }

            is Result.Loading -> LoadingDialog.instance.show(mActivity!!, null)

            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = state.value as NotificationUpdateDeleteResponse

                if (response.code == AppConstants.statusPaymentRequired) {
                    Toasty.success(mActivity!!, response.message, Toast.LENGTH_LONG, true).show()
                    sessionManager.clearSession()
                    val activity = mActivity!!
                    val intent = Intent(activity, LoginActivity::class.java)
                    // These flags start login in a new task and clear the existing one, so this
                    // screen does not remain behind it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                } else if (response.code == AppConstants.statusOk) {
                    Toasty.success(mActivity!!, response.message, Toast.LENGTH_LONG, true).show()
                    // Both branches notify the adapter, and updateEmptyState then shows the empty
                    // panel if nothing is left.
                    if (selectedId == "all") { notificationItems.clear(); adapter.notifyDataSetChanged() }
                    else {
                        notificationItems.removeAt(selectedPosition)
                        adapter.notifyItemRemoved(selectedPosition)
                    }
                    sessionManager.setUnreadNotificationCount(response.data.unread_notification)
                    updateEmptyState()
                } else {
                    val context = mActivity!!
                    response.message?.let {
                        Toasty.error(context, it, Toast.LENGTH_LONG, true).show()
                    }
                }
            }
        }
    }

    private fun onUnreadCountStateChanged(state: Result<*>) {
        // Loading and Failure are ignored, since the row was already marked read locally when it
        // was tapped.
        if (state is Result.Success) {
            val response = state.value as NotificationUpdateDeleteResponse
            if (response.code == AppConstants.statusPaymentRequired) {
                Toasty.success(mActivity!!, response.message, Toast.LENGTH_LONG, true).show()
                sessionManager.clearSession()
                val activity = mActivity!!
                val intent = Intent(activity, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
            } else if (response.code == AppConstants.statusOk) {
                sessionManager.setUnreadNotificationCount(response.data.unread_notification)
            }
        }
    }

    /**
     * An empty list shows the info panel with the notification image and hides retry and
     * clear-all. A non-empty list only shows clear-all and leaves the other views as they are.
     */
    fun updateEmptyState() {
        if (notificationItems.isEmpty()) {
            tvClearAll.visibility = View.GONE
            rl_info.visibility = View.VISIBLE
            btInfo.visibility = View.GONE
            skeletonLayout.visibility = View.GONE
            tv_title_fullscreen.text = getString(R.string.no_notification_yet)
            tvInfoText.text = getString(R.string.soon_we_will_notify)
            tv_title_fullscreen.visibility = View.VISIBLE
            iv_info_icon_fullscreen.visibility = View.GONE
            iv_list_image.visibility = View.VISIBLE
            iv_list_image.setImageResource(R.drawable.notification_list)
        } else {
            tvClearAll.visibility = View.VISIBLE
        }
    }

    fun loadNotifications() {
        // Page 1 fills the list with ten dummy rows (id "-1", rows 2 and 5 unread) so the skeleton
        // has row shapes to mask. They stay until a first-page success or failure clears them.
        if (currentPage == 1) {
            // Dummy rows shown under the skeleton while the first page loads
            val tempList = ArrayList<NotificationItem>()
            for (i in 0 until 10) {
                val item = NotificationItem()
                item.id = "-1"
                item.title = "This is title for notification"
                item.read_status = if (i == 2 || i == 5) "0" else "1"
                tempList.add(item)
            }
            notificationItems.clear()
            notificationItems.addAll(tempList)
        }

        viewModel.loadNotifications(currentPage.toString())
    }

    /**
     * The placeholder has an empty id and is appended last. The success and failure paths remove
     * it with removeAt(size - 1), which relies on it still being the final row.
     */
    private fun addPlaceholderItem() {
        val placeholder = NotificationItem()
        placeholder.id = ""
        notificationItems.add(placeholder)
        adapter.notifyItemInserted(notificationItems.size - 1)
    }
}
