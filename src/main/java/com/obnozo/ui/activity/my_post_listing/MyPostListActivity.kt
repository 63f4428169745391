/*
 * Shows the signed-in user's own posts as two paged lists, properties and people, switched by two
 * tab labels, with a skeleton shimmer while a first page loads and a footer row while a later page
 * loads. Each tab owns an item list, adapter, page number and fetching flag. A single
 * isLoadingMore flag is shared by both lists. Loading starts in loadProperties or loadPeople, runs
 * through the view model, and returns as Result states observed into handlePropertyState or
 * handlePeopleState, which update the lists and the shared info panel. Row clicks open detail
 * screens whose results are written back into the clicked row.
 */
package com.obnozo.ui.activity.my_post_listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout
import app.api.Result
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import app.subscription.PeopleAdapter
import app.subscription.PropertyAdapter
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PeopleListResponse
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.PropertyListResponse
import app.common.AppConstants
import app.mypost.hilt.MyPostListHiltActivity
import app.util.NetworkUtils
import com.flatmate.R
import es.dmoral.toasty.Toasty

/**
 * Acts as the listener for both adapters, so row taps from either list arrive at onPropertyClick,
 * onPersonClick and onPersonSelected.
 */
class MyPostListActivity : MyPostListHiltActivity(), PropertyAdapter.PropertyListener, PeopleAdapter.PeopleListener {
    /**
     * Refreshed from total_item on every successful property response. The property scroll
     * listener asks for another page only while the adapter holds fewer rows than this.
     */
    private var totalPropertyCount = 0
    private var totalPeopleCount = 0
    /**
     * Shared by both lists. It is set just before a scroll-triggered load and cleared when that
     * load resolves. While it is true, neither scroll listener starts another page.
     */
    private var isLoadingMore = false
    /**
     * Set by loadProperties and cleared by the property Failure and Success branches. The property
     * tab switch reads it to decide between skeleton and real rows.
     */
    private var isFetching = false
    // Set by loadPeople and cleared by the people Failure and Success branches. Read by the people tab switch.
    private var isFetchingPeople = false

    private var propertyAdapter: PropertyAdapter? = null
    private var peopleAdapter: PeopleAdapter? = null
    /**
     * Index of the row last opened in a details screen, or -1 before any click. onActivityResult
     * uses it to remove or update that row.
     */
    private var selectedPosition = -1

    /**
     * The same list instance is handed to the adapter in initializeObject, so every change here
     * followed by a notify call is what the RecyclerView shows.
     */
    private var propertyItems: ArrayList<PropertyItem>? = null
    private var peopleItems: ArrayList<PeopleItem>? = null
    private val viewModel: MyPostListViewModel by viewModels()

    /**
     * One-based page numbers, sent to the view model as strings.
     */
    private var propertyPage = 1
    private var peoplePage = 1
    /**
     * 1 means the property tab and 2 the people tab. It starts on properties, matching the first
     * load in initializeObject.
     */
    private var selectedTab = 1

    override fun setBinding() {
        setContentView(R.layout.activity_my_post_listing)
    }

    override fun createActivityObject() {
        // The rest of the class uses mActivity as its Context for toasts, intents and colors
        // through !!, so it must be set before any of those run.
        mActivity = this
    }

    /**
     * The lists must exist before the adapters, because each adapter is built around its list.
     * Only properties load here; people load the first time their tab is opened with an empty
     * list.
     */
    override fun initializeObject() {
        propertyItems = ArrayList()
        peopleItems = ArrayList()

        propertyAdapter = PropertyAdapter(propertyItems!!, this)
        peopleAdapter = PeopleAdapter(peopleItems!!, this)

        // findViewById depends on the layout already set by setBinding.
        findViewById<RecyclerView>(R.id.rvListProperty).adapter = propertyAdapter
        findViewById<RecyclerView>(R.id.rvListPeople).adapter = peopleAdapter

        // With propertyPage at 1, this fills ten skeleton rows and requests the first page.
        loadProperties()

    }


    override fun setListeners() {
        findViewById<AppCompatButton>(R.id.btInfo).setOnClickListener(this::onInfoButtonClick)
        findViewById<ImageView>(R.id.ibBack).setOnClickListener(this::onBackButtonClick)

        // Scrolling Listener for Properties only
        findViewById<RecyclerView>(R.id.rvListProperty).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes the layout gives the RecyclerView a LinearLayoutManager.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (!isLoadingMore) {
                    // Fires when the last row is on screen. Example: 20 rows loaded, total 35,
                    // last visible index 19 gives 19 == 20 - 1, and 20 < 35, so page 2 is
                    // requested. Once 35 rows are loaded, 35 < 35 fails and paging stops.
                    if (lm.findLastVisibleItemPosition() == propertyAdapter!!.itemCount - 1) {
                        if (propertyAdapter!!.itemCount < totalPropertyCount) {
                            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                                // The page is advanced before the request. The property Failure
                                // branch steps it back.
                                propertyPage++
                                isLoadingMore = true
                                loadProperties()
                            } else {
                                // Offline, the page is not advanced. The next scroll that shows
                                // the last row tries again.
                                Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
                            }
                        }

                    }
                }
            }
        })

        // Scrolling Listener for People only
        findViewById<RecyclerView>(R.id.rvListPeople).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // Same rules as the property listener, applied to peoplePage and totalPeopleCount.
                if (!isLoadingMore) {
                    if (lm.findLastVisibleItemPosition() == peopleAdapter!!.itemCount - 1) {
                        if (peopleAdapter!!.itemCount < totalPeopleCount) {
                            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                                peoplePage++
                                isLoadingMore = true
                                loadPeople()
                            } else {
                                Toasty.error(mActivity!!, getString(R.string.error_network_connection), Toast.LENGTH_LONG, true).show()
                            }
                        }

                    }
                }
            }
        })

        // Observed with the activity as lifecycle owner, so results are delivered only while it is
        // active, and are never delivered after it is destroyed.
        viewModel.propertyList.observe(this@MyPostListActivity) { result ->
            handlePropertyState(result)
        }

        viewModel.peopleList.observe(this@MyPostListActivity) { result ->
            handlePeopleState(result)
        }

        findViewById<AppCompatTextView>(R.id.tvPropertList).setOnClickListener { onPropertyTabClick(it) }
        findViewById<AppCompatTextView>(R.id.tvRoomNeedList).setOnClickListener { onPeopleTabClick(it) }


    }

    /**
     * Handles each state emitted for the property list. Loading picks the skeleton or the footer
     * row, Success fills or appends rows, and Failure either rolls back a page or shows the error
     * panel.
     */
    private fun handlePropertyState(result: Result<PropertyListResponse>){
        when(result){
            is Result.Failure -> {
                // Cleared first, so that a tab switch during error handling shows real rows rather
                // than the shimmer.
                isFetching = false

                // On a load-more failure the footer row added during Loading is the last item. The
                // earlier rows stay, the page number is stepped back, and the error is toasted.
                if (isLoadingMore) {
                    // Drop the loading row appended at the end of the list
                    propertyItems!!.removeAt(propertyItems!!.size - 1)
                    // After the removal, size equals the removed index. Example: 21 rows, index 20
                    // removed, size 20, notify 20.
                    propertyAdapter!!.notifyItemRemoved(propertyItems!!.size)
                    propertyPage--

                    val errorMessage = result.errorMessage
                    if(errorMessage != null) {
                        Toasty.error(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
                    }
                } else {
                    // A failed first page hides the skeleton and shows the info panel with the
                    // error text and the btInfo retry button. The ten skeleton rows are dropped
                    // from the list.
                    if(propertyPage == 1){
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).showOriginal()
                        findViewById<RelativeLayout>(R.id.rl_info).visibility= View.VISIBLE
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility= View.GONE

                        findViewById<AppCompatButton>(R.id.btInfo).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_list_image).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.tvInfoText).text= result.errorMessage
                        propertyItems!!.clear()
                    }

                }
                // Reset on both paths, so scrolling can request pages again.
                isLoadingMore = false
            }
            is Result.Loading ->{
                if (isLoadingMore) {
                    // Posting defers the insert to a later main-thread message, so the adapter is
                    // not changed while the RecyclerView may still be inside the onScrolled call
                    // that started this load.
                    findViewById<RecyclerView>(R.id.rvListProperty).post { addPropertyPlaceholder() }
                } else {
                    // First-page load: the info panel is hidden and the shimmer runs over the ten
                    // skeleton rows added by loadProperties.
                    findViewById<RelativeLayout>(R.id.rl_info).visibility= View.GONE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility= View.VISIBLE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).showSkeleton()
                }
            }

            is Result.Success -> {
                isFetching= false

                // Views are only touched when the property tab is showing, so a late response does
                // not cover the people tab.
                if(selectedTab == 1){
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility= View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvListProperty).visibility = View.VISIBLE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).showOriginal()
                }

                val responseData = result.value
                // Read before the code is checked, so it is updated even when the response carries
                // an error code.
                totalPropertyCount = responseData.data.total_item
                // Removes the footer row added during Loading before the new page is appended.
                if (isLoadingMore) {
                    propertyItems!!.removeAt(propertyItems!!.size - 1)
                    propertyAdapter!!.notifyItemRemoved(propertyItems!!.size)
                }

                isLoadingMore = false

                // A payment-required code ends the session through the base class's logoutUser,
                // passing the server message.
                if (responseData.code == AppConstants.statusPaymentRequired) {
                    logoutUser(responseData.message)
                } else if (responseData.code == AppConstants.statusOk) {
                    // On page 1 the skeleton rows are replaced by the real ones. Later pages are
                    // appended after the existing rows.
                    if (propertyPage == 1) {
                        propertyItems!!.clear()
                    }
                    propertyItems!!.addAll(responseData.data!!.list_data!!)
                    propertyAdapter?.notifyDataSetChanged()

                    // An empty first result turns the info panel into a "no post yet" screen. The
                    // retry button is hidden because there is nothing to retry.
                    if (propertyItems!!.isEmpty() && selectedTab == 1) {
                        findViewById<RelativeLayout>(R.id.rl_info).visibility =
                            View.VISIBLE
                        findViewById<AppCompatButton>(R.id.btInfo).visibility =
                            View.GONE
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility=
                            View.GONE
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).text =
                            getString(R.string.no_post_yet)
                        findViewById<AppCompatTextView>(R.id.tvInfoText).text =
                            getString(R.string.go_back_click_add)
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_list_image).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_list_image).setImageResource(R.drawable.my_property)
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).setImageResource(
                                R.drawable.ic_baseline_add_circle_outline_24)

                    }
                } else {
                    // Any other code clears the list on page 1 and toasts the server message if
                    // one is sent.
                    if (propertyPage == 1) {
                        propertyItems!!.clear()
                        propertyAdapter?.notifyDataSetChanged()
                    }
                    val message = responseData.message
                    if (message != null) {
                        Toasty.error(mActivity!!, message, Toast.LENGTH_LONG, true).show()
                    }
                }
            }
        }
    }


    /**
     * Mirrors handlePropertyState for the people list. The load-more paths also require peoplePage
     * > 1, so a first-page people load started while a property page is in flight (isLoadingMore
     * true) still takes the skeleton path. In that case the flag is left for the property handler
     * to clear.
     */
    private fun handlePeopleState(result: Result<PeopleListResponse>){
        when(result){
            is Result.Failure -> {
                isFetchingPeople = false

                // Only this branch resets isLoadingMore, because on the page-1 path the flag may
                // belong to a property load.
                if (isLoadingMore && peoplePage > 1) {
                    // Drop the loading row appended at the end of the list
                    peopleItems!!.removeAt(peopleItems!!.size - 1)
                    peopleAdapter!!.notifyItemRemoved(peopleItems!!.size)
                    peoplePage--
                    isLoadingMore = false

                    val errorMessage = result.errorMessage
                    if(errorMessage != null){
                        Toasty.error(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
                    }
                } else {
                    // A failed first page shows the shared info panel with the error text and the
                    // retry button, and drops the skeleton rows.
                    if(peoplePage == 1){
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).showOriginal()
                        findViewById<RelativeLayout>(R.id.rl_info).visibility= View.VISIBLE
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility= View.GONE

                        findViewById<AppCompatButton>(R.id.btInfo).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_list_image).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.tvInfoText).text= result.errorMessage
                        peopleItems!!.clear()
                    }

                }

            }
            is Result.Loading ->{
                // Same footer-versus-skeleton choice as for properties. The post defers the insert
                // out of the scroll callback.
                if (isLoadingMore && peoplePage > 1) {
                    findViewById<RecyclerView>(R.id.rvListPeople).post { addPeoplePlaceholder() }
                } else {
                    findViewById<RelativeLayout>(R.id.rl_info).visibility= View.GONE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility= View.VISIBLE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).showSkeleton()
                }
            }

            is Result.Success -> {
                isFetchingPeople = false
                // Only restyles views when the people tab is showing.
                if(selectedTab == 2){

                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility= View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvListPeople).visibility = View.VISIBLE
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).showOriginal()
                }

                val responseData = result.value
                totalPeopleCount = responseData.data.total_item
                // Drops the footer row and frees paging only when this was a people load-more.
                if (isLoadingMore && peoplePage > 1) {
                    peopleItems!!.removeAt(peopleItems!!.size - 1)
                    peopleAdapter!!.notifyItemRemoved(peopleItems!!.size)
                    isLoadingMore = false
                }

                // Same response-code handling as for properties: payment-required logs out, OK
                // fills or appends rows, and anything else clears page 1 and toasts.
                if (responseData.code == AppConstants.statusPaymentRequired) {
                    logoutUser(responseData.message)
                } else if (responseData.code == AppConstants.statusOk) {
                    if (peoplePage == 1) {
                        peopleItems!!.clear()
                    }
                    peopleItems!!.addAll(responseData.data!!.list_data!!)
                    peopleAdapter?.notifyDataSetChanged()

                    // An empty first result on the people tab shows the "no post yet" panel with
                    // the retry button hidden.
                    if (peopleItems!!.isEmpty() && selectedTab == 2) {
                        findViewById<RelativeLayout>(R.id.rl_info).visibility =
                            View.VISIBLE
                        findViewById<AppCompatButton>(R.id.btInfo).visibility =
                            View.GONE
                        findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility=
                            View.GONE
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).text =
                            getString(R.string.no_post_yet)

                        findViewById<AppCompatTextView>(R.id.tvInfoText).text =
                            getString(R.string.go_back_click_add)
                        findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_list_image).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_list_image).setImageResource(R.drawable.my_property)
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_info_icon_fullscreen).setImageResource(
                                R.drawable.ic_baseline_add_circle_outline_24)

                    }
                } else {
                    if (peoplePage == 1) {
                        peopleItems!!.clear()
                        peopleAdapter?.notifyDataSetChanged()
                    }
                    val message = responseData.message
                    if (message != null) {
                        Toasty.error(mActivity!!, message, Toast.LENGTH_LONG, true).show()
                    }
                }
            }
        }
    }

    override fun onPropertyClick(item: PropertyItem) {
        // indexOf returns the first element equal to item, or -1 if none matches. The index is
        // kept for onActivityResult.
        selectedPosition = propertyItems!!.indexOf(item)

        val bundle = Bundle()
        // The item travels serialized inside a nested Bundle under "bundle". The request code
        // routes the answer to the property branch of onActivityResult.
        bundle.putSerializable("property", item)
        val i = Intent(mActivity!!, PropertyDetailsActivity::class.java)
        i.putExtra("bundle", bundle)
        mActivity!!.startActivityForResult(i, AppConstants.REQUEST_CODE_PROPERTY_DETAILS)
    }

    override fun onPersonClick(item: PeopleItem) {
        selectedPosition = peopleItems!!.indexOf(item)

        val bundle = Bundle()
        // Same packing as onPropertyClick, under the "people" key and the people request code.
        bundle.putSerializable("people", item)
        val i = Intent(mActivity!!, PeopleDetailsActivity::class.java)
        i.putExtra("bundle", bundle)
        mActivity!!.startActivityForResult(i, AppConstants.REQUEST_CODE_PEOPLE_DETAILS)
    }

    /**
     * Opens the full-screen viewer with a one-element image list holding the person's profile
     * value. No result is expected back.
     */
    override fun onPersonSelected(item: PeopleItem) {
        val bundle = Bundle()
        val images = ArrayList<String>()
        images.add(item.profile)

        bundle.putStringArrayList("images", images)
        val i = Intent(mActivity!!, FullScreenImageActivity::class.java)
        i.putExtra("bundle", bundle)
        mActivity!!.startActivity(i)
    }


    // Appends the loading row shown while the next page is fetched
    private fun addPropertyPlaceholder(){
        val item = PropertyItem()
        item.id = ""
        propertyItems!!.add(item)
        // The new row is the last one, so its index is size - 1.
        propertyAdapter!!.notifyItemInserted(propertyItems!!.size - 1)
    }

    /**
     * Footer-row counterpart of addPropertyPlaceholder for the people list, run from the Runnable
     * posted in the Loading branch.
     */
    private fun addPeoplePlaceholder(){
        val item = PeopleItem()
        item.id = ""
        peopleItems!!.add(item)
        peopleAdapter!!.notifyItemInserted(peopleItems!!.size - 1)
    }

    /**
     * Retry for the current tab. Resetting the page to 1 makes the load rebuild the skeleton rows
     * and replace the list.
     */
    private fun onInfoButtonClick(view: View) {
        if (selectedTab == 1) {
            propertyPage = 1
            loadProperties()
        } else if (selectedTab == 2) {
            peoplePage = 1
            loadPeople()
        }
    }

    private fun onBackButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    /**
     * Only acts when the tab actually changes. It restyles both labels, then either loads or
     * restores the view state for the existing rows.
     */
    private fun onPropertyTabClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (selectedTab != 1) {
            selectedTab = 1
            findViewById<AppCompatTextView>(R.id.tvPropertList).setBackgroundResource(R.drawable.round_corner_white_bg)
            findViewById<AppCompatTextView>(R.id.tvPropertList).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            findViewById<AppCompatTextView>(R.id.tvRoomNeedList).background = null
            findViewById<AppCompatTextView>(R.id.tvRoomNeedList).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))

            // The list is empty only before the first load or after a page-1 failure or clear.
            // While a first page is pending it holds ten skeleton rows, so the same page is not
            // requested twice.
            if (propertyItems!!.size == 0) {
                loadProperties()
            } else {
                findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.rl_info).visibility =
                    View.GONE
                // A pending property request keeps the shimmer. Otherwise the real rows are shown.
                if (isFetching) {
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).showSkeleton()
                } else {
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).showOriginal()
                }
            }


            // The two skeleton containers are swapped. The info panel is shared, so it was handled
            // above according to what this tab holds.
            findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility = View.VISIBLE
            findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility = View.GONE
        }
    }

    /**
     * People-tab counterpart of onPropertyTabClick, keyed on selectedTab 2, peopleItems and
     * isFetchingPeople.
     */
    private fun onPeopleTabClick(@Suppress("UNUSED_PARAMETER") view: View) {

        if (selectedTab != 2) {
            selectedTab = 2
            findViewById<AppCompatTextView>(R.id.tvRoomNeedList).setBackgroundResource(R.drawable.round_corner_white_bg)
            findViewById<AppCompatTextView>(R.id.tvRoomNeedList).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            findViewById<AppCompatTextView>(R.id.tvPropertList).background = null
            findViewById<AppCompatTextView>(R.id.tvPropertList).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))

            if (peopleItems!!.size == 0) {
                loadPeople()
            } else {
                findViewById<AppCompatTextView>(R.id.tv_title_fullscreen).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_info_icon_fullscreen).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.rl_info).visibility =
                    View.GONE
                if (isFetchingPeople) {
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).showSkeleton()
                } else {
                    findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).showOriginal()
                }
            }


            findViewById<SkeletonLayout>(R.id.skeletonLayoutProperty).visibility = View.GONE
            findViewById<SkeletonLayout>(R.id.skeletonLayoutPeople).visibility = View.VISIBLE
        }
    }

    /**
     * Marks the property tab as fetching until a Success or Failure clears it. On page 1, the
     * range 0..9 yields ten rows with id "-1", which replace the current rows for the shimmer to
     * draw over. The answer arrives through the propertyList observer.
     */
    private fun loadProperties() {
        isFetching=true
        if(propertyPage == 1){
            // Skeleton rows shown until the first page arrives
            val placeholders = ArrayList<PropertyItem>()
            for(i in 0..9 ) {
                val placeholder = PropertyItem()
                placeholder.id = "-1"
                placeholders.add(placeholder)
            }

            propertyItems!!.clear()
            propertyItems!!.addAll(placeholders)
        }
        viewModel.getMyPropertyList(propertyPage.toString())
    }

    /**
     * People counterpart of loadProperties. It sets isFetchingPeople, puts ten "-1" rows on page
     * 1, and requests peoplePage through getMyAddedRequirements.
     */
    private fun loadPeople() {
        isFetchingPeople = true
        if(peoplePage == 1){
            // Skeleton rows shown until the first page arrives
            val placeholders = ArrayList<PeopleItem>()
            for(i in 0..9) {
                val placeholder = PeopleItem()
                placeholder.id = "-1"
                placeholders.add(placeholder)
            }

            peopleItems!!.clear()
            peopleItems!!.addAll(placeholders)
        }
        viewModel.getMyAddedRequirements(peoplePage.toString())
    }

    /**
     * Only RESULT_OK answers with data are used. The request code selects the list, and
     * selectedPosition selects the row, so that list must not have been reloaded while the details
     * screen was open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                AppConstants.REQUEST_CODE_PROPERTY_DETAILS -> {
                    if (data == null) {
                        return
                    }
                    // The presence of is_deleted decides the branch. True removes the row, false
                    // changes nothing, and both return without reading the status extras.
                    if (data.hasExtra("is_deleted")) {
                        val isDeleted = data.getBooleanExtra("is_deleted", false)
                        if (isDeleted) {
                            propertyItems!!.removeAt(selectedPosition)
                            propertyAdapter!!.notifyItemRemoved(selectedPosition)
                        }
                        return
                    }

                    val ownerStatus = data.getStringExtra("owner_status")
                    val favStatus = data.getStringExtra("fav_status")
                    // Without is_deleted, the details screen must return both owner_status and
                    // fav_status, because the !! throws on a missing extra.
                    propertyItems!![selectedPosition].owner_status = ownerStatus!!
                    propertyItems!![selectedPosition].fav_status = favStatus!!
                    propertyAdapter!!.notifyItemChanged(selectedPosition)
                }
                AppConstants.REQUEST_CODE_PEOPLE_DETAILS -> {
                    if (data == null) {
                        return
                    }
                    // Same handling for the people list: a deletion removes the row, otherwise
                    // both status strings are copied back and the row is redrawn.
                    if (data.hasExtra("is_deleted")) {
                        val isDeleted = data.getBooleanExtra("is_deleted", false)
                        if (isDeleted) {
                            peopleItems!!.removeAt(selectedPosition)
                            peopleAdapter!!.notifyItemRemoved(selectedPosition)
                        }
                        return
                    }

                    val ownerStatus = data.getStringExtra("owner_status")
                    val favStatus = data.getStringExtra("fav_status")
                    peopleItems!![selectedPosition].owner_status = ownerStatus!!
                    peopleItems!![selectedPosition].fav_status = favStatus!!
                    peopleAdapter!!.notifyItemChanged(selectedPosition)
                }
            }
        }
    }
}
