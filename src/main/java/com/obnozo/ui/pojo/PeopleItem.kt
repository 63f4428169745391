/*
 * Holds one listing record, with its poster's profile fields, as plain strings, and each property
 * has a default so an instance can be built empty and filled in field by field. Two helpers shape
 * values for display: one blanks a views text of exactly "0 View", the other title-cases the full
 * name word by word. equals, hashCode and toString are written out by hand over the same full set
 * of constructor properties, including the nested roomData list, so the three stay consistent with
 * one another.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

/**
 * is_featured and fav_status default to "0", while the other strings default to empty; role is the
 * only nullable string. Serializing an instance with a non-null roomData also writes each
 * PeopleAddress element, so those elements must be serializable too.
 */
data class PeopleItem(
    var id: String = "",
    var user_id: String = "",
    var city: String = "",
    var furnishing: String = "",
    var sharing: String = "",
    var looking_for: String = "",
    var rent: String = "",
    var preferences: String = "",
    var description: String = "",
    var contact_no: String = "",
    var is_show_mobile_no: String = "",
    var available_from: String = "",
    var availableFromDate: String = "",
    var created_at: String = "",
    var modified_date: String = "",
    var is_featured: String = "0",
    var admin_status: String = "",
    var owner_status: String = "",
    var views: String = "",
    var is_deleted: String = "",
    var interested_in: String = "",
    var flat_size: String = "",
    var amenities: String = "",
    var full_name: String = "",
    var role: String? = "",
    var social_profile: String = "",
    var profile: String = "",
    var fcm_token: String = "",
    var is_login: String = "",
    var mobile: String = "",
    var time_ago: String = "",
    var fav_status: String = "0",
    var roomData: ArrayList<PeopleAddress>? = null
) : Serializable {

    /**
     * Only the exact text "0 View" is blanked; "0 Views", "0" or " 0 View" are returned unchanged.
     */
    fun fetchItemViews(): String = if (views == "0 View") "" else views

    // Title-cases the first letter of each word and lower-cases the rest.
    fun fetchUserFullName(): String {
        // Characters are read from the untouched str but written into the builder at the same
        // index, which works because setCharAt never changes the length.
        val str = full_name
        val stringBuilder = StringBuilder(str)
        val len = stringBuilder.length
        var x = 0
        // An empty full_name skips the loop and comes back as "".
        if (len > 0) {
            // Starting with found set to true makes the first non-whitespace character title-cased
            // even when there is no leading space.
            var found = true
            while (x < len) {
                val c = str[x]
                // Only characters that Character.isWhitespace accepts start a new word, so "jOHN
                // o'NEIL-smith" becomes "John  O'neil-smith": runs of spaces are kept, and letters
                // after an apostrophe or hyphen are lower-cased.
                if (Character.isWhitespace(c)) {
                    found = true
                } else {
                    if (found) {
                        stringBuilder.setCharAt(x, Character.toTitleCase(c))
                        found = false
                    } else {
                        stringBuilder.setCharAt(x, Character.toLowerCase(c))
                    }
                }
                x++
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Two items are equal only when every property matches, so items with the same id but a
     * different time_ago or fav_status are not equal; roomData is compared with list equality,
     * which checks size, order and each element's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleItem) return false

        if (id != other.id) return false
        if (user_id != other.user_id) return false
        if (city != other.city) return false
        if (furnishing != other.furnishing) return false
        if (sharing != other.sharing) return false
        if (looking_for != other.looking_for) return false
        if (rent != other.rent) return false
        if (preferences != other.preferences) return false
        if (description != other.description) return false
        if (contact_no != other.contact_no) return false
        if (is_show_mobile_no != other.is_show_mobile_no) return false
        if (available_from != other.available_from) return false
        if (availableFromDate != other.availableFromDate) return false
        if (created_at != other.created_at) return false
        if (modified_date != other.modified_date) return false
        if (is_featured != other.is_featured) return false
        if (admin_status != other.admin_status) return false
        if (owner_status != other.owner_status) return false
        if (views != other.views) return false
        if (is_deleted != other.is_deleted) return false
        if (interested_in != other.interested_in) return false
        if (flat_size != other.flat_size) return false
        if (amenities != other.amenities) return false
        if (full_name != other.full_name) return false
        if (role != other.role) return false
        if (social_profile != other.social_profile) return false
        if (profile != other.profile) return false
        if (fcm_token != other.fcm_token) return false
        if (is_login != other.is_login) return false
        if (mobile != other.mobile) return false
        if (time_ago != other.time_ago) return false
        if (fav_status != other.fav_status) return false
        if (roomData != other.roomData) return false

        return true
    }

    /**
     * Folds each property's hash in with a multiplier of 31, with a null role or roomData adding
     * 0, so items that equals accepts always get the same hash. Because every property is var,
     * changing a field after the item is stored as a key in a hash-based set or map changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + user_id.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + furnishing.hashCode()
        result = 31 * result + sharing.hashCode()
        result = 31 * result + looking_for.hashCode()
        result = 31 * result + rent.hashCode()
        result = 31 * result + preferences.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + contact_no.hashCode()
        result = 31 * result + is_show_mobile_no.hashCode()
        result = 31 * result + available_from.hashCode()
        result = 31 * result + availableFromDate.hashCode()
        result = 31 * result + created_at.hashCode()
        result = 31 * result + modified_date.hashCode()
        result = 31 * result + is_featured.hashCode()
        result = 31 * result + admin_status.hashCode()
        result = 31 * result + owner_status.hashCode()
        result = 31 * result + views.hashCode()
        result = 31 * result + is_deleted.hashCode()
        result = 31 * result + interested_in.hashCode()
        result = 31 * result + flat_size.hashCode()
        result = 31 * result + amenities.hashCode()
        result = 31 * result + full_name.hashCode()
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + social_profile.hashCode()
        result = 31 * result + profile.hashCode()
        result = 31 * result + fcm_token.hashCode()
        result = 31 * result + is_login.hashCode()
        result = 31 * result + mobile.hashCode()
        result = 31 * result + time_ago.hashCode()
        result = 31 * result + fav_status.hashCode()
        result = 31 * result + (roomData?.hashCode() ?: 0)
        return result
    }

    /**
     * A null roomData prints as "null", and a non-null list prints through its own toString.
     */
    override fun toString(): String {
        return "PeopleItem(id=$id, user_id=$user_id, city=$city, furnishing=$furnishing, sharing=$sharing, looking_for=$looking_for, rent=$rent, preferences=$preferences, description=$description, contact_no=$contact_no, is_show_mobile_no=$is_show_mobile_no, available_from=$available_from, availableFromDate=$availableFromDate, created_at=$created_at, modified_date=$modified_date, is_featured=$is_featured, admin_status=$admin_status, owner_status=$owner_status, views=$views, is_deleted=$is_deleted, interested_in=$interested_in, flat_size=$flat_size, amenities=$amenities, full_name=$full_name, role=$role, social_profile=$social_profile, profile=$profile, fcm_token=$fcm_token, is_login=$is_login, mobile=$mobile, time_ago=$time_ago, fav_status=$fav_status, roomData=$roomData)"
    }



}
