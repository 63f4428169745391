/*
 * Shows the details of one people post and lets its owner or other users act on it.
 * initializeObject finds the post in one of three ways from the launching intent: a bundle id, a
 * deep-link "id" query parameter, or a serialized PeopleItem. Post data, block status, status
 * changes, favourites, deletion and plan checks all come back through LiveData observers
 * registered in setListeners, which update people and refresh the views. Call, chat and
 * reactivation first store pendingAction and then ask for a plan validity check, whose observer
 * either opens the plan usage screen or runs performCallAction. onBackPressed returns the current
 * owner and favourite status to the caller.
 */
package com.obnozo.ui.activity.post_details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import app.ui.binding.PeopleDetailsBinding
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.RemoteConfigManager
import app.api.Result
import app.subscription.AmenitiesAdapter
import app.subscription.AmenitiesAdapter2
import app.subscription.InterestedAdapter
import app.subscription.PropertySpecificationAdapter
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.postdetail.tasks.PeopleDetailsComponentActivity
import app.postdetail.tasks.PeopleDetailsEmptyAction
import app.postdetail.tasks.PeopleShareAction
import com.bumptech.glide.Glide
import com.obnozo.ui.App
import com.obnozo.ui.activity.chat.ChatActivity
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.activity.notification.NotificationViewModel
import com.obnozo.ui.activity.report.ReportSendActivity
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity
import com.obnozo.ui.custom.CircleImageView
import com.obnozo.ui.custom.ReadMoreTextView
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.BlockStatusResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse
import com.obnozo.ui.pojo.PeopleDataResponse
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PostFavouriteResponse
import com.obnozo.ui.pojo.PropertySpecification
import com.obnozo.ui.pojo.SubscriptionPlanParamValidityResponse
import com.flatmate.R
import com.wang.avi.AVLoadingIndicatorView
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty
import java.nio.charset.Charset
import java.util.ArrayList

class PeopleDetailsActivity: PeopleDetailsComponentActivity(), PopupMenu.OnMenuItemClickListener {

    private lateinit var binding: PeopleDetailsBinding
    /**
     * The post on screen; null until it comes from the intent or from the peopleData observer. The
     * status and favourite observers change it in place, and onBackPressed reads it back.
     */
    @JvmField var people: PeopleItem? = null
    /**
     * The next four lists back the adapters built in initializeObject, so populateViews only
     * appends to them and calls notifyDataSetChanged.
     */
    private val amenitiesList = ArrayList<AmenitiesItem>()
    private val preferencesList = ArrayList<AmenitiesItem>()
    private val specifications = ArrayList<PropertySpecification>()
    private val interestedInList = ArrayList<String>()
    private lateinit var amenitiesAdapter: AmenitiesAdapter
    private lateinit var preferencesAdapter: AmenitiesAdapter2
    private lateinit var specsAdapter: PropertySpecificationAdapter
    /**
     * Created in initializeObject together with the other adapters, but declared nullable rather
     * than lateinit.
     */
    private var interestedAdapter: InterestedAdapter? = null
    private val postDetailViewModel: PostDetailViewModel by viewModels()
    /**
     * Status last requested through updateRequirement; the postStatusResult observer copies it
     * onto people on success, and the empty default means no request has been made.
     */
    private var ownerStatus = ""
    /**
     * Menu of the most recent popup, replaced on each more-option click.
     */
    private var menu: Menu? = null
    /**
     * Id of the post, taken from the intent bundle, the deep-link query or people.id;
     * loadPostDetails sends it to the view model.
     */
    private var postId: String = ""
    private val notificationViewModel: NotificationViewModel by viewModels()
    private val submitMyPostViewModel: SubmitMyPostViewModel by viewModels()
    /**
     * One of "call", "chat" or "post", set before a plan validity request so that the
     * planValidityResult observer and performCallAction know which action to finish.
     */
    private var pendingAction = ""

    /**
     * Inflates the layout through data binding and makes this activity the lifecycle owner, so
     * LiveData used inside binding expressions updates while the screen is active; populateViews
     * later relies on binding being set.
     */
    override fun setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_people_details)
        binding.lifecycleOwner = this
    }

    /**
     * Maps fav_status "1" to the selected icon and "0" to the unselected white icon; any other
     * value leaves the icon unchanged, and nothing happens while people is null.
     */
    private fun updateFavouriteIcon() {
        people?.let { people ->
            when (people.fav_status) {
                "0" -> {
                    findViewById<ImageView>(ViewIds.ibFavourite).setImageResource(R.drawable.ic_favourite_unselected_white)
                }

                "1" -> {
                    findViewById<ImageView>(ViewIds.ibFavourite).setImageResource(R.drawable.ic_favourite_selected)
                }
            }
        }
    }

    /**
     * Stores this activity through the setMActivity extension at the end of the file, so that
     * later getMActivity calls return it.
     */
    override fun createActivityObject() {
        setMActivity(this)
    }

    override fun initializeObject() {
        findViewById<AppCompatTextView>(ViewIds.tvToolbarTitle).text = getString(R.string.user_details)
        findViewById<ImageView>(ViewIds.ibFavourite).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.ibMoreOption).visibility = View.VISIBLE

        val reportReasons = resources.getStringArray(R.array.report_message)

        // Each adapter wraps its backing list field, so entries added later in populateViews
        // appear after notifyDataSetChanged without new adapters being created.
        amenitiesAdapter = AmenitiesAdapter(amenitiesList)
        preferencesAdapter = AmenitiesAdapter2(preferencesList)
        specsAdapter = PropertySpecificationAdapter(specifications)
        interestedAdapter = InterestedAdapter(interestedInList)

        findViewById<RecyclerView>(ViewIds.rvInterestedIn).apply {
            adapter = interestedAdapter
        }

        findViewById<RecyclerView>(ViewIds.rvAmenities).apply {
            adapter = amenitiesAdapter
        }

        findViewById<RecyclerView>(ViewIds.rvPreferences).apply {
            adapter = preferencesAdapter
        }

        findViewById<RecyclerView>(ViewIds.rvSpecifications).apply {
            adapter = specsAdapter
        }

        // The three launch routes are checked in order. A bundle "id" is checked first, then a
        // deep-link data "id" query parameter, and finally a serialized "people" object in the
        // bundle. Only the first two fetch the post from the network.
        if (intent.getBundleExtra("bundle")?.getString("id") != null) {
            val id = intent.getBundleExtra("bundle")?.getString("id", "")
            id?.let { _id ->
                postId = _id

                // The read_status extra decides whether this bundle-id launch also reports the
                // item through notificationViewModel.
                val readStatus = intent.getBundleExtra("bundle")?.getString("read_status", "")

                // NetworkUtils.isNetworkAvailable reports whether a network connection is available
                if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
                    loadPostDetails()
                    // Because this return sits inside an inline let, it leaves initializeObject.
                    // For example, read_status "1" skips the update, while null, "" or "0" go on
                    // to updateNotification("0", "requirment", postId).
                    if (!readStatus.isNullOrEmpty() && readStatus != "0") {
                        return
                    }
                    notificationViewModel.updateNotification("0", "requirment", postId)
                } else {
                    // When offline the info panel replaces the details. No request is made and no
                    // retry is scheduled here.
                    showInfoView()
                }
            }
        } else if (intent.data?.getQueryParameter("id") != null) {
            val id = intent.data?.getQueryParameter("id")
            id?.let { _id ->
                postId = _id
                if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
                    loadPostDetails()
                } else {
                    showInfoView()
                }
            }
        } else {
            // The post is already known, so views are filled at once. The view count is recorded
            // only when the viewer is not the post owner, and the block status is then fetched to
            // set chat and call visibility.
            people = intent.getBundleExtra("bundle")?.getSerializable("people") as PeopleItem
            postId = people!!.id!!
            populateViews()
            if (people!!.user_id != sessionManager.userDetails.id) {
                postDetailViewModel.updatePostViewCount(AppConstants.LISTING_REQUIREMENT, people!!.id)
            }
            fetchUserData()
        }
    }

    /**
     * Only starts the request. The peopleData observer receives the result, stores people, calls
     * populateViews and then fetchUserData.
     */
    private fun loadPostDetails() {
        postDetailViewModel.fetchPeople(postId)
    }

    /**
     * Asks for the block status between the viewer and the post owner; the blockStatus observer
     * applies the answer to the chat and call icons. When offline a snackbar is shown and the
     * icons keep their current visibility.
     */
    private fun fetchUserData() {
        if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
            postDetailViewModel.checkUserBlockStatus(people!!.user_id)
        } else {
            DynamicLinkHelper.showSnackbar(
                findViewById<CoordinatorLayout>(ViewIds.rootView),
                getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }

    /**
     * ownerStatus is recorded before the request so the postStatusResult observer can apply the
     * same value once the server accepts it. "0" comes from the make-inactive dialog, and "1"
     * comes from performCallAction after a successful "post" plan check.
     */
    private fun updateRequirement(status: String) {
        if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
            ownerStatus = status
            postDetailViewModel.changePostStatus(people!!.id, status, "requirement")
        } else {
            Toasty.error(
                getMActivity()!!,
                getString(R.string.error_network_connection),
                Toast.LENGTH_LONG, true
            ).show()
        }
    }

    /**
     * Fills every section from people: binding, owner actions, addresses, image, specifications,
     * description, interests, amenities and preferences. It then refreshes the action buttons and
     * the favourite icon. The lists are appended to, not cleared, before the adapters are
     * notified.
     */
    private fun populateViews() {

        people?.let { people ->

            // Set people object to binding
            binding.setPeople(people)

            // The edit, delete and status row is shown only when the signed-in user owns the post.
            if (people.user_id == sessionManager.userDetails.id) {
                findViewById<RelativeLayout>(ViewIds.rlOwnerAction).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(ViewIds.rlOwnerAction).visibility = View.GONE
            }

            // First Address
            if (people.roomData != null && people.roomData!!.size > 0) {
                val address = people.roomData!![0]
                findViewById<AppCompatTextView>(ViewIds.tvAddressFirst).text = address.address
                findViewById<AppCompatTextView>(ViewIds.tvAddressFirst).visibility = View.VISIBLE
            }

            // Second Address
            if (people.roomData != null) {
                if (people.roomData!!.size > 1) {
                    val address = people.roomData!![1]
                    findViewById<AppCompatTextView>(ViewIds.tvAddressSecond).text = address.address
                    findViewById<LinearLayout>(ViewIds.llAddressSecond).setVisibility(View.VISIBLE)
                }else{
                    findViewById<AppCompatTextView>(ViewIds.tvOtherPrefered).visibility = View.GONE

                }
            }else{
                findViewById<AppCompatTextView>(ViewIds.tvOtherPrefered).visibility = View.GONE
            }

            // Third Address
            if (people.roomData != null) {
                if (people.roomData!!.size > 2) {
                    val address = people.roomData!![2]
                    findViewById<AppCompatTextView>(ViewIds.tvAddressThird).text = address.address
                    findViewById<LinearLayout>(ViewIds.llAddressThird).visibility = View.VISIBLE
                }
            }

            // Profile Image
            Glide.with(App.instance!!).load(people.profile).placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder).into(findViewById<CircleImageView>(ViewIds.ivUserImage))

            // Three specification rows are added in this order: available from, total budget with
            // the currency symbol prefix, and looking for.
            specifications.add(
                PropertySpecification(
                    getString(R.string.available_from),
                    people.available_from!!
                )
            )

            specifications.add(
                PropertySpecification(
                    getString(R.string.total_budget),
                    getString(R.string.rss_symbol) + people.rent!!
                )
            )

            specifications.add(
                PropertySpecification(
                    getString(R.string.looking_for_),
                    people.looking_for!!
                )
            )

            // The label joins the budget text, a space, the currency symbol and rent. For example,
            // rent "5000" shows the budget text followed by " " plus the symbol and "5000".
            findViewById<AppCompatTextView>(ViewIds.tvBudgetAmount).text = getString(R.string.budget) + " " + getString(R.string.rss_symbol) + people.rent!!

            specsAdapter.notifyDataSetChanged()

            // An empty description hides both its heading and its expandable text view.
            if (people.description!!.isEmpty()) {
                findViewById<AppCompatTextView>(ViewIds.tvDescriptionTxt).visibility = View.GONE
                findViewById<ReadMoreTextView>(ViewIds.tvDescription).visibility = View.GONE
            }

            // interested_in and flat_size are split on commas into one list. flat_size is added
            // only when interested_in is not empty. For example, "A,B" and "C" give [A, B, C].
            // Spaces after the commas are kept because split does not trim.
            if (!people.interested_in.isNullOrEmpty()) {
                interestedInList.addAll(people.interested_in!!.split(","))
                if (!people.flat_size.isNullOrEmpty()) {
                    interestedInList.addAll(people.flat_size!!.split(","))
                }
                interestedAdapter!!.notifyDataSetChanged()
            }

            // Each comma-separated amenity becomes an AmenitiesItem with only its name set. With
            // none, the heading and list are hidden.
            if (!people.amenities.isNullOrEmpty()) {
                for (i in people.amenities!!.split(",")) {
                    val amenitiesItem = AmenitiesItem()
                    amenitiesItem.name = i
                    amenitiesList.add(amenitiesItem)
                }
                amenitiesAdapter.notifyDataSetChanged()
            } else {
                findViewById<AppCompatTextView>(ViewIds.tvTxtAmenities).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvAmenities).visibility = View.GONE
            }

            // Preferences follow the same pattern into preferencesList, shown through the second
            // adapter type.
            if (!people.preferences.isNullOrEmpty()) {
                for (i in people.preferences!!.split(",")) {
                    val preferencesItem = AmenitiesItem()
                    preferencesItem.name = i
                    preferencesList.add(preferencesItem)
                }
                preferencesAdapter.notifyDataSetChanged()
            } else {
                findViewById<AppCompatTextView>(ViewIds.tvTxtPreferences).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvPreferences).visibility = View.GONE
            }

            // The whole preference and description card is hidden only when all three fields are
            // null or empty.
            if (people.description.isNullOrEmpty() && people.preferences.isNullOrEmpty() && people.amenities.isNullOrEmpty()) {
                findViewById<CardView>(ViewIds.cvUserPrefDescription).visibility = View.GONE
            }

            updateActionButtons()
            updateFavouriteIcon()
        }
    }

    /**
     * The branches are checked in order, so an admin_status of "0" wins over any owner_status for
     * the owner. For example, an owner with admin_status "1" and owner_status "0" gets the
     * make-active button. Non-owners, and owners with owner_status "1", reach the else branch. Its
     * make-inactive button sits in the owner row, which populateViews hides for non-owners.
     */
    private fun updateActionButtons() {
        when {
            people?.user_id == sessionManager.userDetails.id && people?.admin_status == "0" -> {
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).text =
                    getString(R.string.inactve_by_admin)
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.GONE
            }

            people?.user_id == sessionManager.userDetails.id && people?.owner_status == "0" -> {
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).text =
                    getString(R.string.post_status_inactive)
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.VISIBLE
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).text =
                    getString(R.string.make_active)
            }

            people?.user_id == sessionManager.userDetails.id && people?.owner_status == "2" -> {
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.GONE
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.GONE
            }

            else -> {
                findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.GONE
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.VISIBLE
                findViewById<AppCompatButton>(ViewIds.btMakeInactive).text =
                    getString(R.string.make_inactive)
            }
        }
    }

    /**
     * Deletes with type "people" when online. The genericResult observer closes the screen with
     * is_deleted on success.
     */
    private fun deletePost() {
        if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
            postDetailViewModel.deletePost(people!!.id, "people")
        } else {
            Toasty.error(
                getMActivity()!!,
                getString(R.string.error_network_connection),
                Toast.LENGTH_LONG, true
            ).show()
        }
    }

    /**
     * Registers click listeners and LiveData observers. Each observer uses this activity as
     * lifecycle owner, so results are delivered only while the screen is active.
     */
    override fun setListeners() {

        findViewById<ImageView>(ViewIds.ivCall).setOnClickListener {
            people?.let { people ->
                if (people.is_show_mobile_no == "1" && people.mobile != "") {
                    if (people.is_featured == "1") {
                        pendingAction = "call"
                        performCallAction()
                    } else {
                        if (NetworkUtils.isNetworkAvailable(getMActivity())) {
                            pendingAction = "call"
                            submitMyPostViewModel.checkPlanParameterValidity("call", people.id, "1")
                        } else {
                            DynamicLinkHelper.showSnackbar(
                                findViewById<CoordinatorLayout>(ViewIds.rootView),
                                getString(R.string.error_network_connection).toString(),
                                getString(R.string.okay).toString()
                            )
                        }
                    }
                }
            }
        }

        // Sends a favourite toggle. The icon changes only when the favouriteResult observer
        // applies the fav_status the server returns.
        findViewById<ImageView>(ViewIds.ibFavourite).setOnClickListener {
            people?.let { people ->

                if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
                    postDetailViewModel.favouritePostAction(people.id, "people")
                } else {
                    Toasty.error(
                        getMActivity()!!,
                        getString(R.string.error_network_connection),
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }
        // Opens the profile picture full screen as a one-item "images" list inside the "bundle"
        // extra.
        findViewById<CircleImageView>(ViewIds.ivUserImage).setOnClickListener {

            people?.let { people ->
                val bundle = Bundle()
                val imageList = ArrayList<String?>()
                imageList.add(people.profile)
                bundle.putStringArrayList("images", imageList)
                val intent = Intent(getMActivity()!!, FullScreenImageActivity::class.java)
                intent.putExtra("bundle", bundle)
                getMActivity()!!.startActivity(intent)
            }
        }

        // A new popup is built on each click. The report item is added by title before menu_post
        // is inflated, and it has no item id, so onMenuItemClick recognises it by its title.
        findViewById<ImageView>(ViewIds.ibMoreOption).setOnClickListener {
            people?.let { people ->

                val popup = PopupMenu(this, findViewById<ImageView>(ViewIds.ibMoreOption))
                menu = popup.menu

                if (people.user_id != sessionManager.userDetails.id) {
                    menu!!.add(getString(R.string.report_post))
                }
                popup.setOnMenuItemClickListener(this@PeopleDetailsActivity)
                popup.inflate(R.menu.menu_post)
                popup.show()
            }
        }

        // Passes the current people object, serialized under "people", to the post editing screen.
        findViewById<AppCompatButton>(ViewIds.btEdit).setOnClickListener {
            val _bundle = Bundle()
            _bundle.putSerializable("people", people)
            val intent = Intent(getMActivity()!!, PostPeopleActivity::class.java)
            intent.putExtra("bundle", _bundle)
            getMActivity()!!.startActivity(intent)
        }

        // An active post (owner_status "1") asks for confirmation and then requests "0". Any other
        // status first checks the "post" plan parameter with post id "0". A statusOk reply leads
        // through performCallAction to updateRequirement("1").
        findViewById<AppCompatButton>(ViewIds.btMakeInactive).setOnClickListener {

            if (people!!.owner_status == "1") {
                AlertMessageDialog.instance.show(
                    getMActivity()!!,
                    getString(R.string.make_inactive),
                    getString(R.string.are_you_sure_to_make_inactive),
                    getString(R.string.yes),
                    getString(R.string.cancel),
                    object : AlertMessageDialog.AlertCallback {
                        override fun onSuccessClick() {
                            updateRequirement("0")
                        }

                        override fun onCancelClick() {}
                    }, true
                )
            } else {
                if (NetworkUtils.isNetworkAvailable(getMActivity())) {
                    pendingAction = "post"
                    submitMyPostViewModel.checkPlanParameterValidity("post", "0", "post")
                } else {
                    DynamicLinkHelper.showSnackbar(
                        findViewById<CoordinatorLayout>(ViewIds.rootView), getString(R.string.error_network_connection).toString(),
                        getString(R.string.okay).toString()
                    )
                }
            }
        }

        // Deletion always asks for confirmation first; only the yes button calls deletePost.
        findViewById<AppCompatButton>(ViewIds.btDelete).setOnClickListener {


            AlertMessageDialog.instance.show(
                getMActivity()!!,
                getString(R.string.delete),
                getString(R.string.are_you_sure_to_delete_post),
                getString(R.string.yes),
                getString(R.string.cancel),
                object : AlertMessageDialog.AlertCallback {
                    override fun onSuccessClick() {
                        deletePost()
                    }
                    override fun onCancelClick() {}
                }, true
            )
        }

        // A payment-required code clears the session and opens login in a new task, which removes
        // this screen from the back stack. statusOk stores the server's unread notification count;
        // other results are ignored.
        notificationViewModel.updateNotificationResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    val response =
                        result.value as NotificationUpdateDeleteResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        Toasty.success(
                            getMActivity()!!,
                            response.message!!,
                            Toast.LENGTH_LONG,
                            true
                        )
                            .show()
                        sessionManager.clearSession()
                        val intent = Intent(getMActivity()!!, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        getMActivity()!!.startActivity(intent)
                    } else if (response.code == AppConstants.statusOk) {
                        sessionManager.unreadNotificationCount = response.data.unread_notification
                    }
                }

                else -> {
                }
            }
        }

        // Sets chat and call visibility from the block status. Both are hidden on the viewer's own
        // post or when the viewer is blocked by the owner. A payment-required code logs out, and
        // other codes only show the server message.
        postDetailViewModel.blockStatus.observe(this) { result ->
            when (result) {
                is Result.Loading -> {}
                is Result.Success -> {
                    val response = result.value as BlockStatusResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusOk) {
                        val data = response.data

                        if (people?.user_id.equals(sessionManager.userDetails.id) || data.blockedToMe) {
                            findViewById<ImageView>(ViewIds.ivChat).visibility = View.GONE
                            findViewById<ImageView>(ViewIds.ivCall).visibility = View.GONE
                        } else {

                            // Chat is hidden only when the remote flag is on and the owner's role
                            // equals the role named in remote config; otherwise it is shown.
                            val remoteConfigManager = RemoteConfigManager()
                            val isChatHideBtn = remoteConfigManager.remoteConfig.getBoolean(RemoteConfigManager.RemoteConfigKey.IS_CHAT_BUTTON_HIDE.value)
                            if (isChatHideBtn && (people?.role == remoteConfigManager.remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.CHAT_BUTTON_HIDE_ROLE.value))) {
                                findViewById<ImageView>(ViewIds.ivChat).visibility = View.GONE
                            } else {
                                findViewById<ImageView>(ViewIds.ivChat).visibility = View.VISIBLE
                            }
                            // The call icon follows is_show_mobile_no, matching the condition the
                            // call click listener checks.
                            if (people!!.is_show_mobile_no == "1") {
                                findViewById<ImageView>(ViewIds.ivCall).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(ViewIds.ivCall).visibility = View.GONE
                            }
                        }
                    }else{
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }
                is Result.Failure -> {
                    Toasty.error(
                        getMActivity()!!,
                        result.errorMessage!!,
                        Toast.LENGTH_LONG, true
                    ).show()

                }
            }
        }

        // Loading hides the info panel, the details and the bottom bar, and shows the spinner.
        // Success restores the details. A statusOk reply stores and renders the post and then
        // fetches block status. Other codes show the info panel with the server message and hide
        // its button.
        postDetailViewModel.peopleData.observe(this) { result ->
            when (result) {
                is Result.Loading -> {

                    findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.GONE
                    findViewById<NestedScrollView>(ViewIds.nsvPeopleDetails).visibility = View.GONE
                    findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.VISIBLE

                }

                is Result.Success -> {

                    findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.GONE
                    findViewById<NestedScrollView>(ViewIds.nsvPeopleDetails).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.VISIBLE
                    findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.GONE

                    val response = result.value as PeopleDataResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusOk) {
                        people = response.data
                        populateViews()
                        fetchUserData()
                    }else{
                        showInfoView()
                        findViewById<AppCompatTextView>(ViewIds.tvInfoText).text = response.message
                        findViewById<AppCompatButton>(ViewIds.btInfo).visibility = View.GONE
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }

                is Result.Failure -> {
                    // A failed request shows the same info panel as the offline case, together
                    // with the error toast.
                    showInfoView()
                    Toasty.error(
                        getMActivity()!!,
                        result.errorMessage!!,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }

        // Loading shows no dialog here, yet success still dismisses the shared LoadingDialog. On
        // statusOk with a recorded ownerStatus, the value is written onto people and the buttons
        // are redrawn, so a change from "1" to "0" switches the button to make active.
        postDetailViewModel.postStatusResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                }

                is Result.Success -> {
                    LoadingDialog.instance.dismiss()
                    val response = result.value as GenericResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusOk) {

                        if (ownerStatus != "") {
                            people!!.owner_status = ownerStatus
                            updateActionButtons()
                        }
                        Toasty.success(getMActivity()!!, response.message!!, Toast.LENGTH_LONG, true).show()
                    }else{
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }

                is Result.Failure -> {
                    Toasty.error(
                        getMActivity()!!,
                        result.errorMessage!!,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }

        // Carries the delete result. Loading shows the shared dialog. statusOk returns RESULT_OK
        // with is_deleted true and closes the screen, so the caller can drop the post.
        postDetailViewModel.genericResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> {

                    LoadingDialog.instance.show(getMActivity()!!, null)

                }

                is Result.Success -> {


                    LoadingDialog.instance.dismiss()
                    val response = result.value as GenericResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusOk) {
                        Toasty.success(getMActivity()!!, response.message!!, Toast.LENGTH_LONG, true).show()
                        val returnIntent = Intent()
                        returnIntent.putExtra("is_deleted", true)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }else{
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }

                is Result.Failure -> {
                    LoadingDialog.instance.dismiss()


                    Toasty.error(
                        getMActivity()!!,
                        result.errorMessage!!,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }

        // Applies the fav_status returned by the server instead of flipping it locally, then
        // redraws the icon.
        postDetailViewModel.favouriteResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    LoadingDialog.instance.show(getMActivity()!!, null)
                }

                is Result.Success -> {

                    LoadingDialog.instance.dismiss()
                    val response = result.value as PostFavouriteResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusOk) {

                        Toasty.success(getMActivity()!!, response.message!!, Toast.LENGTH_LONG, true).show()
                        people!!.fav_status = response.data!!.fav_status
                        updateFavouriteIcon()
                    }else{
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }

                is Result.Failure -> {
                    LoadingDialog.instance.dismiss()
                    Toasty.error(
                        getMActivity()!!,
                        result.errorMessage!!,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }

        // Routes the toolbar back button through onBackPressed, so the caller gets the same result
        // as from the system back key.
        findViewById<ImageView>(ViewIds.ibBack).setOnClickListener {
            onBackPressed()
        }

        // Chat always goes through a "chat" plan check; performCallAction opens the chat only
        // after a statusOk reply.
        findViewById<ImageView>(ViewIds.ivChat).setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(getMActivity())) {
                pendingAction = "chat"
                submitMyPostViewModel.checkPlanParameterValidity("chat", people?.id!!, "1")
            } else {
                DynamicLinkHelper.showSnackbar(
                    findViewById<CoordinatorLayout>(ViewIds.rootView), getString(R.string.error_network_connection).toString(),
                    getString(R.string.okay).toString()
                )
            }
        }

        // Finishes the action stored in pendingAction. statusCreated opens planUsageScreen with
        // the plan data and that action. statusOk runs performCallAction. A payment-required code
        // logs out, and other codes show the server message.
        submitMyPostViewModel.planValidityResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> LoadingDialog.instance.show(getMActivity(), null)
                is Result.Success -> {
                    LoadingDialog.instance.dismiss()
                    val response = result.value as SubscriptionPlanParamValidityResponse
                    if (response.code == AppConstants.statusPaymentRequired) {
                        logoutUser(response.message)
                    } else if (response.code == AppConstants.statusCreated) {
                        planUsageScreen(response.data, pendingAction)
                    } else if (response.code == AppConstants.statusOk) {
                        performCallAction()
                    } else {
                        response.message?.let {
                            Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }
                is Result.Failure -> {
                    LoadingDialog.instance.dismiss()
                    result.errorMessage?.let {
                        Toasty.error(getMActivity()!!, it, Toast.LENGTH_LONG, true).show()
                    }
                }
            }
        }
    }

    /**
     * Dispatches on pendingAction. "call" opens the dialer with the contact_no number; ACTION_DIAL
     * only fills in the number and needs no call permission. "chat" opens ChatActivity with the
     * owner, post, name and flatmate type. "post" requests owner_status "1". Any other value does
     * nothing.
     */
    private fun performCallAction() {
        if (pendingAction == "call") {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + people?.contact_no)
            startActivity(intent)
        } else if (pendingAction == "chat") {
            val bundle = Bundle()
            bundle.putString("user_id", people!!.user_id)
            bundle.putString("post_id", people!!.id)
            bundle.putString("user_name", people!!.fetchUserFullName())
            bundle.putString("post_type", AppConstants.typeFlatmate)
            ChatActivity.startActivity(getMActivity()!!, bundle)
        } else if (pendingAction == "post") {
            updateRequirement("1")
        }
    }

    /**
     * The opposite of the Loading state: only the info panel stays visible, while the details,
     * bottom bar and spinner are hidden.
     */
    private fun showInfoView() {

        findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.VISIBLE
        findViewById<NestedScrollView>(ViewIds.nsvPeopleDetails).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.GONE
        findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.GONE
    }

    /**
     * Share builds an address from the scheme string, a fixed host, the people-details path and
     * the Base64 form of the post id, then asks DynamicLinkHelper for a short link. Other items
     * are matched by title for reporting.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share_post -> {

                if (NetworkUtils.isNetworkAvailable(getMActivity()!!)) {
                    people?.let { people ->
                        val sb = StringBuilder(getString(R.string.schema_withs) + "://links.example")
                        sb.append("/people-details/")
                        // For example, id "12" encodes with Base64.DEFAULT to "MTI=" followed by a
                        // newline. DEFAULT adds a trailing newline and wraps long output, so the
                        // newline is removed before the value goes into the path.
                        var encodedString = Base64.encodeToString(
                            people.id?.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT
                        )
                        if (encodedString.contains("\n")) encodedString = encodedString.replace("\n", "")
                        sb.append(encodedString)
                        Toasty.success(
                            getMActivity()!!,
                            getString(R.string.please_wait),
                            Toast.LENGTH_LONG, true
                        ).show()
                        // The short link is created asynchronously; PeopleShareAction gets this
                        // activity and PeopleDetailsEmptyAction.INSTANCE is passed as the second
                        // action for the outcome.
                        DynamicLinkHelper.createShortLink(sb.toString(), PeopleShareAction(this), PeopleDetailsEmptyAction.INSTANCE)
                    }
                } else {
                    DynamicLinkHelper.showSnackbar(
                        findViewById<CoordinatorLayout>(ViewIds.rootView),
                        getString(R.string.error_network_connection).toString(),
                        getString(R.string.okay).toString()
                    )
                }
            }

            else -> {

                // The report entry has no id and is matched by its title. It opens
                // ReportSendActivity with post type "flatmate", source "post", and the post and
                // owner ids.
                if (item.title.toString() == getString(R.string.report_post)) {

                    val bundle = Bundle()
                    bundle.putString("post_type", "flatmate")
                    bundle.putString("source_type", "post")
                    bundle.putString("post_id", people!!.id)
                    bundle.putString("user_id", people!!.user_id)
                    val intent = Intent(getMActivity()!!, ReportSendActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    getMActivity()!!.startActivity(intent)

                    return true
                }

                // Items that are neither share nor report return whatever onOptionsItemSelected in
                // the parent class returns.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * When a post is loaded, its owner_status and fav_status are returned with RESULT_OK so the
     * caller can update its copy. Without a post no result is set. The screen closes in both
     * cases.
     */
    override fun onBackPressed() {

        people?.let {
            val returnIntent = Intent()
            returnIntent.putExtra("owner_status", people!!.owner_status)
            returnIntent.putExtra("fav_status", people!!.fav_status)
            setResult(Activity.RESULT_OK, returnIntent)
        }

        finish()
    }

    companion object {

        /**
         * Puts the bundle under the "bundle" extra that initializeObject reads, and starts the
         * screen from the fragment for a result with REQUEST_CODE_PEOPLE_DETAILS converted to Int.
         * The activity argument only serves as the intent's context.
         */
        fun openPeopleDetails(fragment: Fragment, activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, PeopleDetailsActivity::class.java)
            intent.putExtra("bundle", bundle)
            fragment.startActivityForResult(intent, AppConstants.REQUEST_CODE_PEOPLE_DETAILS.toInt())
        }
    }
}

// BaseActivity2.mActivity is a Kotlin property: these let this file's getMActivity()/setMActivity() calls reach it.
private fun PeopleDetailsActivity.getMActivity(): AppCompatActivity? = mActivity
/**
 * Writes the shared mActivity that getMActivity returns; createActivityObject passes this
 * activity.
 */
private fun PeopleDetailsActivity.setMActivity(activity: AppCompatActivity?) { mActivity = activity }
