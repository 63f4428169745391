/*
 * Posts a PG or hostel listing through postApi.postPgHostel and returns the SubmitPostResponse.
 * The PostApiHolder extension takes thirty-seven strings and passes them in order to
 * submitPgHostelContinuation. That function forwards them unchanged as the first thirty-seven
 * arguments and appends versionName, versionCode as text and "android", forty arguments in all.
 * Nothing is parsed or validated, so fields such as latitude, price or pincode arrive as whatever
 * text the caller gave. The call is not wrapped in safeApiCall, so errors from the API propagate
 * out of both functions.
 */
package app.data.repository

import com.obnozo.ui.pojo.SubmitPostResponse

/**
 * All forty arguments reach postPgHostel by position, and every one is a String, so the compiler
 * cannot catch a value placed in the wrong slot. Adding or removing a field means changing this
 * signature, the argument list below and the extension's call together, keeping the same position
 * in all three. For example, inserting a field after carpetArea in only one list shifts amenities
 * and every later value by one. The three client fields always go last and are read from the
 * holder at call time, not supplied by the caller.
 */
suspend fun submitPgHostelContinuation(postRepository: PostApiHolder,
                                       userId: String,
                                       accommodation_title: String, property_name: String, purpose: String, propertyType: String, bhkType: String, bathroomType: String, balconyType: String, carpetArea: String, amenities: String, suitableFor: String,
                                       floorUpDown: String, lift: String, nearby_places: String, parking: String, property_desc: String, image_path: String, video_path: String,
                                       unitType: String, streetName: String, area: String, pincode: String, latitude: String, longitude: String, personShare: String, price: String, furnishStatus: String, bathroom: String, balcony: String, flatmatePrefer: String,
                                       preferBoys: String, preferGirls: String, superBuildarea: String, availableFor: String, leaseType: String, waterAvail: String, includeProp: String): SubmitPostResponse = postRepository.postApi.postPgHostel(userId, accommodation_title, property_name, purpose, propertyType, bhkType, bathroomType, balconyType, carpetArea, amenities, suitableFor, floorUpDown, lift, nearby_places, parking, property_desc, image_path, video_path, unitType, streetName, area, pincode, latitude, longitude, personShare, price, furnishStatus, bathroom, balcony, flatmatePrefer, preferBoys, preferGirls, superBuildarea, availableFor, leaseType, waterAvail, includeProp, postRepository.versionName, postRepository.versionCode.toString(), "android")

/** The PG/hostel submit job's call, in postPgHostel order. */
suspend fun PostApiHolder.submitPgHostel(action: String,
                                         address: String,
                                         latitude: String,
                                         longitude: String,
                                         totalRent: String,
                                         totalSecurity: String,
                                         furnishing: String,
                                         carpetArea: String,
                                         noOfBalconies: String,
                                         noOfWashrooms: String,
                                         totalFloors: String,
                                         propertyFloor: String,
                                         description: String,
                                         amenities: String,
                                         propertyId: String,
                                         room: String,
                                         propertyType: String,
                                         zipCode: String,
                                         lookingFor: String,
                                         preferences: String,
                                         streetNo: String,
                                         route: String,
                                         neighborhood: String,
                                         sublocalityLevel1: String,
                                         sublocality: String,
                                         locality: String,
                                         areaLevel1: String,
                                         areaLevel2: String,
                                         country: String,
                                         political: String,
                                         contactNo: String,
                                         isShowMobileNo: String,
                                         photos: String,
                                         city: String,
                                         availableFrom: String,
                                         availableFromDate: String,
                                         rentIncludingFood: String): SubmitPostResponse =
        submitPgHostelContinuation(this, action, address, latitude, longitude, totalRent, totalSecurity, furnishing, carpetArea, noOfBalconies, noOfWashrooms, totalFloors, propertyFloor, description, amenities, propertyId, room, propertyType, zipCode, lookingFor, preferences, streetNo, route, neighborhood, sublocalityLevel1, sublocality, locality, areaLevel1, areaLevel2, country, political, contactNo, isShowMobileNo, photos, city, availableFrom, availableFromDate, rentIncludingFood)
