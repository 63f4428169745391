/*
 * Hosts the bottom-tab screen and owns all paging, filter and sort state for the home list, while
 * HomeFragment only draws what this activity gives it. initializeObject reads the session and
 * launch extras, registers the two LiveData observers, then opens the home tab and any
 * notification or link target. fetchList sends one request for the current mode, property or
 * people, and each LiveData value is handed to onListResult. That method turns the value into
 * placeholders, new rows with ad rows spliced in, or an error. A page counter is raised before a
 * later-page request and lowered again when that page fails.
 */
package com.obnozo.ui.activity.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.common.ActionType
import app.common.AppConstants
import app.common.UserSession
import app.favourite.fragment.FavouriteFragment
import app.favourite.fragment.HomeFragment
import app.home.coroutines.SaveLoginLogCoroutine
import app.home.hilt.ExitCountdownTimer
import app.home.hilt.HomeHiltActivity
import app.home.hilt.PlayStoreRedirectListener
import app.search.filter.AlertMessageDialog
import app.ui.accounts.fragment.AccountFragment
import app.util.NetworkUtils
import com.flatmate.R
import com.obnozo.ui.App
import com.obnozo.ui.activity.chat.ChatActivity
import com.obnozo.ui.activity.chat.fragments.ChatFragment
import com.obnozo.ui.activity.notification.NotificationDetailsActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import com.obnozo.ui.pojo.CustomAds
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PeopleListResponse
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.PropertyListResponse
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

/**
 * The main screen: a bottom bar with four tabs (home list, favourites, chats, account) over
 * R.id.container. It holds the list state HomeFragment shows (rows, pages, totals, filters, sort,
 * place) and runs the property-list and people-list requests through homeViewModel.
 */
class HomeActivity : HomeHiltActivity() {

    /**
     * Serves both lists; its two LiveData outputs are observed once, in initializeObject.
     */
    val homeViewModel: HomeDataViewModel by viewModels()

    /**
     * Activity-owned rows, including the "-2" ad rows; HomeFragment keeps its own lists, which
     * onListResult fills with the same new rows.
     */
    var propertyList = ArrayList<PropertyItem>()
    var peopleList = ArrayList<PeopleItem>()
    /**
     * Pages start at 1; an answer for page 1 replaces the rows, and any higher page is appended.
     */
    var propertyPage = 1
    var peoplePage = 1
    /**
     * Server total plus the number of ad rows in the list, so it counts rows the same way the list
     * does.
     */
    var propertyTotal = 0
    var peopleTotal = 0
    /**
     * Only cleared in this class: once an answer arrives, or when the network check in fetchList
     * fails.
     */
    var isReloadPending = false
    var isLoadingInProgress = false
    /**
     * When true, a first-page Loading state skips the placeholders and skeleton; it is reset after
     * every non-Loading answer, so it covers one request only.
     */
    var isSkipLoader = false
    /**
     * Compared with AppConstants.typeProperty everywhere; any other value takes the people branch.
     */
    var lookingForType = ""
    var searchCity = ""
    var latitude = ""
    var longitude = ""
    /**
     * An empty string means the filter is off, which hasActiveFilters relies on.
     */
    var furnishType = ""
    var lookingForFilter = ""
    var interestedIn = ""
    var propertySize = ""
    var availableFrom = ""
    /**
     * Set from the "address" launch extra or from the search screen's placeName.
     */
    val addressLive = MutableLiveData<String?>("")
    /**
     * fetchList reads it with !!, so it must not be set to null; it starts as an empty string.
     */
    val sortByLive = MutableLiveData<String>("")
    /**
     * Created only when App.isReady was set, and cancelled in onDestroy.
     */
    var exitCountdownTimer: ExitCountdownTimer? = null

    override fun createActivityObject() {
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.activity_home)
    }

    override fun initializeObject() {
        // An empty stored search city falls back to the city in the user's profile.
        lookingForType = sessionManager.lookingFor
        searchCity = sessionManager.userSearchCity.ifEmpty { sessionManager.userDetails.city }

        // A post flow hands over the place of the new post; a notification or the splash screen
        // hands over its extras (wrapped in "bundle" or flat).
        var bundle = intent.getBundleExtra("bundle") ?: intent.extras
        // One more level is unwrapped when the extras hold a "bundle" of their own, so both launch
        // shapes are read the same way below.
        if (bundle?.getBundle("bundle") != null) bundle = bundle.getBundle("bundle")
        if (bundle != null) {
            // Each value is copied only when present, so a missing key leaves the empty default in
            // place.
            if (bundle.getString("latitude") != null) latitude = bundle.getString("latitude", "")
            if (bundle.getString("longitude") != null) longitude = bundle.getString("longitude", "")
            if (bundle.getString("address") != null) addressLive.value = bundle.getString("address")
        }

        // The lifecycle owner is this activity, so answers stop being delivered once it is
        // destroyed.
        homeViewModel.propertyListLiveData.observe(this) { onPropertyResult(it) }
        homeViewModel.peopleListLiveData.observe(this) { onPeopleResult(it) }

        // The login log is sent only with a network; a missing push token goes as an empty string.
        if (NetworkUtils.isNetworkAvailable(this)) {
            homeViewModel.viewModelScope.launch {
                SaveLoginLogCoroutine(homeViewModel, sessionManager.userDetails.id, sessionManager.firebaseToken ?: "")()
            }
        }

        // Home is opened before any notification or link target, so returning from that screen
        // lands on the home tab.
        openTab(R.id.tabHome)
        // A notification target and a deep link can both be present; each is opened in turn.
        if (bundle != null) openTarget(bundle)
        intent.data?.let { openDeepLink(it) }

        // A forced update stored by the splash screen still applies here.
        if (UserSession.preferences.getInt("app_compulsory_version_code", 0) > 76) {
            // The dialog has an empty title; its message is the stored app_update_message, empty
            // when none was stored.
            AlertMessageDialog.instance.show(this, "", UserSession.preferences.getString("app_update_message", ""),
                getString(R.string.update_app), getString(R.string.cancel), PlayStoreRedirectListener(this), false)
        }
        // The plan-upgrade banner shows when the splash screen counted enough opens, for 40 s.
        setPlanUpgradeVisible(App.isReady)
        // The flag is cleared at once so the banner timer starts for one such flag, not again when
        // the activity is recreated.
        if (App.isReady) {
            App.isReady = false
            exitCountdownTimer = ExitCountdownTimer(this)
            exitCountdownTimer!!.start()
        }
    }

    override fun setListeners() {
        // Each tab view passes its own id; openTab treats any unknown id as the home tab.
        for (id in intArrayOf(R.id.tabHome, R.id.tabFavourite, R.id.tabChat, R.id.tabAccount)) {
            findViewById<AppCompatTextView>(id).setOnClickListener { openTab(id) }
        }
        // Opens the plan list as optional, with is_compulsary false, and names home as the origin.
        findViewById<RelativeLayout>(R.id.rlPlanUpgrade).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("is_compulsary", false)
            bundle.putString("open_from", "home")
            SubscriptionPlanListActivity.launch(this, bundle)
        }
    }

    override fun onDestroy() {
        // Cancelled before the activity is torn down, so the countdown does not keep running for a
        // destroyed screen.
        exitCountdownTimer?.cancel()
        super.onDestroy()
    }

    fun setPlanUpgradeVisible(visible: Boolean) {
        findViewById<RelativeLayout>(R.id.rlPlanUpgrade).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each tab gets a new fragment; the selected tab is drawn highlighted.
     */
    fun openTab(tabId: Int) {
        // Any id other than the three listed falls to HomeFragment, so tabHome needs no branch of
        // its own.
        val tab: Fragment = when (tabId) {
            R.id.tabFavourite -> FavouriteFragment()
            R.id.tabChat -> ChatFragment()
            R.id.tabAccount -> AccountFragment()
            else -> HomeFragment()
        }
        // Every tab is recoloured on each call, so exactly one tab shows the highlight colour.
        for (id in intArrayOf(R.id.tabHome, R.id.tabFavourite, R.id.tabChat, R.id.tabAccount)) {
            findViewById<AppCompatTextView>(id).setTextColor(
                ContextCompat.getColor(this, if (id == tabId) R.color.yellow_color else R.color.app_black)
            )
        }
        changeFragment(tab, false)
    }

    /**
     * Yields null while another tab is shown or before the view exists, so list callbacks then
     * update only the activity's state.
     */
    private fun homeFragment(): HomeFragment? {
        val current = fragment
        return if (current is HomeFragment && current.view != null) current else null
    }

    /**
     * Opens what a notification names: a chat, a post (its post_id is the details screen's id) or
     * a broadcast.
     */
    private fun openTarget(bundle: Bundle) {
        // No notification_type means no target, and an unknown type is ignored.
        val type = bundle.getString("notification_type") ?: return
        // Chat notifications pass the whole bundle on; post notifications pass only post_id as the
        // details id.
        if (type == ActionType.CHAT_PEOPLE.value || type == ActionType.CHAT_PROPERTY.value) {
            ChatActivity.startActivity(this, bundle)
        } else if (type == ActionType.POST_PROPERTY.value) {
            openDetails(PropertyDetailsActivity::class.java, bundle.getString("post_id", ""))
        } else if (type == ActionType.POST_PEOPLE.value) {
            openDetails(PeopleDetailsActivity::class.java, bundle.getString("post_id", ""))
        } else if (type == ActionType.BROADCAST.value) {
            NotificationDetailsActivity.start(this, bundle)
        }
    }

    /**
     * A shared link ends in /property-details/<id> or /people-details/<id>, the id Base64 encoded.
     */
    private fun openDeepLink(uri: Uri) {
        val segments = uri.pathSegments
        // Both the kind and the id segment are needed: a path like /property-details with one
        // segment is ignored.
        if (segments.size < 2) return
        // Base64.decode throws on invalid input, and such a link then opens nothing.
        val id = try {
            String(Base64.decode(segments[1], Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            return
        }
        // Any other first segment opens nothing.
        if (segments[0] == "property-details") openDetails(PropertyDetailsActivity::class.java, id)
        else if (segments[0] == "people-details") openDetails(PeopleDetailsActivity::class.java, id)
    }

    /**
     * The id is nested under "id" inside a "bundle" extra, the same shape launch uses for this
     * activity.
     */
    private fun openDetails(target: Class<out Activity>, id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        val intent = Intent(this, target)
        intent.putExtra("bundle", bundle)
        startActivity(intent)
    }

    /**
     * Only the five filter fields count; the search place and sort order do not.
     */
    fun hasActiveFilters(): Boolean {
        return furnishType != "" || lookingForFilter != "" || interestedIn != "" || propertySize != "" || availableFrom != ""
    }

    /**
     * Values arrive in the filter dialogs' order: flat type, available date, tenant, furnishing,
     * size. The list reloads from page 1.
     */
    fun applyFilters(flatType: String, date: String, tenant: String, furnishing: String, size: String) {
        // The names differ: flat type is stored as interestedIn and tenant as lookingForFilter,
        // and fetchList passes them under those names.
        interestedIn = flatType
        availableFrom = date
        lookingForFilter = tenant
        furnishType = furnishing
        propertySize = size
        refreshList()
    }

    fun refreshList() {
        // Only the current mode's page is reset; the other mode keeps its page.
        if (lookingForType == AppConstants.typeProperty) propertyPage = 1 else peoplePage = 1
        fetchList()
    }

    fun loadMore() {
        // The page is raised before the request; onListResult lowers it again if that page fails.
        if (lookingForType == AppConstants.typeProperty) propertyPage++ else peoplePage++
        fetchList()
    }

    private fun fetchList() {
        // No request is sent, so no Loading or answer reaches onListResult; the message shows only
        // if HomeFragment is on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            isReloadPending = false
            homeFragment()?.showInfoMessage(getString(R.string.error_network_connection))
            return
        }
        if (lookingForType == AppConstants.typeProperty) {
            // All arguments are positional strings, with empty strings for parameters this screen
            // never sets, so the order must match fetchPropertyList.
            homeViewModel.fetchPropertyList(
                propertyPage.toString(), searchCity, furnishType, lookingForFilter, "", latitude, longitude, "",
                interestedIn, propertySize, availableFrom, "", "", sortByLive.value!!
            )
        } else {
            // The people request takes its arguments in a different order from the property one;
            // it must match fetchPeopleList.
            homeViewModel.fetchPeopleList(
                latitude, longitude, searchCity, peoplePage.toString(), lookingForFilter, "", availableFrom,
                interestedIn, sortByLive.value!!
            )
        }
    }

    /**
     * Custom ads come as "-2" rows after every show_custom_ads_after posts: image in city, title in
     * full_name, and contact_no "0" when the description is a web address. Without custom ads a
     * plain "-2" row stands for a Google ad when the plan shows them.
     */
    private fun <T> withAds(rows: List<T>, ads: List<CustomAds>, adRow: (CustomAds?) -> T): ArrayList<T> {
        val result = ArrayList<T>()
        // Falls back to 5 when no value was stored; zero or less turns ad rows off.
        val after = UserSession.preferences.getInt("show_custom_ads_after", 5)
        // Custom mode with an empty ad list inserts nothing, even when the other ad kind is
        // enabled.
        val custom = "custom" == sessionManager.isCustomAdsEnable()
        var adIndex = 0
        for ((i, row) in rows.withIndex()) {
            result.add(row)
            // With after = 5 and 12 rows, ad rows follow rows 5 and 10, giving 14; i counts only
            // this page's rows, so the spacing restarts on every page.
            if (after > 0 && (i + 1) % after == 0) {
                // adIndex starts at 0 on each call, so each page cycles from the first ad again;
                // with 3 ads, the fourth slot reuses the first.
                if (custom && ads.isNotEmpty()) result.add(adRow(ads[adIndex++ % ads.size]))
                else if (!custom && sessionManager.isShowGoogleAds) result.add(adRow(null))
            }
        }
        return result
    }

    private fun onPropertyResult(result: Result<PropertyListResponse>) {
        // Fields are read only from Success; for Loading or Failure they are all null, and
        // onListResult does not use them in those states.
        val response = (result as? Result.Success<*>)?.value as PropertyListResponse?
        onListResult(result, true, response?.code, response?.message, response?.data?.total_item, response?.data?.list_data, response?.data?.custom_ads) { ad ->
            PropertyItem().apply {
                id = "-2"
                if (ad != null) {
                    city = ad.image; full_name = ad.title; description = ad.description
                    contact_no = if (ad.ad_type == "web_url") "0" else "1"
                }
            }
        }
    }

    private fun onPeopleResult(result: Result<PeopleListResponse>) {
        val response = (result as? Result.Success<*>)?.value as PeopleListResponse?
        onListResult(result, false, response?.code, response?.message, response?.data?.total_item, response?.data?.list_data, response?.data?.custom_ads) { ad ->
            PeopleItem().apply {
                id = "-2"
                if (ad != null) {
                    city = ad.image; full_name = ad.title; description = ad.description
                    contact_no = if (ad.ad_type == "web_url") "0" else "1"
                }
            }
        }
    }

    /**
     * One list answer (property or people): placeholders or a footer while loading, then page 1
     * replaces the rows and later pages are appended; 402 logs out, a failed later page steps back.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> onListResult(
        result: Result<*>, isProperty: Boolean, code: Int?, message: String?, total: Int?,
        rows: List<T>?, ads: List<CustomAds>?, adRow: (CustomAds?) -> T
    ) {
        // Null when the home tab is not showing; activity state is still updated and only the UI
        // steps are skipped.
        val hf = homeFragment()
        // isProperty must match T: onPropertyResult passes true with PropertyItem rows and
        // onPeopleResult false with PeopleItem rows, so the unchecked casts hold.
        val list = (if (isProperty) propertyList else peopleList) as ArrayList<T>
        val page = if (isProperty) propertyPage else peoplePage
        val adapter = if (isProperty) hf?.propertyAdapter else hf?.peopleAdapter
        if (result is Result.Loading) {
            isLoadingInProgress = true
            if (page == 1) {
                // isSkipLoader suppresses the first-page placeholders and skeleton; a later page
                // still gets its footer.
                if (!isSkipLoader && hf != null) {
                    if (isProperty) hf.fillPropertyPlaceholders() else hf.fillPeoplePlaceholders()
                    adapter?.notifyDataSetChanged()
                    hf.startSkeletonLoading()
                }
            } else {
                if (isProperty) hf?.postPropertyPlaceholder() else hf?.postPeoplePlaceholder()
            }
            return
        }
        isLoadingInProgress = false
        isSkipLoader = false
        isReloadPending = false
        // A later page got a footer placeholder on Loading; it is removed before any outcome is
        // handled, or it would stay at the end of the list.
        if (page > 1) {
            if (isProperty) hf?.removeLastPropertyItem() else hf?.removeLastPeopleItem()
        }
        if (result is Result.Success<*>) {
            if (code == AppConstants.statusPaymentRequired) {
                logoutUser(message ?: "")
            } else if (code == AppConstants.statusOk) {
                // Null rows or ads count as empty, so an OK answer without data still clears page
                // 1 and shows the no-data message.
                val newRows = withAds(rows ?: arrayListOf(), ads ?: arrayListOf(), adRow)
                if (page == 1) {
                    list.clear()
                    hf?.clearLists()
                }
                list.addAll(newRows)
                // Ad rows are counted over the whole list, not just this page: with total_item 20
                // and two ad rows loaded so far, the total becomes 22.
                val listTotal = (total ?: 0) + list.count { ((it as? PropertyItem)?.id ?: (it as? PeopleItem)?.id) == "-2" }
                if (isProperty) propertyTotal = listTotal else peopleTotal = listTotal
                ((if (isProperty) hf?.propertyList else hf?.peopleList) as ArrayList<T>?)?.addAll(newRows)
                adapter?.notifyDataSetChanged()
                hf?.showSkeletonOnly()
                if (list.isEmpty()) hf?.showInfoMessage(getString(R.string.no_data_found))
            } else {
                hf?.showSkeletonOnly()
                // A later page with any other code steps its page back, so the next loadMore asks
                // for the same page again.
                if (page > 1) {
                    if (isProperty) propertyPage-- else peoplePage--
                }
                Toasty.error(this, message ?: "", Toast.LENGTH_LONG, true).show()
            }
        } else if (result is Result.Failure) {
            // A failed later page keeps the rows already shown and only reports the error.
            if (page > 1) {
                if (isProperty) propertyPage-- else peoplePage--
                Toasty.error(this, result.errorMessage ?: "", Toast.LENGTH_LONG, true).show()
            } else {
                // A failed first page empties both lists and shows the error in place of rows
                // rather than as a toast.
                list.clear()
                hf?.clearLists()
                adapter?.notifyDataSetChanged()
                hf?.showInfoMessage(result.errorMessage)
            }
        }
    }

    /**
     * The search screen answers with selectedCity, latitude, longitude and placeName. A changed
     * post type needs a new HomeFragment, since its adapter is fixed when it is created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer with data changes anything; a cancelled search keeps the current list.
        if (requestCode == AppConstants.REQUEST_CODE_SEARCH_TYPE && resultCode == RESULT_OK && data != null) {
            searchCity = data.getStringExtra("selectedCity") ?: ""
            latitude = data.getStringExtra("latitude") ?: ""
            longitude = data.getStringExtra("longitude") ?: ""
            addressLive.value = data.getStringExtra("placeName") ?: ""
            // Both modes' rows and pages reset, because rows fetched for the old place no longer
            // apply.
            propertyList.clear()
            peopleList.clear()
            propertyPage = 1
            peoplePage = 1
            // When the mode changed, openTab alone handles the reload; no request is started here
            // in that case.
            if (lookingForType != sessionManager.lookingFor) {
                lookingForType = sessionManager.lookingFor
                openTab(R.id.tabHome)
            } else {
                homeFragment()?.updateTitle(searchCity, getString(if (lookingForType == AppConstants.typeProperty) R.string.property else R.string.people))
                refreshList()
            }
        }
    }

    companion object {
        const val TAG = "HomeActivity"

        /**
         * bundle goes in as the "bundle" extra and deepLink as the data; clearTask starts a new
         * task with home as its only screen.
         */
        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle?, clearTask: Boolean, deepLink: Uri?) {
            val intent = Intent(activity, HomeActivity::class.java)
            if (bundle != null) intent.putExtra("bundle", bundle)
            if (deepLink != null) intent.data = deepLink
            // Without clearTask the current task is kept, so the calling screen stays beneath
            // home.
            if (clearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)
        }

        /**
         * Only forwards to launch with the same arguments.
         */
        @JvmStatic
        fun start(activity: Activity, bundle: Bundle?, clearTask: Boolean, deepLink: Uri?) {
            launch(activity, bundle, clearTask, deepLink)
        }
    }
}
