/*
 * Shows one property listing and lets the viewer act on it. The listing comes either as a
 * serialized object in the launch bundle, or as an id (from the bundle or a deep-link query) that
 * is fetched through PostDetailViewModel. Each view-model result is a LiveData observed in
 * setListeners, and a private Result extension handler turns it into screen changes. Once a
 * listing is held in property, bindPropertyDetails fills the views and fetchOwnerInfo requests
 * block status, which decides whether the call and chat icons appear. Call, chat and reactivation
 * first pass a plan-validity check remembered in actionType, after which performContactAction runs
 * the chosen action.
 */
package com.obnozo.ui.activity.post_details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obnozo.ui.App
import com.obnozo.ui.activity.chat.ChatActivity
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.activity.notification.NotificationViewModel
import com.obnozo.ui.activity.report.ReportSendActivity
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity
import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity
import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity
import com.obnozo.ui.custom.CircleImageView
import com.obnozo.ui.custom.ReadMoreTextView
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyRoom
import com.obnozo.ui.pojo.PropertySpecification
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.BlockStatusData
import com.obnozo.ui.pojo.BlockStatusResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse
import com.obnozo.ui.pojo.PostFavouriteResponse
import com.obnozo.ui.pojo.PropertyDataResponse
import com.obnozo.ui.pojo.SubscriptionPlanParamValidityResponse
import com.flatmate.R
import com.wang.avi.AVLoadingIndicatorView

import app.api.Result
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.RemoteConfigManager
import app.databinding.ViewIds
import app.util.NetworkUtils
import app.postdetail.tasks.PropertyDetailsComponentActivity
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.subscription.AmenitiesAdapter
import app.subscription.AmenitiesAdapter2
import app.subscription.PropertySpecificationAdapter
import app.ui.binding.PropertyDetailBinding
import app.util.ToastHelper

import java.nio.charset.Charset

/**
 * Implements the component-activity hooks for this screen and also serves as its own PopupMenu
 * listener, so the more-options menu built in showMoreOptions reports back to onMenuItemClick.
 */
class PropertyDetailsActivity : PropertyDetailsComponentActivity(), PopupMenu.OnMenuItemClickListener {

    /**
     * Null until setBinding runs; bindPropertyDetails dereferences it with !!, so the layout must
     * be inflated through setBinding before any listing is bound.
     */
    private var binding: PropertyDetailBinding? = null
    var preferencesAdapter: AmenitiesAdapter2? = null
    var amenitiesAdapter: AmenitiesAdapter? = null
    /**
     * Holds the menu of the most recently shown popup; it is assigned in showMoreOptions so the
     * report item can be added before the popup opens.
     */
    var menu: Menu? = null
    @JvmField var property: PropertyItem? = null
    /**
     * Status most recently sent by updateOwnerStatus; handleOwnerStatusResult copies it into
     * property only on a successful reply, and an empty string means no status change was
     * requested.
     */
    var ownerStatus = ""
    /**
     * Id used by fetchPropertyDetails; it comes from the bundle "id", from the deep link's id
     * query parameter, or from the serialized property's own id.
     */
    var propertyId = ""
    /**
     * Both view models are created lazily by the viewModels delegate and scoped to this activity,
     * so they and their LiveData survive configuration changes.
     */
    val postDetailViewModel by viewModels<PostDetailViewModel>()
    val submitPostViewModel by viewModels<SubmitMyPostViewModel>()
    var specificationsAdapter: PropertySpecificationAdapter? = null
    var roomAmenitiesAdapter: AmenitiesAdapter? = null
    /**
     * Backing list for specificationsAdapter; bindPropertyDetails appends rows here and then calls
     * notifyDataSetChanged once, rather than building a new list.
     */
    var specifications: ArrayList<PropertySpecification> = ArrayList()
    var amenities: ArrayList<AmenitiesItem> = ArrayList()
    var preferences: ArrayList<AmenitiesItem> = ArrayList()
    /**
     * Rows for the currently selected room tab; selectRoom clears and refills this list each time
     * a tab is chosen.
     */
    var roomAmenities = ArrayList<AmenitiesItem>()
    /**
     * One of "call", "chat" or "post", set just before a plan check or a direct contact.
     * handlePlanValidity later reads it to decide what performContactAction does, or passes it to
     * planUsageScreen, so it must be set before the check is requested.
     */
    var actionType = ""

    /**
     * Picks one of three entry paths, in this order of precedence: a bundle carrying "id", a data
     * Uri carrying an id query parameter, or a bundle carrying the whole serialized property. Only
     * the third path binds at once. The first two fetch the listing and bind it later, in
     * handlePropertyResult.
     */
    override fun initializeObject() {
        val bundle = intent.getBundleExtra("bundle")

        // The adapters wrap the backing lists before being attached, so later list changes
        // followed by notifyDataSetChanged reach the RecyclerViews.
        specificationsAdapter = PropertySpecificationAdapter(specifications)
        amenitiesAdapter = AmenitiesAdapter(amenities)
        roomAmenitiesAdapter = AmenitiesAdapter(roomAmenities)
        preferencesAdapter = AmenitiesAdapter2(preferences)

        findViewById<RecyclerView>(ViewIds.rvSpecifications).adapter = specificationsAdapter
        findViewById<RecyclerView>(ViewIds.rvAmenities).adapter = amenitiesAdapter
        findViewById<RecyclerView>(ViewIds.rvRoomAmenities).adapter = roomAmenitiesAdapter
        findViewById<RecyclerView>(ViewIds.rvPreferences).adapter = preferencesAdapter

        val reportMessages = resources.getStringArray(R.array.report_message)
        val data = intent.data
        val bundleIntent = intent.getBundleExtra("bundle")

        // getBundleExtra returns null when no "bundle" extra exists, so the safe call falls
        // through to the deep-link check in that case.
        if (bundleIntent?.getString("id") != null) {

            propertyId = bundleIntent.getString("id", "")
            val readStatus = bundleIntent.getString("read_status", "")
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                fetchPropertyDetails()
                // Only an unread marker triggers the update: an empty or "0" read_status sends
                // updateNotification, and its reply reaches handleNotificationCount. A read_status
                // of "1", for example, skips the call.
                if (TextUtils.isEmpty(readStatus) || readStatus == "0") {
                    notificationViewModel.updateNotification("0", "property", propertyId)
                }
            } else {
                // Without a connection nothing is fetched, and the info panel replaces the
                // content.
                showInfoState()
            }
        } else if (data?.getQueryParameter("id") != null) {
            propertyId = data.getQueryParameter("id")!!
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                fetchPropertyDetails()
            } else {
                showInfoState()
            }
        } else {
            // Third path: the caller passed the full listing, so it is bound directly without a
            // network fetch.
            property = bundle?.getSerializable("property") as PropertyItem
            propertyId = property?.id!!
            bindPropertyDetails()
            // View counts are only bumped for visitors; an owner opening their own listing does
            // not add a view.
            if (!property!!.user_id.equals(sessionManager.userDetails.id)) {
                postDetailViewModel.updatePostViewCount(
                    AppConstants.LISTING_PROPERTY,
                    property!!.id
                )
            }
            // Runs after bindPropertyDetails because it needs property.user_id to ask for the
            // owner's block status.
            fetchOwnerInfo()
        }
    }

    /**
     * When a listing is loaded, returns its possibly changed owner_status and fav_status to the
     * caller started via launch. With no listing, no result is set, and the caller receives the
     * default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        property?.let {
            val intent = Intent()
            intent.putExtra("owner_status", it.owner_status)
            intent.putExtra("fav_status", it.fav_status)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Wires every click target and registers each LiveData observer with this activity as the
     * LifecycleOwner, so results are delivered only while the screen is started and the observers
     * are dropped on destroy.
     */
    override fun setListeners() {
        findViewById<ImageView>(ViewIds.ivCall).setOnClickListener {
            onCallClick()
        }
        findViewById<ImageView>(ViewIds.ibFavourite).setOnClickListener {
            onFavouriteClick()
        }
        findViewById<CircleImageView>(ViewIds.ivUserImage).setOnClickListener {
            onProfileImageClick()
        }
        findViewById<ImageView>(ViewIds.imageViewCollapsing).setOnClickListener {
            openImageGallery()
        }
        findViewById<AppCompatTextView>(ViewIds.tvImageCount).setOnClickListener {
            openImageGallery()
        }

        findViewById<ImageView>(ViewIds.ibMoreOption).setOnClickListener {
            showMoreOptions()
        }
        findViewById<AppCompatButton>(ViewIds.btEdit).setOnClickListener {
            openEditScreen()
        }
        findViewById<AppCompatButton>(ViewIds.btMakeInactive).setOnClickListener {
            onMakeInactiveClick()
        }
        findViewById<AppCompatButton>(ViewIds.btDelete).setOnClickListener {
            onDeleteClick()
        }
        findViewById<ImageView>(ViewIds.ivChat).setOnClickListener {
            onChatClick()
        }

        // Reply to the mark-as-read request sent from initializeObject.
        notificationViewModel.updateNotificationResult.observe(this) {
            it.handleNotificationCount()

        }

        postDetailViewModel.favouriteResult.observe(this) {
            it.handleFavouriteResult()
        }

        postDetailViewModel.blockStatus.observe(this) {
            it.handleBlockStatus()
        }

        // Drives the loading, content and info states of the whole screen, and binds the listing
        // when the fetch succeeds.
        postDetailViewModel.propertyData.observe(this) { result ->
            result.handlePropertyResult()
        }

        // genericResult carries the delete reply, while postStatusResult carries the reply to an
        // owner status change.
        postDetailViewModel.genericResult.observe(this) {
            it.handleDeleteResult()
        }

        postDetailViewModel.postStatusResult.observe(this) {
            it.handleOwnerStatusResult()
        }

        findViewById<ImageView>(ViewIds.ibBack).setOnClickListener {
            onBackClick()
        }

        // Tabs one to four map to roomData indices 0 to 3; bindPropertyDetails makes tabs visible
        // only up to the number of rooms the listing has.
        findViewById<AppCompatTextView>(ViewIds.tvRoom1).setOnClickListener {
            onRoom1Click()
        }

        findViewById<AppCompatTextView>(ViewIds.tvRoom2).setOnClickListener {
            onRoom2Click()
        }

        findViewById<AppCompatTextView>(ViewIds.tvRoom3).setOnClickListener {
            onRoom3Click()
        }

        findViewById<AppCompatTextView>(ViewIds.tvRoom4).setOnClickListener {
            onRoom4Click()
        }
        // Outcome of the plan check requested for call, chat or reactivation; it decides whether
        // the action proceeds.
        submitPostViewModel.planValidityResult.observe(this) {
            it.handlePlanValidity()
        }
    }

    fun onBackClick() {
        onBackPressed()
    }

    /**
     * Passes both the room and its index, so selectRoom can highlight the matching tab and pick
     * the right heading.
     */
    fun onRoom1Click() {
        selectRoom(property!!.roomData!![0], 0)
    }

    fun onRoom2Click() {
        selectRoom(property!!.roomData!![1], 1)
    }

    fun onRoom3Click() {
        selectRoom(property!!.roomData!![2], 2)
    }

    fun onRoom4Click() {
        selectRoom(property!!.roomData!![3], 3)
    }

    /**
     * Resets all four tabs to the unselected colours, then highlights the tab for position and
     * sets the heading, then fills the detail rows from room. Position must be 0 to 3; any other
     * value leaves every tab unselected and the heading unchanged, because the when has no else
     * branch.
     */
    fun selectRoom(room: PropertyRoom, position: Int) {
        // The food label depends on the listing, not on the room, so it is the same for every tab.
        if (property!!.rent_including_food == "1") {
            findViewById<AppCompatTextView>(ViewIds.tv_rent_inclued_food).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tv_rent_inclued_food).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(ViewIds.tvRoom1).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.app_bg_light_grey))
        findViewById<AppCompatTextView>(ViewIds.tvRoom1).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))

        findViewById<AppCompatTextView>(ViewIds.tvRoom2).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.app_bg_light_grey))
        findViewById<AppCompatTextView>(ViewIds.tvRoom2).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))

        findViewById<AppCompatTextView>(ViewIds.tvRoom3).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.app_bg_light_grey))
        findViewById<AppCompatTextView>(ViewIds.tvRoom3).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))

        findViewById<AppCompatTextView>(ViewIds.tvRoom4).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.app_bg_light_grey))
        findViewById<AppCompatTextView>(ViewIds.tvRoom4).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))

        // A listing with exactly one room gets the plain heading; otherwise each position has its
        // own numbered heading resource.
        when (position) {
            0 -> {
                if (property?.roomData!!.size == 1) {
                    findViewById<AppCompatTextView>(ViewIds.tvTxtRoomDetails).setText(getString(R.string.room_details))
                } else {
                    findViewById<AppCompatTextView>(ViewIds.tvTxtRoomDetails).setText(getString(R.string.room_details_1))
                }
                findViewById<AppCompatTextView>(ViewIds.tvRoom1).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                findViewById<AppCompatTextView>(ViewIds.tvRoom1).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_selecte_color))
            }
            1 -> {
                findViewById<AppCompatTextView>(ViewIds.tvTxtRoomDetails).setText(getString(R.string.room_details_2))
                findViewById<AppCompatTextView>(ViewIds.tvRoom2).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                findViewById<AppCompatTextView>(ViewIds.tvRoom2).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_selecte_color))
            }
            2 -> {
                findViewById<AppCompatTextView>(ViewIds.tvTxtRoomDetails).setText(getString(R.string.room_details_3))
                findViewById<AppCompatTextView>(ViewIds.tvRoom3).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                findViewById<AppCompatTextView>(ViewIds.tvRoom3).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_selecte_color))
            }
            3 -> {
                findViewById<AppCompatTextView>(ViewIds.tvTxtRoomDetails).setText(getString(R.string.room_details_4))
                findViewById<AppCompatTextView>(ViewIds.tvRoom4).setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                findViewById<AppCompatTextView>(ViewIds.tvRoom4).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_selecte_color))
            }
        }

        findViewById<AppCompatTextView>(ViewIds.tvRoomSharing).text = room.sharing
        // The rent is shown prefixed with the currency-symbol string; a rent of "8000" is
        // displayed as that symbol followed by 8000.
        findViewById<AppCompatTextView>(ViewIds.tvRoomRent).text = getString(R.string.rss_symbol) + room.rent
        // An empty or "0" deposit hides the whole security row instead of showing a zero amount.
        if (!TextUtils.isEmpty(room.room_security) && room.room_security != "0") {
            findViewById<LinearLayout>(ViewIds.llRoomSecurity).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvRoomSecurity).text = getString(R.string.rss_symbol) + room.room_security
        } else {
            findViewById<LinearLayout>(ViewIds.llRoomSecurity).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(room.room_size)) {
            findViewById<LinearLayout>(ViewIds.llRoomSize).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvRoomSize).text = room.room_size
        } else {
            findViewById<LinearLayout>(ViewIds.llRoomSize).visibility = View.GONE
        }
        // vacancy_type "1" to "4" selects the matching person-count string; any other value,
        // including null, hides the vacancy row.
        if (room.vacancy_type == "1") {
            findViewById<AppCompatTextView>(ViewIds.tvVacancyFor).text = getString(R.string.for_1_person)
            findViewById<LinearLayout>(ViewIds.llRoomVacancy).visibility = View.VISIBLE
        } else if (room.vacancy_type == "2") {
            findViewById<AppCompatTextView>(ViewIds.tvVacancyFor).text = getString(R.string.for_2_person)
            findViewById<LinearLayout>(ViewIds.llRoomVacancy).visibility = View.VISIBLE
        } else if (room.vacancy_type == "3") {
            findViewById<AppCompatTextView>(ViewIds.tvVacancyFor).text = getString(R.string.for_3_person)
            findViewById<LinearLayout>(ViewIds.llRoomVacancy).visibility = View.VISIBLE
        } else if (room.vacancy_type == "4") {
            findViewById<AppCompatTextView>(ViewIds.tvVacancyFor).text = getString(R.string.for_4_person)
            findViewById<LinearLayout>(ViewIds.llRoomVacancy).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ViewIds.llRoomVacancy).visibility = View.GONE
        }

        // Room amenities are a comma-separated string split into one row per segment. For example,
        // "AC,Geyser" gives the rows "AC" and "Geyser". split does not trim, so "AC, Geyser"
        // yields " Geyser" with a leading space. When the string is empty, the header and list are
        // hidden rather than cleared.
        if (TextUtils.isEmpty(room.amenities)) {
            findViewById<AppCompatTextView>(ViewIds.tvRoomAmenities).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rvRoomAmenities).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tvRoomAmenities).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.rvRoomAmenities).visibility = View.VISIBLE
            // Clearing first means switching tabs replaces the previous room's amenities instead
            // of adding to them.
            roomAmenities.clear()
            val strings = room.amenities!!.split(",")
            for (amenity in strings) {
                val item = AmenitiesItem()
                item.name = amenity
                roomAmenities.add(item)
            }
            roomAmenitiesAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Fills the whole screen from property: data-binding fields, specification rows, images,
     * amenities, preferences, room tabs, owner buttons, image-count badge and favourite icon. Does
     * nothing when property is null. Rows are appended to the shared lists rather than replacing
     * them.
     */
    fun bindPropertyDetails() {
        if (property != null) {
            // Hands the listing to the layout's binding expressions; binding must already exist
            // from setBinding.
            binding!!.setProperty(property!!)

            // The owner action bar (edit, activate and delete) appears only when the listing's
            // user_id equals the signed-in user's id.
            if (property?.user_id == sessionManager.userDetails.id) {
                findViewById<RelativeLayout>(ViewIds.rlOwnerAction).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(ViewIds.rlOwnerAction).visibility = View.GONE
            }

            // Only the hiding case is handled here; when a description exists, the label and text
            // keep the visibility set in the layout.
            if (TextUtils.isEmpty(property!!.description)) {
                findViewById<AppCompatTextView>(ViewIds.tvDescriptionTxt).visibility = View.GONE
                findViewById<ReadMoreTextView>(ViewIds.tvDescription).visibility = View.GONE
            }

            // Available-from and available-for are always the first two rows; both values are
            // dereferenced with !!, so the listing must carry them.
            specifications.add(PropertySpecification(getString(R.string.available_from), property?.available_from!!))
            specifications.add(
                PropertySpecification(
                    getString(R.string.available_for),
                    property?.fetchAvailableFor()!!
                )
            )
            // Only "full" listings show totals; each total is skipped when empty or "0", and a
            // total_rent of "25000" is shown as the currency symbol followed by 25000.
            if (property!!.type == "full") {
                if (!TextUtils.isEmpty(property?.total_rent) && property?.total_rent != "0") {
                    specifications.add(
                        PropertySpecification(
                            getString(R.string.total_rent),
                            getString(R.string.rss_symbol) + "" + property?.total_rent!!
                        )
                    )
                }
                if (!TextUtils.isEmpty(property?.total_security) && property?.total_security != "0") {
                    specifications.add(
                        PropertySpecification(
                            getString(R.string.total_security),
                            getString(R.string.rss_symbol) + "" + property?.total_security!!
                        )
                    )
                }
            }
            // The remaining rows are added in a fixed order, each only when its raw field is
            // non-empty. Several of them show a value formatted by a PropertyItem fetch method,
            // while the emptiness test uses the raw field.
            if (!TextUtils.isEmpty(property?.property_type)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.property_type),
                        property?.property_type!!
                    )
                )
            }

            // Property size is left out for "pg" listings even when the field is filled.
            if (!TextUtils.isEmpty(property?.size) && property!!.type != "pg") {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.property_size),
                        property?.size!!
                    )
                )
            }

            if (!TextUtils.isEmpty(property?.furnishing)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.property_furnish_type),
                        property?.furnishing!!
                    )
                )
            }
            if (!TextUtils.isEmpty(property?.carpet_area)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.carpet_area_),
                        property?.fetchCarpetAreaValue()!!
                    )
                )
            }
            if (!TextUtils.isEmpty(property?.total_floors)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.total_floor_in_buildig),
                        property?.fetchTotalFloorValue()!!
                    )
                )
            }
            if (!TextUtils.isEmpty(property?.property_floor)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.flat_available_on),
                        property?.fetchPropertyFloorValue()!!
                    )
                )
            }
            if (!TextUtils.isEmpty(property?.no_of_balconies)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.no_of_balconies),
                        property?.fetchPropertyBalconies()!!
                    )
                )
            }
            if (!TextUtils.isEmpty(property?.no_of_washrooms)) {
                specifications.add(
                    PropertySpecification(
                        getString(R.string.no_of_washrooms),
                        property?.fetchPropertyWashroom()!!
                    )
                )
            }
            // A single refresh after all rows have been appended redraws the specification list
            // once.
            specificationsAdapter!!.notifyDataSetChanged()

            // Loads the owner's picture using the application context, with the same placeholder
            // used while loading and on error.
            Glide.with(App.instance!!)
                .load(property!!.profile)
                .placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder)
                .into(findViewById<CircleImageView>(ViewIds.ivUserImage))

            // The first image becomes the collapsing header; with no images, the header keeps
            // whatever the layout shows.
            if (property!!.fetchImageList().isNotEmpty()) {
                Glide.with(App.instance!!)
                    .load(property!!.fetchImageList()[0].image_path)
                    .placeholder(R.drawable.prort_plce)
                    .error(R.drawable.prort_plce)
                    .into(findViewById<ImageView>(ViewIds.imageViewCollapsing))
            }

            // Same comma-split rule as room amenities: each segment becomes one amenity row.
            if (!TextUtils.isEmpty(property?.amenities)) {
                val strings = property?.amenities!!.split(",")
                for (amenity in strings) {
                    val item = AmenitiesItem()
                    item.name = amenity
                    amenities.add(item)
                }
                amenitiesAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<AppCompatTextView>(ViewIds.tvTxtAmenities).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvAmenities).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(property?.preferences)) {
                val preferenceMessages = property?.preferences!!.split(",")
                for (message in preferenceMessages) {
                    val item = AmenitiesItem()
                    item.name = message
                    preferences.add(item)
                }
                preferencesAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<AppCompatTextView>(ViewIds.tvTxtPreferences).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvPreferences).visibility = View.GONE
            }

            // The combined card disappears only when description, amenities and preferences are
            // all empty; any one of them keeps it shown.
            if (TextUtils.isEmpty(property!!.amenities) && TextUtils.isEmpty(property!!.preferences) && TextUtils.isEmpty(
                    property!!.description
                )
            ) {
                findViewById<CardView>(ViewIds.cvDesAmenitiesPreference).visibility = View.GONE
            }

            // Room details appear only for "sharing" and "pg" listings that have at least one
            // room. With four or more rooms, tabs two to four are shown; with three, tabs two and
            // three; with two, tab two. With a single room the tab strip is hidden but the card
            // stays. In every case, room 0 is then selected so its details fill in.
            if (property!!.type == "sharing" || property!!.type == "pg") {
                if (property!!.roomData != null && property!!.roomData!!.size > 0) {
                    findViewById<CardView>(ViewIds.cvRoomDetails).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.llRoomDetails).visibility = View.VISIBLE
                    if (property!!.roomData != null && property!!.roomData!!.size >= 4) {
                        findViewById<AppCompatTextView>(ViewIds.tvRoom2).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(ViewIds.tvRoom3).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(ViewIds.tvRoom4).visibility = View.VISIBLE
                    } else if (property!!.roomData != null && property!!.roomData!!.size >= 3) {
                        findViewById<AppCompatTextView>(ViewIds.tvRoom2).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(ViewIds.tvRoom3).visibility = View.VISIBLE
                    } else if (property!!.roomData != null && property!!.roomData!!.size >= 2) {
                        findViewById<AppCompatTextView>(ViewIds.tvRoom2).visibility = View.VISIBLE
                    } else if (property!!.roomData != null && property!!.roomData!!.size >= 1) {
                        // a single room needs no room tabs
                        findViewById<LinearLayout>(ViewIds.llRoomDetails).visibility = View.GONE
                    }
                    selectRoom(property!!.roomData!![0], 0)
                } else {
                    findViewById<CardView>(ViewIds.cvRoomDetails).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llRoomDetails).visibility = View.GONE
                }
            } else {
                findViewById<CardView>(ViewIds.cvRoomDetails).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llRoomDetails).visibility = View.GONE
            }

            // Sets the owner status message and the activate or deactivate button from the
            // listing's admin_status and owner_status.
            updateActionButtons()

            // The badge is hidden for zero or one image. Two images read "1+ Images", three to
            // five read "2+ Images", and more than five read "5+ Images".
            val imageList = property?.fetchImageList()
            if (imageList != null) {
                if (imageList.size <= 1) {
                    findViewById<AppCompatTextView>(ViewIds.tvImageCount).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(ViewIds.tvImageCount).visibility = View.VISIBLE
                }
                if (imageList.size == 2) {
                    findViewById<AppCompatTextView>(ViewIds.tvImageCount).text = "1+ Images"
                } else if (imageList.size > 5) {
                    findViewById<AppCompatTextView>(ViewIds.tvImageCount).text = "5+ Images"
                } else if (imageList.size > 2) {
                    findViewById<AppCompatTextView>(ViewIds.tvImageCount).text = "2+ Images"
                }
            }
            // Puts the favourite icon in line with fav_status from the bound listing.
            updateFavouriteIcon()
        }
    }


    /**
     * Shows the info panel and hides the content, bottom bar and spinner. It is used when offline
     * and when a fetch fails or is refused.
     */
    fun showInfoState() {
        findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.VISIBLE
        findViewById<NestedScrollView>(ViewIds.nsvProperty).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.GONE
        findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.GONE
    }

    /**
     * The same button either deactivates or reactivates. For an active listing (owner_status "1"),
     * a confirmation leads to updateOwnerStatus("0"). For any other status, reactivation first
     * goes through a plan check tagged "post", and performContactAction later sends
     * updateOwnerStatus("1") if the check passes.
     */
    fun onMakeInactiveClick() {
        if (property!!.owner_status == "1") {
            AlertMessageDialog.instance.show(
                mActivity!!,
                getString(R.string.make_inactive),
                getString(R.string.are_you_sure_to_make_inactive),
                getString(R.string.yes),
                getString(R.string.cancel), object : AlertMessageDialog.AlertCallback {
                    override fun onSuccessClick() {
                        updateOwnerStatus("0")
                    }

                    override fun onCancelClick() {

                    }

                }, true
            )
        } else {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                actionType = "post"
                // Sends the plan check for reactivation; the answer arrives in handlePlanValidity,
                // which reads the actionType set just above.
                submitPostViewModel.checkPlanParameterValidity("post", "0", "post")
            } else {
                DynamicLinkHelper.showSnackbar(
                    findViewById<CoordinatorLayout>(ViewIds.rootView),
                    getString(R.string.error_network_connection),
                    getString(R.string.okay)
                )
            }
        }
    }

    /**
     * Stores the requested status in ownerStatus before sending, so that handleOwnerStatusResult
     * can apply it to property when the server confirms. When offline, only an error toast appears
     * and ownerStatus keeps its previous value.
     */
    fun updateOwnerStatus(status: String) {
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            ownerStatus = status
            postDetailViewModel.changePostStatus(
                property!!.id,
                status,
                "property"
            )
        } else {
            getString(R.string.error_network_connection)?.let {
                ToastHelper.showErrorToast(
                    mActivity!!,
                    it,
                    Toast.LENGTH_LONG, true
                ).show()
            }
        }
    }

    /**
     * Asks for confirmation and then calls deleteProperty. The reply goes to handleDeleteResult,
     * which closes this screen with an is_deleted result.
     */
    fun onDeleteClick() {
        val buttonText = getString(R.string.yes)
        AlertMessageDialog.instance.show(
            mActivity!!,
            getString(R.string.delete),
            getString(R.string.are_you_sure_to_delete_post),
            buttonText,
            getString(R.string.cancel), object : AlertMessageDialog.AlertCallback {
                override fun onSuccessClick() {
                    deleteProperty()
                }

                override fun onCancelClick() {

                }

            }, true
        )
    }

    /**
     * Opens the posting form that matches the listing type, passing the serialized listing under
     * the same "bundle"/"property" keys that initializeObject reads. Types other than sharing,
     * full and pg do nothing.
     */
    fun openEditScreen() {
        if (property!!.type == "sharing") {
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            mActivity!!.startActivity(
                Intent(mActivity, PostSharingFlatActivity::class.java)
                    .putExtra("bundle", bundle)
            )
        } else if (property!!.type == "full") {
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            mActivity!!.startActivity(
                Intent(mActivity, PostFullFlatActivity::class.java)
                    .putExtra("bundle", bundle)
            )
        } else if (property!!.type == "pg") {
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            mActivity!!.startActivity(
                Intent(mActivity, PostPgHostelActivity::class.java)
                    .putExtra("bundle", bundle)
            )
        }
    }

    /**
     * Builds the more-options popup. Non-owners get a report item, added before menu_post is
     * inflated; that item has no id, so onMenuItemClick recognises it by its title text. Without a
     * listing, no popup appears.
     */
    fun showMoreOptions() {
        if (property != null) {
            val popup = PopupMenu(this, findViewById<ImageView>(ViewIds.ibMoreOption))
            menu = popup.menu
            if (property?.user_id != sessionManager.userDetails.id) {
                menu!!.add(getString(R.string.report_post))
            }
            popup.setOnMenuItemClickListener(this)
            popup.inflate(R.menu.menu_post)
            popup.show()
        }
    }

    /**
     * Sharing is matched by item id and reporting by title text; any other item falls back to
     * onOptionsItemSelected, and the handled cases return true to consume the click.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {

        when {
            item.itemId == R.id.action_share_post -> {
                if (!NetworkUtils.isNetworkAvailable(mActivity!!)) {
                    DynamicLinkHelper.showSnackbar(
                        findViewById<CoordinatorLayout>(ViewIds.rootView),
                        getString(R.string.error_network_connection),
                        getString(R.string.okay)
                    )
                } else {
                    if (property != null) {
                        // The share link is the scheme from resources, a fixed host and path, and
                        // then the encoded listing id.
                        var link = getString(R.string.schema_withs) + "://listings.example"
                        link += "/property-details/"
                        // the post id is carried Base64-encoded in the link path
                        var ref = property?.id
                        // Base64.DEFAULT ends its output with a line break, so an id of "123"
                        // encodes to "MTIz" plus a newline. The newline is stripped so the link
                        // stays on one line.
                        ref = Base64.encodeToString(ref?.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                        if (ref.contains("\n")) {
                            ref = ref.replace("\n", "")
                        }
                        link += ref
                        getString(R.string.please_wait)?.let {
                            ToastHelper.showSuccessToast(
                                mActivity!!,
                                it, Toast.LENGTH_LONG, true
                            ).show()
                            // The short link is built asynchronously. On success, a plain-text
                            // share chooser opens with it; the failure callback does nothing, so
                            // the user only sees the wait toast.
                            DynamicLinkHelper.createShortLink(link, { shortLink ->
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                shareIntent.type = "text/plain"
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString())
                                startActivity(Intent.createChooser(shareIntent, null))
                            }, { })
                        }
                    }
                }
            }
            // Sends the listing id and owner id to the report screen, with source_type "post" and
            // post_type "flat".
            item.title.toString() == getString(R.string.report_post) -> {
                val bundle = Bundle()
                bundle.putString("source_type", "post")
                bundle.putString("post_type", "flat")
                bundle.putString("post_id", property!!.id)
                bundle.putString("user_id", property!!.user_id)
                mActivity!!.startActivity(
                    Intent(
                        mActivity,
                        ReportSendActivity::class.java
                    ).putExtra("bundle", bundle)
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Calling is offered only when the listing allows showing its number and contact_no is not
     * empty. Featured listings dial straight away. Other listings first pass a plan check tagged
     * "call", and an offline device gets a snackbar instead.
     */
    fun onCallClick() {
        if (property != null && property?.is_show_mobile_no == "1") {
            if (property?.contact_no != "") {
                if (property?.is_featured == "1") {
                    actionType = "call"
                    performContactAction()
                } else {
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        actionType = "call"
                        submitPostViewModel.checkPlanParameterValidity("call", property?.id!!, "0")
                    } else {
                        DynamicLinkHelper.showSnackbar(
                            findViewById<CoordinatorLayout>(ViewIds.rootView),
                            getString(R.string.error_network_connection),
                            getString(R.string.okay)
                        )
                    }
                }

            }
        }
    }

    /**
     * Unlike calling, chat has no featured shortcut: every chat first goes through the plan check
     * tagged "chat".
     */
    fun onChatClick() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            actionType = "chat"
            submitPostViewModel.checkPlanParameterValidity("chat", property?.id!!, "0")
        } else {
            DynamicLinkHelper.showSnackbar(
                findViewById<CoordinatorLayout>(ViewIds.rootView),
                getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }


    /**
     * Asks the server to toggle the favourite. handleFavouriteResult then stores the fav_status
     * the server returns and redraws the icon, so the icon is never flipped locally.
     */
    fun onFavouriteClick() {
        if (property != null) {
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                postDetailViewModel.favouritePostAction(
                    property!!.id,
                    "property"
                )
            } else {
                getString(R.string.error_network_connection)?.let {
                    ToastHelper.showErrorToast(
                        mActivity!!, it,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
        }
    }


    /**
     * Opens the full-screen viewer with a one-item list holding the owner's picture; profile must
     * be non-null.
     */
    fun onProfileImageClick() {
        if (property != null) {
            val bundle = Bundle()
            val imageList = ArrayList<String>()
            imageList.add(property!!.profile!!)
            bundle.putStringArrayList("images", imageList)
            mActivity!!.startActivity(
                Intent(
                    mActivity,
                    FullScreenImageActivity::class.java
                ).putExtra("bundle", bundle)
            )
        }
    }

    companion object {
        /**
         * Starts this screen for a result from a fragment, so that fragment's onActivityResult
         * receives REQUEST_CODE_PROPERTY_DETAILS with either the owner and favourite status from
         * onBackPressed or is_deleted from handleDeleteResult.
         */
        fun launch(mFragment: Fragment, mActivity: Activity, bundle: Bundle?) {
            val intent = Intent(mActivity, PropertyDetailsActivity::class.java)
            intent.putExtra("bundle", bundle)
            mFragment.startActivityForResult(intent, AppConstants.REQUEST_CODE_PROPERTY_DETAILS)
        }
    }

    /**
     * Inflates the layout through data binding and makes it the content view. Setting
     * lifecycleOwner lets LiveData used in layout expressions update the views automatically.
     */
    override fun setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_property_details)
        binding!!.lifecycleOwner = this
    }

    override fun createActivityObject() {
        // mActivity serves as the Context for dialogs, toasts and intents throughout this class.
        mActivity = this
    }

    /**
     * The reply arrives on propertyData and is handled by handlePropertyResult.
     */
    fun fetchPropertyDetails() {
        postDetailViewModel.fetchPropertyDetails(propertyId)
    }

    /**
     * On an OK reply, call and chat appear only when the viewer is not the owner and the owner has
     * not blocked them (blockedToMe false); otherwise both are hidden. Call then follows
     * is_show_mobile_no. A payment-required code logs the user out, and other codes show the
     * server message.
     */
    private fun Result<*>.handleBlockStatus() {
        when (this) {
            is Result.Success<*> -> {
                LoadingDialog.instance.dismiss()
                val apiData: BlockStatusResponse = value as BlockStatusResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusOk -> {
                        val blockedResponse: BlockStatusData = apiData.data
                        if (property?.user_id != sessionManager.userDetails.id && !blockedResponse.blockedToMe) {
                            val remoteConfigManager = RemoteConfigManager()
                            // With the hide flag on, chat is hidden only when the listing's role
                            // equals the configured role. For example, a configured role "X" hides
                            // chat for role "X" but shows it for role "Y" or a null role. With the
                            // flag off, chat is always shown here.
                            if (remoteConfigManager.remoteConfig.getBoolean(RemoteConfigManager.RemoteConfigKey.IS_CHAT_BUTTON_HIDE.value)) {
                                if (property?.role == null || property?.role != remoteConfigManager.remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.CHAT_BUTTON_HIDE_ROLE.value)) {
                                    findViewById<ImageView>(ViewIds.ivChat).visibility = View.VISIBLE
                                } else {
                                    findViewById<ImageView>(ViewIds.ivChat).visibility = View.GONE
                                }
                            } else {
                                findViewById<ImageView>(ViewIds.ivChat).visibility = View.VISIBLE
                            }

                            if (property!!.is_show_mobile_no == "1") {
                                findViewById<ImageView>(ViewIds.ivCall).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(ViewIds.ivCall).visibility = View.GONE
                            }
                        } else {
                            findViewById<ImageView>(ViewIds.ivCall).visibility = View.GONE
                            findViewById<ImageView>(ViewIds.ivChat).visibility = View.GONE
                        }
                    }

                    else -> {
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                // Shows the failure text as an error toast. The Loading branch shows no dialog for
                // this request, yet Success still dismisses the shared LoadingDialog.
                ToastHelper.showErrorToast(
                    mActivity!!, errorMessage!!,
                    Toast.LENGTH_LONG, true
                ).show()
            }
            is Result.Loading -> {
            }
            else -> {

            }
        }
    }

    /**
     * Loading shows the shared dialog, and both Success and Failure dismiss it. On an OK reply,
     * the server's fav_status is written into property, so onBackPressed returns the new value to
     * the caller.
     */
    private fun Result<*>.handleFavouriteResult() {
        when (this) {
            is Result.Success<*> -> {
                LoadingDialog.instance.dismiss()
                val apiData: PostFavouriteResponse = value as PostFavouriteResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusOk -> {
                        ToastHelper.showSuccessToast(
                            mActivity!!, apiData.message,
                            Toast.LENGTH_LONG, true
                        ).show()
                        property!!.fav_status = apiData.data!!.fav_status
                        updateFavouriteIcon()
                    }

                    else -> {
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                ToastHelper.showErrorToast(
                    mActivity!!, errorMessage!!,
                    Toast.LENGTH_LONG, true
                ).show()
            }
            is Result.Loading -> {
                LoadingDialog.instance.show(mActivity!!, null)
            }
            else -> {

            }
        }
    }

    /**
     * Only Success is handled; failures and loading are ignored. A payment-required code clears
     * the session and restarts at login directly, while an OK code stores the unread notification
     * count from the reply.
     */
    private fun Result<*>.handleNotificationCount() {
        when (this) {
            is Result.Success<*> -> {
                val notResponse: NotificationUpdateDeleteResponse = value as NotificationUpdateDeleteResponse
                when (notResponse.code) {
                    AppConstants.statusPaymentRequired -> {
                        ToastHelper.showSuccessToast(
                            mActivity!!,
                            notResponse.message,
                            Toast.LENGTH_LONG, true
                        ).show()
                        sessionManager.clearSession()
                        // CLEAR_TASK together with NEW_TASK leaves the login screen as the only
                        // activity in a fresh task, so back cannot return here.
                        mActivity!!.startActivity(Intent(mActivity, LoginActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    AppConstants.statusOk -> {
                        sessionManager.setUnreadNotificationCount(notResponse.data.unread_notification)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * On an OK reply, shows the message, returns is_deleted true as the result and finishes, so
     * the caller can drop the listing from its list.
     */
    private fun Result<*>.handleDeleteResult() {
        when (this) {
            is Result.Success<*> -> {
                LoadingDialog.instance.dismiss()
                val apiData: GenericResponse = value as GenericResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusOk -> {
                        ToastHelper.showSuccessToast(
                            mActivity!!, apiData.message,
                            Toast.LENGTH_LONG, true
                        ).show()
                        val output = Intent()
                        output.putExtra("is_deleted", true)
                        setResult(Activity.RESULT_OK, output)
                        finish()

                    }

                    else -> {
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                ToastHelper.showErrorToast(
                    mActivity!!, errorMessage!!,
                    Toast.LENGTH_LONG, true
                ).show()
            }
            is Result.Loading -> {
                LoadingDialog.instance.show(mActivity!!, null)
            }
            else -> {

            }
        }

    }

    /**
     * On an OK reply, applies the status stored by updateOwnerStatus to property and redraws the
     * owner buttons; with an empty ownerStatus, only the toast appears. Like the block-status
     * handler, it dismisses a dialog it did not show during Loading.
     */
    private fun Result<*>.handleOwnerStatusResult() {
        when (this) {
            is Result.Success<*> -> {
                LoadingDialog.instance.dismiss()
                val apiData: GenericResponse = value as GenericResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusOk -> {
                        if (ownerStatus != "") {
                            property!!.owner_status = ownerStatus
                            updateActionButtons()
                        }
                        ToastHelper.showSuccessToast(
                            mActivity!!, apiData.message,
                            Toast.LENGTH_LONG, true
                        ).show()
                    }

                    else -> {
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                ToastHelper.showErrorToast(
                    mActivity!!, errorMessage!!,
                    Toast.LENGTH_LONG, true
                ).show()
            }
            is Result.Loading -> {
            }
            else -> {

            }
        }
    }

    /**
     * The reply reaches handleDeleteResult through genericResult; when offline, only a toast is
     * shown.
     */
    fun deleteProperty() {
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            postDetailViewModel.deletePost(property!!.id, "property")
        } else {
            getString(R.string.error_network_connection)?.let {
                ToastHelper.showErrorToast(
                    mActivity!!, it,
                    Toast.LENGTH_LONG, true
                ).show()
            }
        }
    }

    /**
     * Loading shows only the spinner. Success first reveals the content and then checks the code:
     * an OK code stores and binds the listing and requests owner info, while any other code
     * switches back to the info panel showing the server message. Failure shows the info panel and
     * a toast.
     */
    private fun Result<*>.handlePropertyResult() {
        when (this) {
            is Result.Success<*> -> {
                findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.GONE
                findViewById<NestedScrollView>(ViewIds.nsvProperty).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.GONE

                val apiData: PropertyDataResponse = value as PropertyDataResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusOk -> {
                        property = apiData.data
                        bindPropertyDetails()
                        fetchOwnerInfo()

                    }

                    else -> {
                        showInfoState()
                        findViewById<AppCompatTextView>(ViewIds.tvInfoText).text = apiData.message
                        // The info button is hidden for server refusals, so the panel just shows
                        // the message with no action.
                        findViewById<AppCompatButton>(ViewIds.btInfo).visibility = View.GONE
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                showInfoState()
                ToastHelper.showErrorToast(
                    mActivity!!, errorMessage!!,
                    Toast.LENGTH_LONG, true
                ).show()
            }
            is Result.Loading -> {
                findViewById<RelativeLayout>(ViewIds.rl_info).visibility = View.GONE
                findViewById<NestedScrollView>(ViewIds.nsvProperty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rlBottomView).visibility = View.GONE
                findViewById<AVLoadingIndicatorView>(ViewIds.pb_progress).visibility = View.VISIBLE
            }
            else -> {

            }
        }

    }

    /**
     * Branches are checked in order, and only the first match applies. An owner whose listing has
     * admin_status "0" sees the admin message with no toggle. An owner with owner_status "0" sees
     * the inactive message and a make-active button. An owner with owner_status "2" sees neither.
     * Everyone else gets a make-inactive button, which for non-owners sits in the hidden owner
     * bar. For example, admin_status "1" with owner_status "0" falls into the second branch.
     */
    fun updateActionButtons() {
        if (property?.user_id == sessionManager.userDetails.id && property?.admin_status == "0") {
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).text = getString(R.string.inactve_by_admin)
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.GONE
        } else if (property?.user_id == sessionManager.userDetails.id && property?.owner_status == "0") {
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).text = getString(R.string.post_status_inactive)
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.VISIBLE
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).text = getString(R.string.make_active)
        } else if (property?.user_id == sessionManager.userDetails.id && property?.owner_status == "2") {
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.GONE
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tvActiveMessage).visibility = View.GONE
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).visibility = View.VISIBLE
            findViewById<AppCompatButton>(ViewIds.btMakeInactive).text = getString(R.string.make_inactive)
        }
    }

    /**
     * Collects every image path, each of which must be non-null, and opens the viewer only when at
     * least one exists.
     */
    fun openImageGallery() {
        val imageList = ArrayList<String>()
        property?.fetchImageList()?.forEach {
            imageList.add(it?.image_path!!)
        }
        val bundle = Bundle()
        bundle.putStringArrayList("images", imageList)
        if (imageList.size > 0) {
            mActivity!!.startActivity(
                Intent(
                    mActivity,
                    FullScreenImageActivity::class.java
                ).putExtra("bundle", bundle)
            )
        }
    }

    /**
     * Asks whether the listing owner has blocked the viewer; the answer shows or hides call and
     * chat in handleBlockStatus. When offline, those icons keep their layout state and a snackbar
     * appears.
     */
    fun fetchOwnerInfo() {
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            postDetailViewModel.checkUserBlockStatus(property!!.user_id)
        } else {
            DynamicLinkHelper.showSnackbar(
                findViewById<CoordinatorLayout>(ViewIds.rootView),
                getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }

    /**
     * A Created code hands the plan data and the pending actionType to planUsageScreen instead of
     * acting. An OK code runs performContactAction, and other codes show the server message.
     * Loading shows the shared dialog, which Success and Failure dismiss.
     */
    private fun Result<*>.handlePlanValidity() {
        when (this) {
            is Result.Success<*> -> {
                LoadingDialog.instance.dismiss()
                val apiData: SubscriptionPlanParamValidityResponse = value as SubscriptionPlanParamValidityResponse
                when (apiData.code) {
                    AppConstants.statusPaymentRequired -> logoutUser(apiData.message)
                    AppConstants.statusCreated -> {
                        planUsageScreen(apiData.data, actionType)
                    }
                    AppConstants.statusOk -> {
                        performContactAction()

                    }

                    else -> {
                        apiData.message?.let {
                            ToastHelper.showErrorToast(
                                mActivity!!, it,
                                Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                errorMessage?.let {
                    ToastHelper.showErrorToast(
                        mActivity!!, it,
                        Toast.LENGTH_LONG, true
                    ).show()
                }
            }
            is Result.Loading -> {
                LoadingDialog.instance.show(mActivity, null)
            }
            else -> {

            }
        }

    }

    /**
     * Runs the action named by actionType. "call" opens the dialer pre-filled with the number,
     * since ACTION_DIAL does not place the call itself. "chat" opens ChatActivity with the owner
     * id, listing id and owner name. "post" reactivates the listing. Any other value does nothing.
     * It is reached from a passed plan check or, for featured listings, directly from onCallClick.
     */
    fun performContactAction() {
        if (actionType == "call") {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + property?.contact_no)
            startActivity(intent)
        } else if (actionType == "chat") {
            val send = Bundle()
            send.putString("user_id", property!!.user_id)
            send.putString("post_id", property!!.id)
            send.putString("user_name", property!!.fetchUserFullName())
            send.putString("post_type", AppConstants.typeFlat)
            ChatActivity.startActivity(mActivity!!, send)
        } else if (actionType == "post") {
            updateOwnerStatus("1")

        }
    }

    /**
     * Lazy delegate: the view model is created on first access in initializeObject or
     * setListeners, so its position at the end of the class has no effect.
     */
    private val notificationViewModel: NotificationViewModel by viewModels()

    /**
     * fav_status "0" shows the unselected icon and "1" the selected one; any other value leaves
     * the icon as it was.
     */
    fun updateFavouriteIcon() {
        if (property != null) {
            if (property!!.fav_status == "0") {
                findViewById<ImageView>(ViewIds.ibFavourite).setImageResource(R.drawable.ic_favourite_unselected)
            } else if (property!!.fav_status == "1") {
                findViewById<ImageView>(ViewIds.ibFavourite).setImageResource(R.drawable.ic_favourite_selected)
            }
        }
    }
}
