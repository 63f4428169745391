/*
 * Collects rental details for each room of a PropertyItem, one room per step: sharing, size,
 * vacancy count, rent, security deposit and amenities. initializeObject reads the property and
 * builds the amenity and vacancy adapters. showViews then sets up the step indicator and loads
 * saved rooms into roomList, and showRoomDetails fills the form from entry currentRoom - 1. The
 * sharing and size buttons and the spinner write the current choices into sharingLabel,
 * roomSizeLabel and vacancyCount. saveRoom validates those fields and stores them as a
 * PropertyRoom. Next advances to the following room, or after the last room hands the property to
 * SharingFlatStepThreeFragment.
 */
package app.flat.listing.sharing

import androidx.recyclerview.widget.RecyclerView
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatButton
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.ImageButton
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.common.DynamicLinkHelper
import app.subscription.SavedAmenitiesAdapter
import app.subscription.StringSpinnerAdapter
import app.ui.listener2.StateListener
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.PropertyRoom
import com.flatmate.R
import java.util.ArrayList

/**
 * Fragment for the per-room step of the form; it also receives taps on amenity rows as the
 * adapter's click listener.
 */
class RoomDetailsFragment : BaseFragment(), SavedAmenitiesAdapter.AmenityClickListener {
    lateinit var property: PropertyItem
    /**
     * Index of the highlighted sharing button, 0 to 3, or -1 before any call to setSharing; the
     * click handlers compare against it.
     */
    private var sharingType = -1
    /**
     * Index of the highlighted size button, 0 to 2, or -1 before any call to setRoomSize.
     */
    private var roomSizeType = -1
    var amenitiesAdapter: SavedAmenitiesAdapter? = null
    var vacancyAdapter: StringSpinnerAdapter? = null
    /**
     * Label text of the chosen sharing option, or empty when none is chosen; saveRoom rejects a
     * room while this is empty.
     */
    private var sharingLabel: String = ""
    /**
     * Label text of the chosen size option, or empty when none is chosen; saveRoom stores it as it
     * stands.
     */
    private var roomSizeLabel: String = ""
    /**
     * Spinner position taken as the vacancy count; 0 is the prompt entry, so 0 means not chosen
     * and fails validation.
     */
    private var vacancyCount = 0
    /**
     * Rooms entered so far, where index currentRoom - 1 holds the room of the current step; it is
     * copied into property.roomData on the final Next.
     */
    private var roomList: ArrayList<PropertyRoom>? = null
    private var amenities = ArrayList<AmenitiesItem>()
    /**
     * Spinner entries, with the prompt always at index 0; setSharing rebuilds the list for the
     * chosen sharing type.
     */
    private var vacancyOptions = ArrayList<String>()
    /**
     * 1-based number of the room being edited; it only grows, and only after a successful save.
     */
    private var currentRoom = 1

    override fun initializeObject() {
        // A missing "property" argument makes requireArguments or the cast throw, so this fragment
        // must be created with that key set.
        property = requireArguments().getSerializable("property") as PropertyItem
        // Clearing first stops a second initialisation from appending the seven amenities a second
        // time.
        amenities.clear()
        roomList = ArrayList()
        val activityContext: Context = mActivity!!
        amenities.addAll(
            listOf(
                AmenitiesItem(activityContext.getString(R.string.ac), R.drawable.ic_air_conditioner),
                AmenitiesItem(activityContext.getString(R.string.attched_balcony), R.drawable.ic_balcony),
                AmenitiesItem(activityContext.getString(R.string.attched_washroom), R.drawable.ic_toilet),
                AmenitiesItem(activityContext.getString(R.string.cupboared), R.drawable.ic_cupboard_pixel),
                AmenitiesItem(activityContext.getString(R.string.fan), R.drawable.ic_fan),
                AmenitiesItem(activityContext.getString(R.string.gyser), R.drawable.ic_geyser),
                AmenitiesItem(activityContext.getString(R.string.coolar), R.drawable.ic_refrigerator)
            )
        )
        amenitiesAdapter = SavedAmenitiesAdapter(
            amenities,
            this,
            "ameniti"
        )
        // Only the prompt entry exists until setSharing adds the options for a sharing type.
        vacancyOptions.add(getString(R.string.select_total_vacancy))
        vacancyAdapter = StringSpinnerAdapter(
            mActivity!!,
            R.layout.item_spinner,
            vacancyOptions
        )
    }

    /**
     * Assumes initializeObject has already run, since it binds the adapters created there.
     */
    override fun showViews() {
        rvAmenities.adapter = amenitiesAdapter
        spAvailableVacancy.adapter = vacancyAdapter
        // With one room the step row is hidden; with two or three rooms the markers for the unused
        // steps are hidden, and four rooms keeps all of them.
        if (property.roomsOnRentCount() == 1) {
            llRoomsSequence.visibility = View.GONE
            tvRoomDetails.text = getString(R.string.add_room_details)
        } else {
            tvRoomDetails.text = getString(R.string.add_room_details_1)
            llRoomsSequence.visibility = View.VISIBLE

            if (property.roomsOnRentCount() == 2) {
                tvRoom3.visibility = View.GONE
                tvRoom4.visibility = View.GONE
                rlStep2.visibility = View.GONE
                rlStep3.visibility = View.GONE
                rlText3.visibility = View.GONE
                rlText4.visibility = View.GONE
            } else if (property.roomsOnRentCount() == 3) {
                tvRoom4.visibility = View.GONE
                rlStep3.visibility = View.GONE
                rlText4.visibility = View.GONE
            }
        }
        // When no rooms were saved, roomList stays empty and the form keeps its blank state until
        // Next is pressed.
        if (property.roomData != null) {
            val fullList = property.roomData!!
            val totalRooms = fullList.size
            val expectedCount = property.roomsOnRentCount()
            // Drop saved rooms beyond the number of rooms now on rent, from the end
            if (totalRooms > expectedCount) {
                var removeIndex = totalRooms
                for (drop in 1..(totalRooms - expectedCount)) {
                    removeIndex--
                    fullList.removeAt(removeIndex)
                }
            }
            roomList!!.addAll(fullList)
            // The indicator is drawn for currentRoom, which is still 1 here, before the first room
            // is put into the form.
            updateRoomStepIndicators()
            showRoomDetails()
        }
    }

    /**
     * Fills the form from roomList at currentRoom - 1 when that room exists, and otherwise clears
     * every field so a new room can be entered.
     */
    fun showRoomDetails() {
        if (roomList!!.size >= currentRoom) {
            val thisRoom = roomList!![currentRoom - 1]
            etRoomRent.setText(thisRoom.rent)
            // A stored security deposit of "0" is shown as an empty field, the same as a missing
            // one.
            etRoomSecurity.setText(
                if (TextUtils.isEmpty(thisRoom.room_security) || (thisRoom.room_security == "0"))
                    ""
                else
                    thisRoom.room_security
            )
            etRoomRent.requestFocus()
            etRoomSecurity.requestFocus()

            // The stored sharing text is matched against the localized labels; an unmatched value
            // gives setSharing(4), which highlights no button and leaves sharingLabel empty.
            if (thisRoom.sharing.equals(getString(R.string.single)))
                setSharing(0)
            else if (thisRoom.sharing.equals(getString(R.string.double_room)))
                setSharing(1)
            else if (thisRoom.sharing.equals(getString(R.string.triple)))
                setSharing(2)
            else if (thisRoom.sharing.equals(getString(R.string.four)))
                setSharing(3)
            else
                setSharing(4)

            // Same matching for size; an unmatched value gives setRoomSize(3), which highlights
            // nothing.
            if (thisRoom.room_size.equals(getString(R.string.small_size)))
                setRoomSize(0)
            else if (thisRoom.room_size.equals(getString(R.string.medium_size)))
                setRoomSize(1)
            else if (thisRoom.room_size.equals(getString(R.string.large_size)))
                setRoomSize(2)
            else
                setRoomSize(3)

            // This must come after setSharing, because setSharing resets vacancyCount and the
            // spinner to the prompt. The count is used directly as the spinner position, since the
            // prompt sits at 0: a stored "2" selects position 2. A value that is not a number, or
            // is 0 or less, leaves the prompt selected.
            if (!TextUtils.isEmpty(thisRoom.vacancy_type)) {
                try {
                    val vacancyInt = thisRoom.vacancy_type.toInt()
                    if (vacancyInt > 0) {
                        vacancyCount = vacancyInt
                        spAvailableVacancy.setSelection(vacancyInt)
                    }
                } catch (e: Exception) {
                }
            }
            // Every amenity is first marked unselected so choices from the room shown before do
            // not carry over.
            amenities.forEach {
                it.itemSelected = false
            }

            // The stored text is split on commas, and each part must equal an amenity name exactly
            // to mark it; parts with no match are skipped. For example, "Fan,Sofa" would mark only
            // an amenity named "Fan".
            if (!TextUtils.isEmpty(thisRoom.amenities)) {
                val amenitiesOfThisRoom = thisRoom.amenities.split(",")
                amenitiesOfThisRoom.forEach { amenityName ->
                    for (savedAmenity in amenities) {
                        if (amenityName == savedAmenity.name) {
                            savedAmenity.itemSelected = true
                            break
                        }
                    }
                }
            }

            amenitiesAdapter!!.notifyDataSetChanged()

            // The scroll is posted so it runs after the new content has been laid out.
            nsvRoomData.post { scrollRoomDataToTop() }
        } else {
            // Blank state for a room not yet in roomList; the labels and count are cleared here as
            // well as by the setSharing and setRoomSize calls below.
            sharingLabel = ""
            roomSizeLabel = ""
            vacancyCount = 0
            etRoomRent.setText("")
            etRoomSecurity.setText("")
            setSharing(4)
            setRoomSize(3)
            amenities.forEach {
                it.itemSelected = false
            }
            amenitiesAdapter!!.notifyDataSetChanged()
            etRoomRent.requestFocus()
            etRoomSecurity.requestFocus()
            nsvRoomData.post { scrollRoomDataToTopLater() }
        }

    }

    /**
     * Toggles one amenity and redraws only its row; the index is found by indexOf, which relies on
     * item being an element of amenities.
     */
    override fun onAmenityClick(item: AmenitiesItem, type: String) {
        hideKeyboard(mActivity!!)
        item.itemSelected = !item.itemSelected
        val index = amenities.indexOf(item)
        amenitiesAdapter!!.notifyItemChanged(index)
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_sharing_flat_step_two, container, false)!!
    }

    /**
     * Binds the picker button, the vacancy spinner, Next, and the sharing and size buttons to
     * their handlers.
     */
    override fun setListeners() {
        ibSelectCity.setOnClickListener { openVacancyPicker(it) }
        spAvailableVacancy!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedView: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position is stored as the count: the prompt at position 0 gives 0,
                // and the nth option gives n.
                vacancyCount = position
                hideKeyboard(mActivity!!)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        btNext.setOnClickListener { onNextClick(it) }
        tvSingleSharing.setOnClickListener { onSingleSharingClick(it) }
        tvDoubleSharing.setOnClickListener { onDoubleSharingClick(it) }
        tvTrippleSharing.setOnClickListener { onTripleSharingClick(it) }
        tvFourSharing.setOnClickListener { onFourSharingClick(it) }
        tvRoomSmall.setOnClickListener { onSmallSizeClick(it) }
        tvRoomMedium.setOnClickListener { onMediumSizeClick(it) }
        tvRoomLarge.setOnClickListener { onLargeSizeClick(it) }
    }

    /**
     * Example with three rooms on rent: Next on rooms 1 and 2 saves and moves on, and Next on room
     * 3 saves and leaves this step. A failed validation keeps the user on the same room.
     */
    private fun onNextClick(view: View) {
        if (currentRoom < property.roomsOnRentCount()) {
            if (saveRoom(false)) {
                currentRoom++
                updateRoomStepIndicators()
                showRoomDetails()
            }
        } else {
            if (saveRoom(false)) {
                hideKeyboard(mActivity!!)
                // Only the final Next writes roomList back to the property, so rooms saved at
                // earlier steps reach the next fragment only through this path.
                property.roomData = roomList
                val fragment: Fragment = SharingFlatStepThreeFragment()
                val bundle = Bundle()
                bundle.putSerializable("property", property)
                fragment.arguments = bundle
                mChangeFragmentCallback!!.changeFragment(fragment, true)
                // Reports step 3 to the host activity through the StateListener set in onAttach.
                callback!!.onValueChanged(3)
            }
        }
    }

    /**
     * Opens the spinner's dropdown as if the spinner itself had been tapped.
     */
    private fun openVacancyPicker(view: View) {
        spAvailableVacancy!!.performClick()
    }

    /**
     * Tapping the already selected option does nothing, because setSharing would clear the vacancy
     * count and the spinner choice.
     */
    private fun onSingleSharingClick(view: View) {
        if (sharingType != 0) setSharing(0)
    }

    private fun onDoubleSharingClick(view: View) {
        if (sharingType != 1) setSharing(1)
    }

    private fun onTripleSharingClick(view: View) {
        if (sharingType != 2) setSharing(2)
    }

    private fun onFourSharingClick(view: View) {
        if (sharingType != 3) setSharing(3)
    }

    /**
     * Tapping the already selected size does nothing, which skips the restyle and the keyboard
     * hide.
     */
    private fun onSmallSizeClick(view: View) {
        if (roomSizeType != 0) setRoomSize(0)
    }

    private fun onMediumSizeClick(view: View) {
        if (roomSizeType != 1) setRoomSize(1)
    }

    private fun onLargeSizeClick(view: View) {
        if (roomSizeType != 2) setRoomSize(2)
    }

    override fun createActivityObject() {
        this.mActivity = activity
    }

    /**
     * Host activity listener; it is never null after onAttach returns.
     */
    var callback: StateListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement StateListener, or attaching throws ClassCastException.
        callback = if (context is StateListener) {
            context
        } else {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    // Hides the soft keyboard from the window of the activity's focused view
    private fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var focusedView = activity.currentFocus
        if (focusedView == null) {
            // When nothing has focus, a new View is created so the call below still has a view to
            // read a window token from.
            focusedView = View(activity)
        }
        manager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Greys out all four sharing buttons, then highlights the one for sharingType 0 to 3 and loads
     * the vacancy options for that type. Any other value leaves none highlighted, sharingLabel
     * empty and only the prompt in the spinner. It always resets vacancyCount and the spinner to
     * the prompt, so a caller restoring a saved vacancy must do so afterwards.
     */
    private fun setSharing(sharingType: Int) {
        hideKeyboard(mActivity!!)
        this.sharingType = sharingType
        tvSingleSharing.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvDoubleSharing.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvTrippleSharing.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvFourSharing.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvSingleSharing.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvDoubleSharing.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvTrippleSharing.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvFourSharing.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        // The prompt is put back first so it stays at position 0 and every later position n stands
        // for a count of n.
        vacancyOptions.clear()
        vacancyOptions.add(getString(R.string.select_total_vacancy))
        sharingLabel = ""
        vacancyCount = 0
        var selectedVacancying: Array<String>? = null
        when (sharingType) {
            0 -> {
                tvSingleSharing.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvSingleSharing.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                sharingLabel = getString(R.string.single)
                selectedVacancying = resources.getStringArray(R.array.available_vacency_one)
            }
            1 -> {
                tvDoubleSharing.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvDoubleSharing.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                sharingLabel = getString(R.string.double_room)
                selectedVacancying = resources.getStringArray(R.array.available_vacency_two)
            }
            2 -> {
                tvTrippleSharing.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvTrippleSharing.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                sharingLabel = getString(R.string.triple)
                selectedVacancying = resources.getStringArray(R.array.available_vacency_three)
            }
            3 -> {
                tvFourSharing.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvFourSharing.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                sharingLabel = getString(R.string.four)
                selectedVacancying = resources.getStringArray(R.array.available_vacency_four)
            }
        }
        if (selectedVacancying != null) {
            vacancyOptions.addAll(selectedVacancying)
        }
        // Notified after the list is rebuilt so the spinner shows the new options before the
        // selection is reset.
        vacancyAdapter!!.notifyDataSetChanged()
        spAvailableVacancy!!.setSelection(0)
    }

    /**
     * Greys out all three size buttons, then highlights the one for sizeType 0 to 2 and sets its
     * label; any other value leaves roomSizeLabel empty.
     */
    private fun setRoomSize(sizeType: Int) {
        hideKeyboard(mActivity!!)
        roomSizeType = sizeType
        tvRoomSmall.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvRoomMedium.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvRoomLarge.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))

        tvRoomSmall.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvRoomMedium.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvRoomLarge.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        roomSizeLabel = ""
        when (sizeType) {
            0 -> {
                tvRoomSmall.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvRoomSmall.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                roomSizeLabel = getString(R.string.small_size)
            }
            1 -> {
                tvRoomMedium.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvRoomMedium.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                roomSizeLabel = getString(R.string.medium_size)
            }
            2 -> {
                tvRoomLarge.setTextColor(
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.white
                    )
                )
                tvRoomLarge.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                roomSizeLabel = getString(R.string.large_size)
            }
        }
    }

    /**
     * Checks sharing, then vacancy, then rent, reporting only the first failure. Rent must parse
     * as a whole number from 500 to 9999999: "450" fails the minimum, "12000" passes, and "abc"
     * becomes Long.MAX_VALUE and fails the maximum. Security deposit and size are stored without
     * checks. When forUpdation is false, a failure shows a snackbar and returns false without
     * storing anything. When forUpdation is true, the room is stored without validation.
     */
    private fun saveRoom(forUpdation: Boolean): Boolean {
        val rentFromUi = etRoomRent.text.toString().trim()
        val securityFromUi = etRoomSecurity.text.toString().trim()
        val errorMessage: String?
        val vacancy = vacancyCount
        if (TextUtils.isEmpty(sharingLabel)) {
            errorMessage = getString(R.string.select_room_sharing)
        } else if (vacancy == 0) {
            errorMessage = getString(R.string.select_room_vacancy)
        } else if (TextUtils.isEmpty(rentFromUi)) {
            errorMessage = getString(R.string.enter_room_rent)
        } else {
            val rentInt =
                (if (TextUtils.isEmpty(rentFromUi)) "0" else rentFromUi).toLongOrNull() ?: Long.MAX_VALUE
            if (rentInt < 500) {
                errorMessage = getString(R.string.min_rent)
            } else if (rentInt > 9999999) {
                errorMessage = getString(R.string.max_rent)
            } else {
                errorMessage = null
            }
        }
        // This local name hides the property field, so the lines below fill the new room and leave
        // the PropertyItem unchanged.
        val property = PropertyRoom()
        property.vacancy_type = vacancyCount.toString()
        property.rent = rentFromUi
        property.room_security = securityFromUi
        property.room_size = roomSizeLabel
        property.sharing = sharingLabel
        // Stores the selected amenity names as one string; showRoomDetails reads it back by
        // splitting on commas.
        property.amenities = amenitiesAdapter!!.joinSelectedAmenityNames()
        if (!forUpdation) {
            if (!TextUtils.isEmpty(errorMessage)) {
                if (errorMessage != null) {
                    DynamicLinkHelper.showSnackbar(
                        rootView,
                        errorMessage,
                        getString(R.string.okay)
                    )
                }
                return false
            }
            // Because currentRoom advances only after a save, roomList always holds at least
            // currentRoom - 1 rooms, so add places the room at index currentRoom - 1. Existing
            // rooms are replaced.
            if (roomList!!.size >= currentRoom) {
                roomList!![currentRoom - 1] = property;
            } else {
                roomList!!.add(property)
            }
            return true
        } else {
            if (roomList!!.size >= currentRoom) {
                roomList!![currentRoom - 1] = property;
            } else {
                roomList!!.add(property)
            }
            return true
        }
    }

    /**
     * Scrolls the form back to its top after the fields are cleared for a new room.
     */
    private fun scrollRoomDataToTopLater() {
        nsvRoomData.fullScroll(View.FOCUS_UP)
    }

    private fun scrollRoomDataToTop() {
        nsvRoomData.fullScroll(View.FOCUS_UP)
    }

    /**
     * Draws the step row for currentRoom. Earlier steps show a check icon on a yellow background,
     * the current step shows its number on a yellow circle in white, and the next step shows its
     * number on a white circle in black. Values outside 1 to 4 change nothing.
     */
    fun updateRoomStepIndicators() {
        when (currentRoom) {
            1 -> {
                // Step 1 chooses its title by room count, while steps 2 to 4 each use a fixed
                // title.
                if (property.roomsOnRentCount() == 1)
                    tvRoomDetails.text = getString(R.string.add_room_details)
                else
                    tvRoomDetails.text = getString(R.string.add_room_details_1)

                tvRoom1.visibility = View.VISIBLE
                ibCheck1.visibility = View.GONE
                rlStep1.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))

                tvRoom2.visibility = View.VISIBLE
                ibCheck2.visibility = View.GONE
                tvRoom2.setBackgroundResource(R.drawable.circle_bg_white)
                tvRoom2.setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            }
            2 -> {
                tvRoomDetails.text = getString(R.string.add_room_details_2)
                tvRoom1.visibility = View.GONE
                ibCheck1.visibility = View.VISIBLE
                rlStep1.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom2.visibility = View.VISIBLE
                ibCheck2.visibility = View.GONE
                tvRoom2.setBackgroundResource(R.drawable.circle_bg_yellow)
                rlStep2.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvRoom2.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))

                tvRoom3.visibility = View.VISIBLE
                ibCheck3.visibility = View.GONE
                tvRoom3.setBackgroundResource(R.drawable.circle_bg_white)
                tvRoom3.setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            }
            3 -> {
                tvRoomDetails.text = getString(R.string.add_room_details_3)
                tvRoom1.visibility = View.GONE
                ibCheck1.visibility = View.VISIBLE
                rlStep1.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom2.visibility = View.GONE
                ibCheck2.visibility = View.VISIBLE
                rlStep2.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom3.visibility = View.VISIBLE
                ibCheck3.visibility = View.GONE
                tvRoom3.setBackgroundResource(R.drawable.circle_bg_yellow)
                rlStep3.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvRoom3.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))

                tvRoom4.visibility = View.VISIBLE
                ibCheck4.visibility = View.GONE
                tvRoom4.setBackgroundResource(R.drawable.circle_bg_white)
                tvRoom4.setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
            }
            4 -> {
                tvRoomDetails.text = getString(R.string.add_room_details_4)
                tvRoom1.visibility = View.GONE
                ibCheck1.visibility = View.VISIBLE
                rlStep1.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom2.visibility = View.GONE
                ibCheck2.visibility = View.VISIBLE
                rlStep2.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom3.visibility = View.GONE
                ibCheck3.visibility = View.VISIBLE
                rlStep3.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))

                tvRoom4.visibility = View.VISIBLE
                ibCheck4.visibility = View.GONE
                tvRoom4.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvRoom4.setBackgroundResource(R.drawable.circle_bg_yellow)
            }
        }
    }

    // Views of the layout (were kotlinx.android.synthetic accessors).
    private val rootView: View get() = requireView().findViewById(R.id.rootView)
    /**
     * Each getter runs a fresh lookup through requireView, so it works only while the fragment's
     * view exists and throws IllegalStateException otherwise.
     */
    private val rvAmenities: RecyclerView get() = requireView().findViewById(R.id.rvAmenities)
    private val spAvailableVacancy: AppCompatSpinner get() = requireView().findViewById(R.id.spAvailableVacancy)
    private val ibSelectCity: ImageButton get() = requireView().findViewById(R.id.ibSelectCity)
    private val llRoomsSequence: LinearLayout get() = requireView().findViewById(R.id.llRoomsSequence)
    private val tvRoomDetails: AppCompatTextView get() = requireView().findViewById(R.id.tvRoomDetails)
    private val tvRoom1: AppCompatTextView get() = requireView().findViewById(R.id.tvRoom1)
    private val tvRoom2: AppCompatTextView get() = requireView().findViewById(R.id.tvRoom2)
    private val tvRoom3: AppCompatTextView get() = requireView().findViewById(R.id.tvRoom3)
    private val tvRoom4: AppCompatTextView get() = requireView().findViewById(R.id.tvRoom4)
    private val ibCheck1: ImageView get() = requireView().findViewById(R.id.ibCheck1)
    private val ibCheck2: ImageView get() = requireView().findViewById(R.id.ibCheck2)
    private val ibCheck3: ImageView get() = requireView().findViewById(R.id.ibCheck3)
    private val ibCheck4: ImageView get() = requireView().findViewById(R.id.ibCheck4)
    private val rlStep1: RelativeLayout get() = requireView().findViewById(R.id.rlStep1)
    private val rlStep2: RelativeLayout get() = requireView().findViewById(R.id.rlStep2)
    private val rlStep3: RelativeLayout get() = requireView().findViewById(R.id.rlStep3)
    private val rlText3: RelativeLayout get() = requireView().findViewById(R.id.rlText3)
    private val rlText4: RelativeLayout get() = requireView().findViewById(R.id.rlText4)
    private val etRoomRent: AppCompatEditText get() = requireView().findViewById(R.id.etRoomRent)
    private val etRoomSecurity: AppCompatEditText get() = requireView().findViewById(R.id.etRoomSecurity)
    private val nsvRoomData: NestedScrollView get() = requireView().findViewById(R.id.nsvRoomData)
    private val tvSingleSharing: AppCompatTextView get() = requireView().findViewById(R.id.tvSingleSharing)
    private val tvDoubleSharing: AppCompatTextView get() = requireView().findViewById(R.id.tvDoubleSharing)
    private val tvTrippleSharing: AppCompatTextView get() = requireView().findViewById(R.id.tvTrippleSharing)
    private val tvFourSharing: AppCompatTextView get() = requireView().findViewById(R.id.tvFourSharing)
    private val tvRoomSmall: AppCompatTextView get() = requireView().findViewById(R.id.tvRoomSmall)
    private val tvRoomMedium: AppCompatTextView get() = requireView().findViewById(R.id.tvRoomMedium)
    private val tvRoomLarge: AppCompatTextView get() = requireView().findViewById(R.id.tvRoomLarge)
    private val btNext: AppCompatButton get() = requireView().findViewById(R.id.btNext)
}
