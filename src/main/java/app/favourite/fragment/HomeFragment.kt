/*
 * Shows the home listing screen, which holds either property posts or people posts depending on
 * sessionManager.lookingFor, and keeps its own copies of the lists that HomeActivity loads and
 * pages. HomeActivity owns the paging counters, totals, filters, sort value, coordinates and the
 * view model that fetches data. This fragment copies the activity's lists into propertyList or
 * peopleList, reports scroll-to-end back through loadMore, and writes sort and filter choices back
 * before asking the activity to refresh. The sort and filter dialogs are shared objects whose
 * dialog field is built here, filled from the activity's current values, and set to null again on
 * dismiss. initializeObject must create the adapters before showViews attaches one of them and
 * fills its list.
 */
package app.favourite.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.faltenreich.skeletonlayout.SkeletonLayout
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.home.HomeActivity
import com.obnozo.ui.activity.notification.NotificationDetailsActivity
import com.obnozo.ui.activity.notification.NotificationListActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import com.obnozo.ui.activity.search.SearchTypeActivity
import com.obnozo.ui.activity.static_pages.StaticContentActivity
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PropertyItem
import com.flatmate.R

import app.base.BaseFragment
import app.common.AppConstants
import app.common.ListingSortOrder
import app.common.UserSession
import app.subscription.PeopleAdapter
import app.subscription.PropertyAdapter
import app.search.filter.FilterDialogKt as PeopleFilterDialog
import app.search.filter.PropertyFilterDialog
import app.search.filter.SortDialog
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the click listener for both adapters, so each list reports its taps straight back here.
 * Only one adapter is attached at a time, and the choice depends on the session's lookingFor value
 * when the views are set up.
 */
class HomeFragment : BaseFragment(), PropertyAdapter.PropertyListener, PeopleAdapter.PeopleListener {
    /**
     * Created in initializeObject; later code dereferences it with !!, so it has to exist before
     * any list update.
     */
    var propertyAdapter: PropertyAdapter? = null
    var peopleAdapter: PeopleAdapter? = null
    /**
     * Backing list for propertyAdapter. It is filled from HomeActivity.propertyList and can also
     * hold placeholder rows with id "-1" or "". onActivityResult uses the same index on this list
     * and on the activity's list, so entries are expected to sit at the same positions in both.
     */
    var propertyList = ArrayList<PropertyItem>()
    /**
     * Backing list for peopleAdapter, with the same placeholder ids and index pairing as
     * propertyList.
     */
    var peopleList = ArrayList<PeopleItem>()
    /**
     * Index of the entry last opened from either list, or -1 before any click. indexOf also yields
     * -1 when the item is not found, and onActivityResult reads this value back.
     */
    var clickedPosition = -1


    /**
     * Refreshes the badge on every resume, so a count changed on another screen appears when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()

        updateNotificationBadge()

    }

    /**
     * Entries with id "-2" are not opened as listings. They go to a content screen that is built
     * only from the item's text fields. All other ids open the property details screen.
     */
    override fun onPropertyClick(item: PropertyItem) {

        if (item.id == "-2") {
            // When contact_no is "0", the description field is treated as a page address and shown
            // in the static content screen under the "web_url" key.
            if (item.contact_no == "0") {
                val joBundle = Bundle()
                joBundle.putString("title", getString(R.string.details))
                joBundle.putString("web_url", item.description)
                StaticContentActivity.launch(mActivity!!, joBundle)
            } else {
                // In the other case, the item's fields are passed under different keys:
                // description as "description", city as "image" and full_name as "title".
                // source_type is set to "custom_ads".
                val joBundle = Bundle()
                joBundle.putString("appbar_title", getString(R.string.details))
                joBundle.putString("description", item.description)
                joBundle.putString("image", item.city)
                joBundle.putString("title", item.full_name)
                joBundle.putString("source_type", "custom_ads")
                NotificationDetailsActivity.start(mActivity!!, joBundle)
            }

        } else {
            // The position is recorded before launching, because the details result only says what
            // changed and not which row changed. indexOf returns the first equal entry.
            clickedPosition = propertyList.indexOf(item)
            val bundle = Bundle()
            bundle.putSerializable("property", item)

            // Results that come back with requestCodeThree are handled in onActivityResult against
            // clickedPosition.
            PropertyDetailsActivity.launch(this, mActivity!!, bundle)
        }

    }

    /**
     * Follows the same routing as onPropertyClick, but for people entries: id "-2" goes to a
     * content screen chosen by contact_no, and any other id opens the people details screen.
     */
    override fun onPersonClick(item: PeopleItem) {

        if (item.id == "-2") {
            // contact_no "0" sends the description as a web address; any other value opens the
            // notification details screen with the item's text fields.
            if (item.contact_no == "0") {
                val joBundle = Bundle()
                joBundle.putString("title", getString(R.string.details))
                joBundle.putString("web_url", item.description)
                StaticContentActivity.launch(mActivity!!, joBundle)
            } else {
                val joBundle = Bundle()
                joBundle.putString("appbar_title", getString(R.string.details))
                joBundle.putString("description", item.description)
                joBundle.putString("image", item.city)
                joBundle.putString("title", item.full_name)
                joBundle.putString("source_type", "custom_ads")
                NotificationDetailsActivity.start(mActivity!!, joBundle)
            }

        } else {
            // Stored so that an onActivityResult with requestCodeFour can update or remove this
            // row in both lists.
            clickedPosition = peopleList.indexOf(item)
            val bundle = Bundle()
            bundle.putSerializable("people", item)
            PeopleDetailsActivity.openPeopleDetails(this, mActivity!!, bundle)
        }


    }

    /**
     * Opens the full-screen viewer with a one-element image list holding the item's profile value.
     * The list type allows that value to be null.
     */
    override fun onPersonSelected(item: PeopleItem) {
        val bundle = Bundle()
        val list = ArrayList<String?>()
        list.add(item.profile)
        bundle.putStringArrayList("images", list)
        FullScreenImageActivity.start(mActivity!!, bundle)
    }


    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)

    }

    override fun setListeners() {
        // Removing the location does not clear only the address; it runs the full reset in
        // loadData.
        requireView().findViewById<ImageView>(R.id.iv_remove_location).setOnClickListener {
            loadData()
        }

        // Pull-to-refresh runs the same full reset, so refreshing also drops sort, filters and
        // coordinates.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            loadData()
        }

        requireView().findViewById<RelativeLayout>(R.id.rlSort)
            .setOnClickListener { showSortDialog() }
        requireView().findViewById<RelativeLayout>(R.id.rlApplyFilter)
            .setOnClickListener { showFilterDialog() }
        requireView().findViewById<RelativeLayout>(R.id.rlCityHolder)
            .setOnClickListener { openCitySearch() }
        requireView().findViewById<RelativeLayout>(R.id.rlNotification)
            .setOnClickListener { openNotifications() }
        // Infinite scroll. On each scroll event it checks whether the last row is visible and
        // whether more rows exist on the server. For example, with 20 local properties,
        // propertyTotal 45 and last visible position 19, it asks HomeActivity for the next page.
        requireView().findViewById<RecyclerView>(R.id.rvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast requires rvList to use a LinearLayoutManager, because
                // findLastVisibleItemPosition comes from that class.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val homeActivity = mActivity as HomeActivity
                // isReloadPending blocks repeat requests while a page is on its way; scroll events
                // fire many times during one fling.
                if (!homeActivity.isReloadPending) {
                    // The list to check follows sessionManager.lookingFor, which matches the
                    // adapter that setupViews attached.
                    val isProperty = sessionManager.lookingFor == AppConstants.typeProperty
                    val lastItemId = layoutManager.findLastVisibleItemPosition()
                    if (isProperty) {
                        // Both conditions must hold. If the local size reaches propertyTotal, for
                        // example 45 of 45, no further page is requested even at the bottom.
                        if (lastItemId == propertyList.size - 1 && propertyList.size < homeActivity.propertyTotal) {
                            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                                // The flag is set before loadMore so that scroll events arriving
                                // during the call do not start a second request. loadData clears
                                // it again.
                                homeActivity.isReloadPending = true
                                homeActivity.loadMore()
                            } else {
                                // When offline, the flag stays false, so each later scroll event
                                // at the end of the list shows this message again.
                                Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
                            }
                        }
                    } else {

                        // The people branch uses the same end-of-list and total check against
                        // peopleTotal.
                        if (lastItemId == peopleList.size - 1 && peopleList.size < homeActivity.peopleTotal) {
                            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                                homeActivity.isReloadPending = true
                                homeActivity.loadMore()
                            } else {
                                Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Both adapters are built over this fragment's list fields. Later code changes those lists in
     * place and then calls the adapter's notify methods.
     */
    override fun initializeObject() {
        propertyAdapter = PropertyAdapter(propertyList, this)
        peopleAdapter = PeopleAdapter(peopleList, this)
    }

    override fun createActivityObject() {
        // mActivity is null if the fragment is not attached; most methods here then use it with !!
        // or cast it to HomeActivity.
        mActivity = activity
    }

    /**
     * The order matters: the adapter must be attached before loadPreviousData notifies it.
     * Observing afterwards lets the current address and sort value, if set, be delivered once the
     * fragment is started.
     */
    override fun showViews() {
        setupViews()
        loadPreviousData()

        (mActivity as HomeActivity).let {
            // An empty address hides the location bar, and any other value shows it with the text;
            // see updateLocationBar.
            it.addressLive.observe(this, Observer<String?> { s ->
                updateLocationBar(s)
            })
            // The sort value only recolours the sort control here; refetching happens through the
            // dialog callback or loadData.
            it.sortByLive.observe(this, Observer<String?> { s ->
                updateSortIconColor(s)
            })
        }
    }

    /**
     * Shows the lists already loaded by HomeActivity, or starts a load when they are empty.
     */
    fun loadPreviousData() {
        // Stops when the fragment has no activity or the activity is being torn down. This avoids
        // requireActivity throwing and avoids touching dead views.
        if (activity == null || requireActivity().isDestroyed) return
        val homeActivity = mActivity as HomeActivity

        // The mode comes from the session, not from HomeActivity.lookingForType, which loadData
        // uses instead.
        if (sessionManager.lookingFor == AppConstants.typeProperty) {
            updateTitle(homeActivity.searchCity, getString(R.string.property))
            // An empty activity list has two cases. If a fetch is already running, placeholder
            // rows fill the screen. If not, paging restarts at page 1 and a refresh is requested.
            if (homeActivity.propertyList.size <= 0) {
                if (homeActivity.isLoadingInProgress) {
                    fillPropertyPlaceholders()
                    postPropertyPlaceholder()
                } else {
                    homeActivity.propertyPage = 1
                    homeActivity.refreshList()
                }
            } else {
                // Appends the activity's loaded items. notifyDataSetChanged is used because the
                // whole content changed rather than single rows.
                propertyList.addAll(homeActivity.propertyList)
                propertyAdapter!!.notifyDataSetChanged()
                // The filter control's colour is restored from the activity's filter state,
                // because this view may have been recreated since the filters were set.
                if (!homeActivity.hasActiveFilters()) resetFilterIconTint()
                else highlightFilterIcon()
            }
        } else {
            updateTitle(homeActivity.searchCity, getString(R.string.people))
            // Same flow for people: placeholders while loading, a page-1 refresh when idle, or a
            // copy of the loaded list.
            if (homeActivity.peopleList.size <= 0) {
                if (homeActivity.isLoadingInProgress) {
                    fillPeoplePlaceholders()
                    postPeoplePlaceholder()
                } else {
                    homeActivity.peoplePage = 1
                    homeActivity.refreshList()
                }
            } else {
                peopleList.addAll(homeActivity.peopleList)
                peopleAdapter!!.notifyDataSetChanged()
                if (!homeActivity.hasActiveFilters()) resetFilterIconTint()
                else highlightFilterIcon()
            }
        }
    }

    /**
     * Binds the info button and attaches the adapter that matches the current mode. This must run
     * before any list notification, which is why showViews calls it first.
     */
    private fun setupViews() {
        requireView().findViewById<AppCompatButton>(R.id.btInfo).setOnClickListener {
            onInfoButtonClick(it)
        }
        if (sessionManager.lookingFor == AppConstants.typeProperty) {
            requireView().findViewById<RecyclerView>(R.id.rvList).adapter = propertyAdapter
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvList).adapter = peopleAdapter
        }
    }

    /**
     * Full reset used by pull-to-refresh and the remove-location icon. It clears the address, the
     * sort, every filter and the coordinates, returns to page 1 and fetches again. When
     * NetworkUtils.isNetworkAvailable(mActivity) is false, nothing is reset; the spinner is stopped and the
     * network-connection message is shown.
     */
    fun loadData() {
        val homeActivity = mActivity as HomeActivity
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            // Turned on by hand because this reset can also start from the remove-location icon,
            // where no pull gesture started the spinner.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing =
                true
            // Empty strings mean "none" throughout. Setting them on the LiveData fields also hides
            // the location bar and uncolours the sort control through the observers in showViews.
            homeActivity.addressLive.value = ""
            homeActivity.sortByLive.value = ""
            resetFilterIconTint()
            homeActivity.isSkipLoader = true
            // Coordinates and every filter are cleared, so the fetch below searches by searchCity
            // alone.
            homeActivity.latitude = ""
            homeActivity.longitude = ""
            homeActivity.furnishType = ""
            homeActivity.lookingForFilter = ""
            homeActivity.interestedIn = ""
            homeActivity.propertySize = ""
            homeActivity.availableFrom = ""
            // This branch reads homeActivity.lookingForType, while the rest of this fragment reads
            // sessionManager.lookingFor.
            if (homeActivity.lookingForType == AppConstants.typeProperty) {
                homeActivity.propertyPage = 1
                // homeActivity.fragment may be this same instance. The type check lets the title
                // update only when the home fragment is the one being shown.
                if (homeActivity.fragment is HomeFragment) {
                    (homeActivity.fragment as HomeFragment).updateTitle(
                        homeActivity.searchCity,
                        homeActivity.getString(R.string.property)
                    )
                }
                // The arguments are positional. The empty string literals fill slots that this
                // reset leaves unset. sortByLive.value was set to "" above, and setting a LiveData
                // value on the main thread updates it at once, so the !! here reads "".
                homeActivity.homeViewModel.fetchPropertyList(
                    homeActivity.propertyPage.toString(),
                    homeActivity.searchCity,
                    homeActivity.furnishType,
                    homeActivity.lookingForFilter,
                    "",
                    homeActivity.latitude,
                    homeActivity.longitude,
                    "",
                    homeActivity.interestedIn,
                    homeActivity.propertySize,
                    homeActivity.availableFrom,
                    "",
                    "",
                    homeActivity.sortByLive.value!!
                )
            } else {
                if (homeActivity.fragment is HomeFragment) {
                    (homeActivity.fragment as HomeFragment).updateTitle(
                        homeActivity.searchCity,
                        homeActivity.getString(R.string.people)
                    )
                }
                homeActivity.peoplePage = 1
                // The people fetch takes a different argument order: coordinates first, then city
                // and page, then filters and the sort value.
                homeActivity.homeViewModel.fetchPeopleList(
                    homeActivity.latitude,
                    homeActivity.longitude,
                    homeActivity.searchCity,
                    homeActivity.peoplePage.toString(),
                    homeActivity.lookingForFilter,
                    "",
                    homeActivity.availableFrom,
                    homeActivity.interestedIn,
                    homeActivity.sortByLive.value!!
                )
            }
            // Clears the paging guard so that scrolling can request page 2 of the new result.
            homeActivity.isReloadPending = false
        } else {
            // Offline: the spinner is stopped because the refresh gesture may have started it, and
            // all current values stay as they were.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing =
                false

            Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
        }
    }

    /**
     * Each label is written only when getView() exists and contains that id. This lets
     * HomeActivity call it before the view is created or after it is destroyed.
     */
    fun updateTitle(city: String, postType: String) {
        if (view?.findViewById<AppCompatTextView>(R.id.tvToolbarTitle) != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setText(city)
        }
        if (view?.findViewById<AppCompatTextView>(R.id.tvPostType) != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPostType).setText(postType)
        }
    }

    /**
     * Reads the unread count stored as a string. For example, "12" shows "9+", "3" shows "3", and
     * "" or "0" hide the badge and clear its text.
     */
    fun updateNotificationBadge() {
        val count = UserSession.preferences.getString("unread_notification_count", "")
        if (!TextUtils.isEmpty(count) && count != "0") {
            // A value that is not a number makes toInt throw; the catch then hides the badge
            // instead of letting the exception escape.
            try {
                if (count!!.toInt() > 9) requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).text = "9+" else requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).text = count
                requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).visibility = View.VISIBLE
            } catch (e: java.lang.Exception) {
                requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).visibility = View.GONE
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvNotificationCount).text = ""
        }
    }

    /**
     * Asks HomeActivity to reload the current list with its existing page, filters and sort.
     */
    fun onInfoButtonClick(view: View?) {
        val homeActivity = mActivity as HomeActivity
        homeActivity.refreshList()
    }

    /**
     * Hands the current city, coordinates and address to the search screen inside a nested bundle
     * under the key "bundle".
     */
    private fun openCitySearch() {
        val homeActivity = mActivity as HomeActivity
        val bundle = Bundle()
        bundle.putString("selectedCity", homeActivity.searchCity)
        bundle.putString("latitude", homeActivity.latitude)
        bundle.putString("longitude", homeActivity.longitude)
        bundle.putString("address", homeActivity.addressLive.value)
        val intent = Intent(mActivity!!, SearchTypeActivity::class.java)
        intent.putExtra("bundle", bundle)
        // It is started from the activity, so Android delivers its result to
        // HomeActivity.onActivityResult, not to this fragment.
        mActivity!!.startActivityForResult(intent, AppConstants.REQUEST_CODE_SEARCH_TYPE)
    }

    private fun openNotifications() {
        val intent = Intent(mActivity!!, NotificationListActivity::class.java)
        mActivity!!.startActivity(intent)
    }

    /**
     * Builds the sort dialog on SortDialog's shared dialog field, creating it only when that field
     * is null. The value selected when the dialog opens is captured once and passed to every
     * option handler. sortByLive must hold a non-null value, or the !! throws.
     */
    private fun showSortDialog() {
        val homeActivity = mActivity as HomeActivity
        val context = mActivity!!
        val selectedSortValue = homeActivity.sortByLive.value!!
        // Writing sortByLive also recolours the sort control through the observer in showViews.
        // refreshList then fetches with the new order.
        val onApplySorting: (String) -> Unit = { selectedSortingType ->
            homeActivity.sortByLive.value = selectedSortingType
            homeActivity.refreshList()
        }

        if (SortDialog.dialog == null) {
            SortDialog.dialog = Dialog(context)
        }
        SortDialog.activity = context
        // requestWindowFeature has to come before setContentView; Android rejects window features
        // requested after content is added.
        SortDialog.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        SortDialog.dialog!!.setContentView(R.layout.dialog_sorting_property)
        SortDialog.dialog!!.window!!.setGravity(Gravity.CENTER)
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        SortDialog.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Copies the window's current attributes and then changes only the size, so the dialog
        // spans the full width and is as tall as its content.
        val params = WindowManager.LayoutParams()
        val window = SortDialog.dialog!!.window!!
        params.copyFrom(window.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // A new dialog is created on the next show
        SortDialog.dialog!!.setOnDismissListener { SortDialog.dialog = null }
        SortDialog.dialog?.findViewById<ImageView>(R.id.ibClose)?.setOnClickListener { SortDialog.dismissDialog(it) }

        // Reset every option, then highlight the selected one
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvNewListing)?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvOldestListing)?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPopular)?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceHighLow)?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceLowHigh)?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvNewListing)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.black))
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvOldestListing)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.black))
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPopular)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.black))
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceHighLow)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.black))
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceLowHigh)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.black))

        // Only the option whose value equals the current sort is highlighted. An empty or unknown
        // value leaves all five in the plain style.
        if (selectedSortValue == ListingSortOrder.NEWEST_LISTING.value) {
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvNewListing)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvNewListing)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.white))
        } else if (selectedSortValue == ListingSortOrder.OLDEST_LISTING.value) {
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvOldestListing)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvOldestListing)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.white))
        } else if (selectedSortValue == ListingSortOrder.POPULAR.value) {
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPopular)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPopular)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.white))
        } else if (selectedSortValue == ListingSortOrder.PRICE_HIGH_TO_LOW.value) {
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceHighLow)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceHighLow)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.white))
        } else if (selectedSortValue == ListingSortOrder.PRICE_LOW_TO_HIGH.value) {
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceLowHigh)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceLowHigh)?.setTextColor(ContextCompat.getColor(SortDialog.activity!!, R.color.white))
        }

        // Each handler receives the value selected when the dialog opened and the callback that
        // writes back to HomeActivity.
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvNewListing)?.setOnClickListener { SortDialog.applyNewestSort(selectedSortValue, onApplySorting, it) }
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvOldestListing)?.setOnClickListener { SortDialog.applyOldestSort(selectedSortValue, onApplySorting, it) }
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPopular)?.setOnClickListener { SortDialog.applyPopularSort(selectedSortValue, onApplySorting, it) }
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceHighLow)?.setOnClickListener { SortDialog.applyPriceHighToLowSort(selectedSortValue, onApplySorting, it) }
        SortDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPriceLowHigh)?.setOnClickListener { SortDialog.applyPriceLowToHighSort(selectedSortValue, onApplySorting, it) }
        SortDialog.dialog!!.show()
    }

    /**
     * Any value other than "" shows the bar. null also differs from "", so it takes the visible
     * branch with empty text.
     */
    fun updateLocationBar(s: String?) {
        if (s != "") {
            requireView().findViewById<View>(R.id.view_with_place_name).visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.ll_location_container).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_place_name).setText(s)
        } else {
            requireView().findViewById<View>(R.id.view_with_place_name).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_location_container).visibility =
                View.GONE
        }
    }

    /**
     * Any value other than "" counts as an active sort and colours the control yellow; "" restores
     * the default colour.
     */
    fun updateSortIconColor(s: String?) {
        if (s != "") {
            requireView().findViewById<ImageView>(R.id.ivSort).setColorFilter(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
            requireView().findViewById<AppCompatTextView>(R.id.tv_sort_text).setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
        } else {
            requireView().findViewById<ImageView>(R.id.ivSort).setColorFilter(ContextCompat.getColor(mActivity!!, R.color.app_black))
            requireView().findViewById<AppCompatTextView>(R.id.tv_sort_text).setTextColor(ContextCompat.getColor(mActivity!!, R.color.app_black))
        }
    }

    /**
     * Opens the filter dialog for the current mode. The activity's current filter values are
     * copied into the dialog's shared fields, the dialog is built or reused, the previous choices
     * are highlighted, and the handlers are bound. Apply and reset report back through the two
     * callbacks defined first in each branch.
     */
    fun showFilterDialog() {
        val homeActivity = mActivity as HomeActivity
        if (sessionManager.lookingFor == AppConstants.typeProperty) {
            val context = mActivity!!
            val interestedIn = homeActivity.interestedIn
            val availableFrom = homeActivity.availableFrom
            val lookingFor = homeActivity.lookingForFilter
            // This is a var because a local copy is trimmed below for matching. The value passed
            // to the dialog is read before the trimming.
            var furnishType = homeActivity.furnishType
            val propertySize = homeActivity.propertySize
            // The callback receives values in the order horK, availFrom, looking, furnishing, size
            // and forwards them in that order. The icon stays plain only when all five are "".
            val onApplyFilterClick: (String, String, String, String, String) -> Unit =
                { horK, availFrom, looking, furnishing, size ->
                    if (horK == "" && availFrom == "" && looking == "" && furnishing == "" && size == "") resetFilterIconTint() else highlightFilterIcon()
                    homeActivity.applyFilters(horK, availFrom, looking, furnishing, size)
                }
            // Reset always uncolours the icon, but calls applyFilters only when HomeActivity
            // reports active filters.
            val onResetFilterClick: () -> Unit = {
                resetFilterIconTint()
                if (homeActivity.hasActiveFilters()) {
                    homeActivity.applyFilters("", "", "", "", "")
                }
            }

            // The dialog's fields are set before the layout is built, so the restore steps below
            // can read them.
            PropertyFilterDialog.mFlatTypePref = interestedIn
            PropertyFilterDialog.mAvailableDatePref = availableFrom
            PropertyFilterDialog.mTenantTypePref = lookingFor
            PropertyFilterDialog.mFurnishingPref = furnishType
            PropertyFilterDialog.mBhkSelectionPref = propertySize
            if (PropertyFilterDialog.dialog == null) {
                PropertyFilterDialog.dialog = Dialog(context)
            }
            PropertyFilterDialog.mActivity = context
            PropertyFilterDialog.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            PropertyFilterDialog.dialog?.setContentView(R.layout.dialog_filters_property)
            PropertyFilterDialog.dialog?.window!!.setGravity(Gravity.CENTER)
            PropertyFilterDialog.dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = WindowManager.LayoutParams()
            val window = PropertyFilterDialog.dialog?.window!!
            params.copyFrom(window.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params

            // The stored date has the form yyyy-MM-dd
            if (PropertyFilterDialog.mAvailableDatePref != "") {
                val parts = PropertyFilterDialog.mAvailableDatePref.split("-")
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, parts[0].toInt())
                calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                calendar.set(Calendar.DAY_OF_MONTH, parts[2].toInt())
                // The month name in the output follows the device's default locale.
                val date = SimpleDateFormat("dd MMM,yyyy").format(calendar.time)
                PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)?.text = date
                PropertyFilterDialog.dialog?.findViewById<ImageView>(R.id.ibDate)?.setImageResource(R.drawable.ic_close_black_24dp)
            }
            // The stored flat type is a fixed code: "full", "sharing" and "pg" select indexes 0, 1
            // and 2. Any other value selects nothing.
            if (PropertyFilterDialog.mFlatTypePref != "") {
                if (PropertyFilterDialog.mFlatTypePref == "full") {
                    PropertyFilterDialog.selectFlatType(0)
                } else if (PropertyFilterDialog.mFlatTypePref == "sharing") {
                    PropertyFilterDialog.selectFlatType(1)
                } else if (PropertyFilterDialog.mFlatTypePref == "pg") {
                    PropertyFilterDialog.selectFlatType(2)
                }
            }
            // The tenant codes "Male", "Female", "Other" and "Family" map to indexes 0 to 3. The
            // comparison is case-sensitive.
            if (PropertyFilterDialog.mTenantTypePref != "") {
                if (PropertyFilterDialog.mTenantTypePref == "Male") {
                    PropertyFilterDialog.selectTenantType(0)
                } else if (PropertyFilterDialog.mTenantTypePref == "Female") {
                    PropertyFilterDialog.selectTenantType(1)
                } else if (PropertyFilterDialog.mTenantTypePref == "Other") {
                    PropertyFilterDialog.selectTenantType(2)
                } else if (PropertyFilterDialog.mTenantTypePref == "Family") {
                    PropertyFilterDialog.selectTenantType(3)
                }
            }
            // The furnishing preference is one string that may hold several labels. Each option is
            // highlighted when its label occurs in it, so more than one option can show as
            // selected.
            if (PropertyFilterDialog.mFurnishingPref != "") {
                if (PropertyFilterDialog.mFurnishingPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.semi_furnished))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvSemiFurnished)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvSemiFurnished)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (PropertyFilterDialog.mFurnishingPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.unfurnished))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvUnfurnished)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvUnfurnished)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                // Drop "semi furnished" so that it does not also match "furnished"
                if (furnishType.contains(PropertyFilterDialog.mActivity!!.getString(R.string.semi_furnished))) {
                    furnishType = furnishType.replace(PropertyFilterDialog.mActivity!!.getString(R.string.semi_furnished), "")
                }
                if (furnishType.contains(PropertyFilterDialog.mActivity!!.getString(R.string.furnished))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFurnish)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFurnish)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
            }
            // The size preference works the same way: a single string checked for each size label
            // with contains.
            if (PropertyFilterDialog.mBhkSelectionPref != "") {
                if (PropertyFilterDialog.mBhkSelectionPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.rk1))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvRK1)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvRK1)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (PropertyFilterDialog.mBhkSelectionPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk1))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK1)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK1)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (PropertyFilterDialog.mBhkSelectionPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk2))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK2)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK2)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (PropertyFilterDialog.mBhkSelectionPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk3))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK3)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK3)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (PropertyFilterDialog.mBhkSelectionPref.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk4_plus))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4Plus)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4Plus)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                // Drop "4+ BHK" so that it does not also match "4 BHK"
                var propertySizeValue = PropertyFilterDialog.mBhkSelectionPref
                if (propertySizeValue.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk4_plus))) {
                    propertySizeValue = propertySizeValue.replace(PropertyFilterDialog.mActivity!!.getString(R.string.bhk4_plus), "")
                }
                if (propertySizeValue.contains(PropertyFilterDialog.mActivity!!.getString(R.string.bhk4))) {
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4)?.setTextColor(ContextCompat.getColor(PropertyFilterDialog.mActivity!!, R.color.white))
                    PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4)?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
            }

            // Handlers are bound after the visual restore, and each one forwards the clicked view
            // to the shared dialog object.
            val closeButton = PropertyFilterDialog.dialog?.findViewById<ImageView>(R.id.ibClose)
            closeButton?.setOnClickListener { PropertyFilterDialog.onCloseClick(it) }
            // A new dialog is created on the next show
            PropertyFilterDialog.dialog?.setOnDismissListener { PropertyFilterDialog.dialog = null }
            // Apply receives onApplyFilterClick, which updates the icon colour and passes the five
            // values to HomeActivity.
            PropertyFilterDialog.dialog?.findViewById<AppCompatButton>(R.id.btApplyFilter)?.setOnClickListener { PropertyFilterDialog.onApplyClick(onApplyFilterClick, it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatButton>(R.id.btResetFilter)?.setOnClickListener { PropertyFilterDialog.onResetClick(onResetFilterClick, it) }
            PropertyFilterDialog.dialog?.findViewById<ImageView>(R.id.ibDate)?.setOnClickListener { PropertyFilterDialog.onAvailableDateClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)?.setOnClickListener { PropertyFilterDialog.onPickDateClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFullFlat)?.setOnClickListener { PropertyFilterDialog.onFullFlatClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvSharingFlat)?.setOnClickListener { PropertyFilterDialog.onSharingFlatClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPgHostel)?.setOnClickListener { PropertyFilterDialog.onPgHostelClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBoys)?.setOnClickListener { PropertyFilterDialog.onBoysClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvGirls)?.setOnClickListener { PropertyFilterDialog.onGirlsClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAny)?.setOnClickListener { PropertyFilterDialog.onAnyClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFamily)?.setOnClickListener { PropertyFilterDialog.onFamilyClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFurnish)?.setOnClickListener { PropertyFilterDialog.onFurnishedClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvSemiFurnished)?.setOnClickListener { PropertyFilterDialog.onSemiFurnishedClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvUnfurnished)?.setOnClickListener { PropertyFilterDialog.onUnfurnishedClick(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvRK1)?.setOnClickListener { PropertyFilterDialog.onRk1Click(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK1)?.setOnClickListener { PropertyFilterDialog.onBhk1Click(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK2)?.setOnClickListener { PropertyFilterDialog.onBhk2Click(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK3)?.setOnClickListener { PropertyFilterDialog.onBhk3Click(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4)?.setOnClickListener { PropertyFilterDialog.onBhk4Click(it) }
            PropertyFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBHK4Plus)?.setOnClickListener { PropertyFilterDialog.onBhk4PlusClick(it) }
            PropertyFilterDialog.dialog?.show()
        } else {
            // The people filter has only three settings: flat type, tenant type and available
            // date.
            val context = mActivity!!
            val propertyType = homeActivity.interestedIn
            val lookingFor = homeActivity.lookingForFilter
            val availableDate = homeActivity.availableFrom
            // Only three values are collected here. The furnishing and size slots of applyFilters
            // receive "".
            val onApplyFilterClick: (String, String, String) -> Unit = { horM, looking, availFrom ->
                if (horM == "" && availFrom == "" && looking == "") resetFilterIconTint() else highlightFilterIcon()
                homeActivity.applyFilters(horM, availFrom, looking, "", "")
            }
            val onResetFilterClick: () -> Unit = {
                resetFilterIconTint()
                if (homeActivity.hasActiveFilters()) {
                    homeActivity.applyFilters("", "", "", "", "")
                }
            }

            // Copied into the dialog's shared fields before the layout is built, as in the
            // property branch.
            PeopleFilterDialog.selectedTenant = lookingFor
            PeopleFilterDialog.selectedFlatType = propertyType
            PeopleFilterDialog.selectedDate = availableDate
            if (PeopleFilterDialog.dialog == null) {
                PeopleFilterDialog.dialog = Dialog(context)
            }
            PeopleFilterDialog.mActivity = context
            PeopleFilterDialog.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            PeopleFilterDialog.dialog?.setContentView(R.layout.dialog_filters_people)
            PeopleFilterDialog.dialog?.window!!.setGravity(Gravity.CENTER)
            PeopleFilterDialog.dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = WindowManager.LayoutParams()
            val window = PeopleFilterDialog.dialog?.window!!
            params.copyFrom(window.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            // Looked up here, but its handler is bound only after the selections are restored.
            val closeButton = PeopleFilterDialog.dialog?.findViewById<ImageView>(R.id.ibClose)

            // The stored date has the form yyyy-MM-dd
            if (PeopleFilterDialog.selectedDate != "") {
                val parts = PeopleFilterDialog.selectedDate.split("-")
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, parts[0].toInt())
                calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                calendar.set(Calendar.DAY_OF_MONTH, parts[2].toInt())
                val date = SimpleDateFormat("dd MMM,yyyy").format(calendar.time)
                PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)?.text = date
                PeopleFilterDialog.dialog?.findViewById<ImageView>(R.id.ibDate)?.setImageResource(R.drawable.ic_close_black_24dp)
            }
            // Unlike the property branch, the stored flat type is compared against string
            // resources, so the stored value must equal the localized label.
            if (PeopleFilterDialog.selectedFlatType != "") {
                if (PeopleFilterDialog.selectedFlatType == PeopleFilterDialog.mActivity!!.getString(R.string.full_flat)) {
                    PeopleFilterDialog.selectFlatType(0)
                } else if (PeopleFilterDialog.selectedFlatType == PeopleFilterDialog.mActivity!!.getString(R.string.sharing_flat)) {
                    PeopleFilterDialog.selectFlatType(1)
                } else if (PeopleFilterDialog.selectedFlatType == PeopleFilterDialog.mActivity!!.getString(R.string.pg_hostel)) {
                    PeopleFilterDialog.selectFlatType(2)
                }
            }
            // Tenant values use the same four fixed codes, mapped to indexes 0 to 3.
            if (PeopleFilterDialog.selectedTenant != "") {
                if (PeopleFilterDialog.selectedTenant == "Male") {
                    PeopleFilterDialog.selectTenantType(0)
                } else if (PeopleFilterDialog.selectedTenant == "Female") {
                    PeopleFilterDialog.selectTenantType(1)
                } else if (PeopleFilterDialog.selectedTenant == "Other") {
                    PeopleFilterDialog.selectTenantType(2)
                } else if (PeopleFilterDialog.selectedTenant == "Family") {
                    PeopleFilterDialog.selectTenantType(3)
                }
            }

            closeButton?.setOnClickListener { PeopleFilterDialog.dismissDialog(it) }
            // A new dialog is created on the next show
            PeopleFilterDialog.dialog?.setOnDismissListener { PeopleFilterDialog.dialog = null }
            PeopleFilterDialog.dialog?.findViewById<ImageView>(R.id.ibDate)?.setOnClickListener { PeopleFilterDialog.onDateFieldClick(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatButton>(R.id.btApplyFilter)?.setOnClickListener { PeopleFilterDialog.onApplyFilterClick(onApplyFilterClick, it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatButton>(R.id.btResetFilter)?.setOnClickListener { PeopleFilterDialog.onResetFilterClick(onResetFilterClick, it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)?.setOnClickListener { PeopleFilterDialog.openDatePicker(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFullFlat)?.setOnClickListener { PeopleFilterDialog.toggleFullFlat(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvSharingFlat)?.setOnClickListener { PeopleFilterDialog.toggleSharingFlat(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvPgHostel)?.setOnClickListener { PeopleFilterDialog.togglePgHostel(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvBoys)?.setOnClickListener { PeopleFilterDialog.toggleMale(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvGirls)?.setOnClickListener { PeopleFilterDialog.toggleFemale(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvAny)?.setOnClickListener { PeopleFilterDialog.toggleOther(it) }
            PeopleFilterDialog.dialog?.findViewById<AppCompatTextView>(R.id.tvFamily)?.setOnClickListener { PeopleFilterDialog.toggleFamily(it) }
            PeopleFilterDialog.dialog?.show()
        }
    }

    /**
     * Yellow marks that at least one filter is set; resetFilterIconTint restores the default
     * colour.
     */
    private fun highlightFilterIcon() {
        requireView().findViewById<ImageView>(R.id.ivFilter).setColorFilter(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
        requireView().findViewById<TextView>(R.id.tvFilterText).setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
    }

    fun resetFilterIconTint() {
        requireView().findViewById<ImageView>(R.id.ivFilter).setColorFilter(ContextCompat.getColor(mActivity!!, R.color.app_black))
        requireView().findViewById<TextView>(R.id.tvFilterText).setTextColor(ContextCompat.getColor(mActivity!!, R.color.app_black))
    }

    /**
     * Handles the result from a details screen opened through onPropertyClick or onPersonClick.
     * Only RESULT_OK is acted on. clickedPosition must be a valid index in both the local list and
     * the activity's list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val homeActivity = mActivity as HomeActivity
            // requestCodeThree is used for property entries and requestCodeFour for people
            // entries.
            if (requestCode == AppConstants.requestCodeThree) {
                if (data != null) {
                    // When the "is_deleted" extra is present and true, the row is removed from
                    // both lists. When the extra is absent, the row is updated instead.
                    if (data.hasExtra("is_deleted")) {
                        if (data.getBooleanExtra("is_deleted", false)) {
                            propertyList.removeAt(clickedPosition)
                            propertyAdapter!!.notifyItemRemoved(clickedPosition)
                            // The activity's copy is changed too, so a later loadPreviousData does
                            // not bring the deleted row back.
                            homeActivity.propertyList.removeAt(clickedPosition)
                        }
                    } else {
                        // Without "is_deleted", both "owner_status" and "fav_status" must be
                        // present, because the !! below throws on a missing value.
                        val ownerStatus = data.getStringExtra("owner_status")
                        val favStatus = data.getStringExtra("fav_status")
                        propertyList[clickedPosition].owner_status = ownerStatus!!
                        propertyList[clickedPosition].fav_status = favStatus!!
                        propertyAdapter!!.notifyItemChanged(clickedPosition)
                        // Only owner_status is copied to the activity's list; fav_status is set on
                        // the local item alone.
                        homeActivity.propertyList[clickedPosition].owner_status = ownerStatus
                    }
                }
            } else if (requestCode == AppConstants.requestCodeFour) {
                if (data != null) {
                    if (data.hasExtra("is_deleted")) {
                        if (data.getBooleanExtra("is_deleted", false)) {
                            peopleList.removeAt(clickedPosition)
                            peopleAdapter!!.notifyItemRemoved(clickedPosition)
                            homeActivity.peopleList.removeAt(clickedPosition)
                        }
                    } else {
                        // The people branch updates statuses the same way as the property branch,
                        // using the people lists.
                        val ownerStatus = data.getStringExtra("owner_status")
                        val favStatus = data.getStringExtra("fav_status")
                        peopleList[clickedPosition].owner_status = ownerStatus!!
                        peopleList[clickedPosition].fav_status = favStatus!!
                        peopleAdapter!!.notifyItemChanged(clickedPosition)
                        homeActivity.peopleList[clickedPosition].owner_status = ownerStatus
                    }
                }
            }
        }
    }

    /**
     * Empties both lists but does not notify the adapters; the caller has to do that before the
     * RecyclerView lays out again.
     */
    fun clearLists() {
        propertyList.clear()
        peopleList.clear()
    }

    /**
     * Fills propertyList with ten placeholder (id = "-1") items.
     */
    fun fillPropertyPlaceholders() {
        val placeholders = ArrayList<PropertyItem>()
        // The do-while loop adds exactly ten items: i goes from 1 to 10, and the loop stops once i
        // reaches 10.
        var i = 0
        do {
            i++
            val placeholder = PropertyItem().apply { id = "-1" }
            placeholders.add(placeholder)
        } while (i < 10)
        // Replaces any existing content. No adapter notification is sent here.
        propertyList.clear()
        propertyList.addAll(placeholders)
    }

    /**
     * Replaces peopleList with ten items whose id is "-1", built with the same ten-pass loop. It
     * does not notify the adapter.
     */
    fun fillPeoplePlaceholders() {
        val placeholders = ArrayList<PeopleItem>()
        var i = 0
        do {
            i++
            val placeholder = PeopleItem().apply { id = "-1" }
            placeholders.add(placeholder)
        } while (i < 10)
        peopleList.clear()
        peopleList.addAll(placeholders)
    }



    /**
     * Removes the final row. After removeAt, the new size equals the removed index; for example,
     * size 11 removes index 10 and notifies position 10. An empty list is left as it is.
     */
    fun removeLastPropertyItem() {
        if (propertyList.size > 0) {
            propertyList.removeAt(propertyList.size - 1)
            propertyAdapter!!.notifyItemRemoved(propertyList.size)
        }
    }

    /**
     * Removes the final people row with the same index arithmetic. It does nothing on an empty
     * list.
     */
    fun removeLastPeopleItem() {
        if (peopleList.size > 0) {
            peopleList.removeAt(peopleList.size - 1)
            peopleAdapter!!.notifyItemRemoved(peopleList.size)
        }
    }

    /**
     * Shows the skeleton layout in its loading state and hides the info panel, since the two
     * occupy the same space.
     */
    fun startSkeletonLoading() {
        requireView().findViewById<SkeletonLayout>(R.id.skeletonLayout).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
        requireView().findViewById<SkeletonLayout>(R.id.skeletonLayout).showSkeleton()
    }
    /**
     * Ends any refresh spinner, hides the skeleton and shows the info panel. A null message keeps
     * the text already shown.
     */
    fun showInfoMessage(content: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing =
            false
        requireView().findViewById<SkeletonLayout>(R.id.skeletonLayout).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_info).visibility = View.VISIBLE
        if (content != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvInfoText)
                    .text = content
        }
    }

    /**
     * Makes the skeleton layout visible, but showOriginal displays its real children rather than
     * the loading mask. This also stops the spinner and hides the info panel.
     */
    fun showSkeletonOnly() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing =
            false
        requireView().findViewById<SkeletonLayout>(R.id.skeletonLayout).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
        requireView().findViewById<SkeletonLayout>(R.id.skeletonLayout).showOriginal()
    }
    /**
     * The insert is queued on the RecyclerView's message queue, so it runs after the current work
     * on the UI thread.
     */
    fun postPropertyPlaceholder() {
        requireView().findViewById<RecyclerView>(R.id.rvList).post { insertPropertyPlaceholder(this@HomeFragment) }
    }
    /**
     * Queues the people placeholder insert in the same way as postPropertyPlaceholder.
     */
    fun postPeoplePlaceholder() {
        requireView().findViewById<RecyclerView>(R.id.rvList)
            .post { insertPeoplePlaceholder(this@HomeFragment) }

    }
    /**
     * Appends one item with an empty id and notifies only that position. After the ten "-1"
     * placeholders, it lands at index 10.
     */
    private fun insertPropertyPlaceholder(fragment: HomeFragment) {
        val item = PropertyItem().apply { id = "" }
        fragment.propertyList.add(item)
        fragment.propertyAdapter!!.notifyItemInserted(fragment.propertyList.size - 1)
    }
    /**
     * People version: appends one item with an empty id and notifies its index, size minus one.
     */
    private fun insertPeoplePlaceholder(fragment: HomeFragment) {
        val item = PeopleItem().apply { id = "" }
        fragment.peopleList.add(item)
        fragment.peopleAdapter!!.notifyItemInserted(fragment.peopleList.size - 1)
    }

}
