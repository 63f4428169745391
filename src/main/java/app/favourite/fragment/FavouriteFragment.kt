/*
 * Shows the user's saved property and people listings in two tabs, each with its own list,
 * adapter, page counter and total count. A load launches a coroutine on the view model's scope.
 * Results come back through the view model's saved lists to onPropertyResult or onPeopleResult,
 * which swap skeleton placeholders, a load-more footer row and an info panel in and out. Scrolling
 * to the end of a list asks for the next page while fewer items are shown than the server's total.
 * Detail screens report edits or deletions back through onActivityResult, which patches the row
 * recorded in selectedPosition.
 */
package app.favourite.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import app.common.AppConstants
import app.api.Result
import app.subscription.PeopleAdapter
import app.subscription.PropertyAdapter
import app.home.coroutines.FavouritePeopleListCoroutine
import app.home.coroutines.FavouritePropertyListingCoroutine
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import com.obnozo.ui.activity.notification.NotificationDetailsActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import com.obnozo.ui.activity.static_pages.StaticContentActivity
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PeopleListResponse
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.PropertyListResponse
import com.flatmate.R
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

/**
 * Implements both adapter listener interfaces, so row taps from either list land in the click
 * handlers further down.
 */
class FavouriteFragment :
    HiltFragment(),
    PropertyAdapter.PropertyListener,
    PeopleAdapter.PeopleListener {

    /**
     * Index in propertyList or peopleList of the row last opened in a detail screen.
     * onPropertyClick and onPersonClick set it with indexOf, and onActivityResult reads it to
     * update or remove that same row. It stays -1 until a row is opened.
     */
    var selectedPosition = -1
    /**
     * The adapters built in showViews are given these same list instances, so every change made
     * here has to be followed by a notify call. Besides real items, a list can hold ten
     * placeholders with id "-1" during a page-1 load and one trailing footer with an empty id
     * during a load-more.
     */
    lateinit var propertyList: ArrayList<PropertyItem>
    lateinit var peopleList: ArrayList<PeopleItem>
    var propertyAdapter: PropertyAdapter? = null
    var peopleAdapter: PeopleAdapter? = null
    /**
     * Set by loadProperties and cleared by any property Success or Failure. onPropertyTabClick
     * reads it to choose between skeleton and content; loadPeople never sets it.
     */
    var isLoading = false
    /**
     * One flag shared by both lists, so only one load-more request runs at a time across the two
     * tabs. Each load-more result, Success or Failure, clears it.
     */
    var isLoadingMore = false
    /**
     * The server's total_item for each list, stored on every Success. The scroll listeners load
     * another page only while the adapter holds fewer items than this. Starting at 0 means no
     * load-more can fire before the first Success arrives.
     */
    var totalPropertyCount = 0
    var totalPeopleCount = 0
    /**
     * Fragment-scoped view model passed to each load coroutine; setListeners observes its
     * savedPropertyList and savedPeopleList.
     */
    val viewModel: HomeDataViewModel by viewModels()
    /**
     * 1 selects the property tab and 2 the people tab. Result handlers only change the shared
     * panels for the selected tab, and onRetryClick reloads whichever tab this names.
     */
    var selectedTab = 1
    /**
     * Next page to request for each list, sent as a string. Page 1 means a fresh load:
     * placeholders replace the list, and the Success result replaces the items rather than
     * appending them.
     */
    var propertyPage = 1
    var peoplePage = 1

    /**
     * Inflates without attaching to the container (false), as a fragment view must.
     */
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    fun `_$_clearFindViewByIdCache`() {}

    /**
     * Keeps the host activity in mActivity. The many mActivity!! uses below throw unless this has
     * run while the fragment was attached.
     */
    override fun createActivityObject() {
        mActivity = activity
    }

    override fun initializeObject() {}

    /**
     * Creates empty lists and adapters that share them, wires the adapters to both RecyclerViews,
     * then loads only the property tab. The people tab loads on its first selection in
     * onPeopleTabClick.
     */
    override fun showViews() {
        propertyList = ArrayList<PropertyItem>()
        peopleList = ArrayList<PeopleItem>()
        propertyAdapter = PropertyAdapter(propertyList, this)
        peopleAdapter = PeopleAdapter(peopleList, this)
        requireView().findViewById<RecyclerView>(ViewIds.rvListProperty).adapter = propertyAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvListPeople).adapter = peopleAdapter
        loadProperties()
    }

    /**
     * Wires the retry button, the two load-more scroll listeners, the two result observers and the
     * two tab labels.
     */
    override fun setListeners() {
        requireView().findViewById<AppCompatButton>(ViewIds.btInfo)
            .setOnClickListener { onRetryClick(it) }
        // Load-more trigger for properties. Three conditions must all hold: no load-more is
        // running, the last item is visible, and the server has more. Example: 20 items shown,
        // totalPropertyCount 35, last visible position 19, so propertyPage goes from 1 to 2 and
        // page 2 is requested.
        requireView().findViewById<RecyclerView>(ViewIds.rvListProperty).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast needs this RecyclerView to use a LinearLayoutManager; any other manager
                // makes it throw.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (!isLoadingMore) {
                    // o1(): position of the last visible item
                    if (linearLayoutManager.findLastVisibleItemPosition() == propertyAdapter!!.itemCount - 1) {
                        if (propertyAdapter!!.itemCount < totalPropertyCount) {
                            // NetworkUtils.isNetworkAvailable: network availability check
                            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                                // The page is bumped and the flag set before loadProperties. Page
                                // > 1 skips the placeholder reset there, and the flag sends the
                                // Loading emission to the footer branch of onPropertyResult
                                // instead of the skeleton branch.
                                propertyPage++
                                isLoadingMore = true
                                loadProperties()
                            } else {
                                // Offline, nothing else changes, so a later scroll event at the
                                // end runs the same checks again.
                                val activity = mActivity!!
                                val message = getString(R.string.error_network_connection)
                                Toasty.error(activity, message, Toast.LENGTH_LONG, true).show()
                            }
                        }
                    }
                }
            }
        })
        // The same trigger for the people list, using peoplePage, totalPeopleCount and loadPeople.
        // It shares isLoadingMore with the property listener.
        requireView().findViewById<RecyclerView>(ViewIds.rvListPeople).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (!isLoadingMore) {
                    // o1(): position of the last visible item
                    if (linearLayoutManager.findLastVisibleItemPosition() == peopleAdapter!!.itemCount - 1) {
                        if (peopleAdapter!!.itemCount < totalPeopleCount) {
                            // NetworkUtils.isNetworkAvailable: network availability check
                            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                                peoplePage++
                                isLoadingMore = true
                                loadPeople()
                            } else {
                                val activity = mActivity!!
                                val message = getString(R.string.error_network_connection)
                                Toasty.error(activity, message, Toast.LENGTH_LONG, true).show()
                            }
                        }
                    }
                }
            }
        })
        // Subscribes both result handlers with the fragment as owner. Each emission, whether
        // Loading, Success or Failure, goes to the handler for its list.
        viewModel.apply {
            savedPropertyList.observe(
                this@FavouriteFragment,
                ::onPropertyResult
            )
            savedPeopleList.observe(this@FavouriteFragment, ::onPeopleResult)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvPropertList)
            .setOnClickListener { onPropertyTabClick(it) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvRoomNeedList)
            .setOnClickListener { onPeopleTabClick(it) }
    }

    /**
     * Switches to the property tab: its label gets the white rounded background and black text,
     * the other label loses its background and gets white text, and only the property skeleton
     * layout stays visible. Clicking the tab that is already selected does nothing.
     */
    private fun onPropertyTabClick(view: View) {
        if (selectedTab != 1) {
            selectedTab = 1
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPropertList)
                .setBackgroundResource(R.drawable.round_corner_white_bg)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPropertList)
                .setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            requireView().findViewById<AppCompatTextView>(ViewIds.tvRoomNeedList).background =
                null
            requireView().findViewById<AppCompatTextView>(ViewIds.tvRoomNeedList)
                .setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            // An empty list means this tab never loaded, so it fetches now. Otherwise the skeleton
            // is restored: showSkeleton() while a load is in flight, showOriginal() when it is not.
            if (propertyList.size == 0) {
                loadProperties()
            } else if (isLoading) requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).showSkeleton() else requireView().findViewById<SkeletonLayout>(
                ViewIds.skeletonLayoutProperty
            ).showOriginal()
            requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty)
                .visibility = View.VISIBLE
            requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).visibility =
                View.GONE
        }
    }

    /**
     * Mirror of onPropertyTabClick for the people tab. The in-flight test differs: instead of
     * isLoading, it treats a first item with id "-1" (a placeholder left by loadPeople's page-1
     * reset) as still loading.
     */
    private fun onPeopleTabClick(view: View) {
        if (selectedTab != 2) {
            selectedTab = 2
            requireView().findViewById<AppCompatTextView>(ViewIds.tvRoomNeedList)
                .setBackgroundResource(R.drawable.round_corner_white_bg)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvRoomNeedList)
                .setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPropertList).background =
                null
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPropertList)
                .setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            if (peopleList.size == 0) {
                loadPeople()
            } else if (peopleList[0].id == "-1") requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).showSkeleton() else requireView().findViewById<SkeletonLayout>(
                ViewIds.skeletonLayoutPeople
            ).showOriginal()
            requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).visibility = View.GONE
            requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople)
                .visibility = View.VISIBLE
        }
    }

    // An item with an empty id is the load-more footer
    private fun addLoadingPropertyItem() {
        // Appends the footer at the end so that the result handler can later drop it with
        // removeAt(size - 1). It is run through post from the Loading branch, so the insert
        // happens after the current callback returns.
        val loadingItem = PropertyItem()
        loadingItem.id = ""
        propertyList.add(loadingItem)
        propertyAdapter!!.notifyItemInserted(propertyList.size - 1)
    }

    /**
     * Starts a property request for propertyPage. On page 1 it first replaces the list with ten
     * placeholder items so the skeleton has rows to draw; later pages keep the list and show the
     * footer instead.
     */
    fun loadProperties() {
        isLoading = true
        if (propertyPage == 1) {
            // Items with id "-1" are skeleton placeholders
            val itemList = ArrayList<PropertyItem>()
            // 0..9 is inclusive, which gives exactly ten placeholders.
            for (i in 0..9) {
                val propertyItem = PropertyItem()
                propertyItem.id = "-1"
                itemList.add(propertyItem)
            }
            propertyList.clear()
            propertyList.addAll(itemList)
            propertyAdapter?.notifyDataSetChanged()
        }
        // The page is turned into a string before launch, so the request uses the value current at
        // call time even if propertyPage changes later.
        val page = propertyPage.toString()
        viewModel.viewModelScope.launch { FavouritePropertyListingCoroutine(viewModel, page)() }
    }

    /**
     * Footer for the people list, following the same pattern as addLoadingPropertyItem.
     */
    private fun addLoadingPeopleItem() {
        val loadingItem = PeopleItem()
        loadingItem.id = ""
        peopleList.add(loadingItem)
        peopleAdapter!!.notifyItemInserted(peopleList.size - 1)
    }

    /**
     * People counterpart of loadProperties. It fills the same ten "-1" placeholders on page 1,
     * which onPeopleTabClick checks later, and leaves isLoading untouched.
     */
    fun loadPeople() {
        if (peoplePage == 1) {
            val itemList = ArrayList<PeopleItem>()
            for (i in 0..9) {
                val peopleItem = PeopleItem()
                peopleItem.id = "-1"
                itemList.add(peopleItem)
            }
            peopleList.clear()
            peopleList.addAll(itemList)
            peopleAdapter?.notifyDataSetChanged()
        }
        val page = peoplePage.toString()
        viewModel.viewModelScope.launch { FavouritePeopleListCoroutine(viewModel, page)() }
    }

    /**
     * The retry button in the info panel restarts the selected tab from page 1, which also brings
     * back the placeholders.
     */
    private fun onRetryClick(view: View) {
        if (selectedTab == 1) {
            propertyPage = 1
            loadProperties()
        } else if (selectedTab == 2) {
            peoplePage = 1
            loadPeople()
        }
    }

    /**
     * Handles each state of a property request. Loading shows the footer during a load-more and
     * the skeleton otherwise. Success stores the total, drops the footer, then logs out on the
     * payment-required code, replaces (page 1) or appends the items on the OK code, or toasts the
     * server message on any other code. Failure drops the footer and rolls back the page, or on
     * page 1 shows the info panel with retry.
     */
    private fun onPropertyResult(result: Result<*>) {
        if (result is Result.Loading) {
            if (isLoadingMore) {
                requireView().findViewById<RecyclerView>(ViewIds.rvListProperty).post { addLoadingPropertyItem() }
            } else {
                requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                    View.GONE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).visibility =
                    View.VISIBLE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).showSkeleton()
            }
        } else if (result is Result.Success<*>) {
            // Panels change only while the property tab is showing, so a result arriving in the
            // background does not cover the people tab.
            isLoading = false
            if (selectedTab == 1) {
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty)
                    .visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rvListProperty).visibility =
                    View.VISIBLE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).showOriginal()
            }
            val propertyResponse = result.value as PropertyListResponse
            // total_item is read before the response code is checked, so it is stored even for
            // codes other than OK.
            totalPropertyCount = propertyResponse.data.total_item
            if (isLoadingMore) {
                // Removes the footer added by the Loading branch before any new items are
                // appended; otherwise it would sit in the middle of the list. After removal, size
                // equals the removed index: with 21 rows, index 20 goes and size becomes 20.
                propertyList.removeAt(propertyList.size - 1)
                propertyAdapter!!.notifyItemRemoved(propertyList.size)
            }
            // Cleared on every Success, whatever the code, so the scroll listeners can fire again.
            isLoadingMore = false
            if (propertyResponse.code == AppConstants.statusPaymentRequired) logoutUser(propertyResponse.message) else if (propertyResponse.code == AppConstants.statusOk) {
                // On page 1 this clear also removes the ten placeholders. For a later page: 20
                // rows remain after the footer goes, 15 arrive, giving 35, which equals
                // totalPropertyCount 35 and stops further load-more.
                if (propertyPage == 1) propertyList.clear()
                propertyList.addAll(propertyResponse.data!!.list_data!!)
                propertyAdapter?.notifyDataSetChanged()
                // An OK response with no items on the visible tab turns the info panel into an
                // empty state: no retry button, the no-favourites title and text, and both images
                // shown.
                if (propertyList.isEmpty() && selectedTab == 1) {
                    requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatButton>(ViewIds.btInfo).visibility =
                        View.GONE
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty)
                        .visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen)
                        .text = getString(R.string.no_favourite_yet)
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInfoText).text =
                        getString(R.string.keep_track_of_listing)
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen)
                        .visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen)
                        .visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen)
                        .setImageResource(R.drawable.ic_favourite_unselected)
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image)
                        .setImageResource(R.drawable.favourite)
                }
            } else {
                // For other codes a page-1 request empties the list, clearing the placeholders; a
                // later page keeps the rows already shown.
                if (propertyPage == 1) {
                    propertyList.clear()
                    propertyAdapter?.notifyDataSetChanged()
                }
                val activity = mActivity!!
                val message = propertyResponse.message
                if (message != null) {
                    Toasty.error(activity, message, Toast.LENGTH_LONG, true).show()
                }
            }
        } else if (result is Result.Failure) {
            isLoading = false
            // A failed load-more removes the footer and steps the page back, so the next scroll to
            // the end asks for the same page again. Example: page 3 fails, propertyPage returns to
            // 2, and the next trigger raises it to 3 again.
            if (isLoadingMore) {
                propertyList.removeAt(propertyList.size - 1)
                propertyAdapter!!.notifyItemRemoved(propertyList.size)
                propertyPage--
                val errorMessage = result.errorMessage
                if (errorMessage != null) {
                    Toasty.error(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
                }
            } else {
                // A failed first page shows the info panel with its retry button and the error
                // text in place of the list. The list is cleared so the next switch back to this
                // tab fetches again.
                if (propertyPage == 1) {
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty).showOriginal()
                    requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutProperty)
                        .visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(ViewIds.btInfo).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen).visibility = View.GONE
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image).visibility = View.GONE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInfoText)
                        .text = result.errorMessage
                    propertyList.clear()
                }
            }
            // Reached on both Failure paths, so a failed first page also leaves the flag cleared.
            isLoadingMore = false
        }
    }

    /**
     * People counterpart of onPropertyResult. Here the footer branches also need peoplePage > 1,
     * and isLoadingMore is cleared only inside those branches, not after every result. isLoading
     * is not touched.
     */
    private fun onPeopleResult(result: Result<*>) {
        if (result is Result.Loading) {
            if (isLoadingMore && peoplePage > 1) {
                requireView().findViewById<RecyclerView>(ViewIds.rvListPeople)
                    .post { addLoadingPeopleItem() }
            } else {
                requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                    View.GONE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).visibility = View.VISIBLE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).showSkeleton()
            }
        } else if (result is Result.Success<*>) {
            // As with properties, panels change only while the people tab is showing.
            if (selectedTab == 2) {
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople)
                    .visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rvListPeople).visibility =
                    View.VISIBLE
                requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).showOriginal()
            }
            val peopleResponse = result.value as PeopleListResponse
            totalPeopleCount = peopleResponse.data.total_item
            // Footer removal as in onPropertyResult. Page 1 never gets a footer, so this is
            // skipped there.
            if (isLoadingMore && peoplePage > 1) {
                peopleList.removeAt(peopleList.size - 1)
                peopleAdapter!!.notifyItemRemoved(peopleList.size)
                isLoadingMore = false
            }
            if (peopleResponse.code == AppConstants.statusPaymentRequired) logoutUser(peopleResponse.message) else if (peopleResponse.code == AppConstants.statusOk) {
                // On page 1 this drops the placeholders before the real items are added.
                if (peoplePage == 1) peopleList.clear()
                peopleList.addAll(peopleResponse.data!!.list_data!!)
                peopleAdapter?.notifyDataSetChanged()
                if (peopleList.isEmpty() && selectedTab == 2) {
                    requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatButton>(ViewIds.btInfo).visibility =
                        View.GONE
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople)
                        .visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen)
                        .text = getString(R.string.no_favourite_yet)
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInfoText).text =
                        getString(R.string.keep_track_of_listing)
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen)
                        .visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen)
                        .visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen)
                        .setImageResource(R.drawable.ic_favourite_unselected)
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image)
                        .setImageResource(R.drawable.favourite)
                }
            } else {
                // For codes other than OK, only a page-1 request empties the list.
                if (peoplePage == 1) {
                    peopleList.clear()
                    peopleAdapter?.notifyDataSetChanged()
                }
                val activity = mActivity!!
                val message = peopleResponse.message
                if (message != null) {
                    Toasty.error(activity, message, Toast.LENGTH_LONG, true).show()
                }
            }
        } else if (result is Result.Failure) {
            // A failed later page removes the footer and steps peoplePage back, so the same page
            // is requested on the next trigger.
            if (isLoadingMore && peoplePage > 1) {
                peopleList.removeAt(peopleList.size - 1)
                peopleAdapter!!.notifyItemRemoved(peopleList.size)
                peoplePage--
                isLoadingMore = false
                val errorMessage = result.errorMessage
                if (errorMessage != null) {
                    Toasty.error(mActivity!!, errorMessage, Toast.LENGTH_LONG, true).show()
                }
            } else {
                // A failed first page shows the retry panel with the error text and empties the
                // list, so onPeopleTabClick reloads on the next switch back.
                if (peoplePage == 1) {
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople).showOriginal()
                    requireView().findViewById<RelativeLayout>(ViewIds.rl_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<SkeletonLayout>(ViewIds.skeletonLayoutPeople)
                        .visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(ViewIds.btInfo).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen).visibility = View.GONE
                    requireView().findViewById<ImageView>(ViewIds.iv_list_image).visibility = View.GONE
                    requireView().findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInfoText)
                        .text = result.errorMessage
                    peopleList.clear()
                }
            }
        }
    }

    /**
     * Routes a property row tap. Items with id "-2" open a web page when contact_no is "0", using
     * description as the URL. Otherwise they open a details screen built from description, city as
     * the image and full_name as the title. Any other item opens PropertyDetailsActivity after its
     * index is recorded for onActivityResult.
     */
    override fun onPropertyClick(property: PropertyItem) {
        // Custom ad entries carry the id "-2"
        if (property.id == "-2") {
            if (property.contact_no == "0") {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.details))
                bundle.putString("web_url", property.description)
                StaticContentActivity.launch(mActivity!!, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("appbar_title", getString(R.string.details))
                bundle.putString("description", property.description)
                bundle.putString("image", property.city)
                bundle.putString("title", property.full_name)
                bundle.putString("source_type", "custom_ads")
                NotificationDetailsActivity.start(mActivity!!, bundle)
            }
        } else {
            selectedPosition = propertyList.indexOf(property)
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            PropertyDetailsActivity.launch(this, mActivity!!, bundle)
        }
    }

    /**
     * The same routing for people rows: the index is recorded in peopleList and
     * PeopleDetailsActivity opens.
     */
    override fun onPersonClick(person: PeopleItem) {
        if (person.id == "-2") {
            if (person.contact_no == "0") {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.details))
                bundle.putString("web_url", person.description)
                StaticContentActivity.launch(mActivity!!, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("appbar_title", getString(R.string.details))
                bundle.putString("description", person.description)
                bundle.putString("image", person.city)
                bundle.putString("title", person.full_name)
                bundle.putString("source_type", "custom_ads")
                NotificationDetailsActivity.start(mActivity!!, bundle)
            }
        } else {
            selectedPosition = peopleList.indexOf(person)
            val bundle = Bundle()
            bundle.putSerializable("people", person)
            PeopleDetailsActivity.openPeopleDetails(this, mActivity!!, bundle)
        }
    }

    /**
     * Opens the full-screen image viewer with a one-element list holding the person's profile
     * value.
     */
    override fun onPersonSelected(person: PeopleItem) {
        val imageList = ArrayList<String>()
        imageList.add(person.profile)
        val bundle = Bundle()
        bundle.putStringArrayList("images", imageList)
        FullScreenImageActivity.start(mActivity!!, bundle)
    }

    /**
     * Applies changes reported by a details screen to the row at selectedPosition. Only RESULT_OK
     * with a non-null intent counts. requestCodeThree selects the property list and
     * requestCodeFour the people list, each matched only when non-null. A true is_deleted extra
     * removes the row, and a false one leaves it. With no such extra, owner_status and fav_status
     * are copied onto the row and it is redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (resultCode == Activity.RESULT_OK) {
            if (AppConstants.requestCodeThree != null && requestCode == AppConstants.requestCodeThree!!) {
                if (imageReturnedIntent == null) return
                if (imageReturnedIntent.hasExtra("is_deleted")) {
                    if (imageReturnedIntent.getBooleanExtra("is_deleted", false)) {
                        propertyList.removeAt(selectedPosition)
                        propertyAdapter!!.notifyItemRemoved(selectedPosition)
                    }
                } else {
                    val ownerStatus = imageReturnedIntent.getStringExtra("owner_status")
                    val favStatus = imageReturnedIntent.getStringExtra("fav_status")
                    // The !! makes this throw if the screen returned without either status extra.
                    propertyList[selectedPosition].owner_status = ownerStatus!!
                    propertyList[selectedPosition].fav_status = favStatus!!
                    propertyAdapter!!.notifyItemChanged(selectedPosition)
                }
            } else if (AppConstants.requestCodeFour != null && requestCode == AppConstants.requestCodeFour!!) {
                if (imageReturnedIntent == null) return
                if (imageReturnedIntent.hasExtra("is_deleted")) {
                    if (imageReturnedIntent.getBooleanExtra("is_deleted", false)) {
                        peopleList.removeAt(selectedPosition)
                        peopleAdapter!!.notifyItemRemoved(selectedPosition)
                    }
                } else {
                    val ownerStatus = imageReturnedIntent.getStringExtra("owner_status")
                    val favStatus = imageReturnedIntent.getStringExtra("fav_status")
                    // People rows follow the same rule: both status extras must be present.
                    peopleList[selectedPosition].owner_status = ownerStatus!!
                    peopleList[selectedPosition].fav_status = favStatus!!
                    peopleAdapter!!.notifyItemChanged(selectedPosition)
                }
            }
        }
    }
}
