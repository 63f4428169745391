package app.data.repository

import com.obnozo.ui.pojo.SubmitPostResponse

/**
 * All 37 values are Strings passed by position into postPgHostel, so a reordered parameter
 * compiles yet lands in the wrong field. Coordinates, price and areas travel as text, with no
 * parsing or checks here. Version name, code and "android" are added last.
 */
suspend fun submitPgHostelContinuation(postRepository: PostApiHolder,
                                       userId: String,
                                       accommodation_title: String, property_name: String, purpose: String, propertyType: String, bhkType: String, bathroomType: String, balconyType: String, carpetArea: String, amenities: String, suitableFor: String,
                                       floorUpDown: String, lift: String, nearby_places: String, parking: String, property_desc: String, image_path: String, video_path: String,
                                       unitType: String, streetName: String, area: String, pincode: String, latitude: String, longitude: String, personShare: String, price: String, furnishStatus: String, bathroom: String, balcony: String, flatmatePrefer: String,
                                       preferBoys: String, preferGirls: String, superBuildarea: String, availableFor: String, leaseType: String, waterAvail: String, includeProp: String): SubmitPostResponse = postRepository.postApi.postPgHostel(userId, accommodation_title, property_name, purpose, propertyType, bhkType, bathroomType, balconyType, carpetArea, amenities, suitableFor, floorUpDown, lift, nearby_places, parking, property_desc, image_path, video_path, unitType, streetName, area, pincode, latitude, longitude, personShare, price, furnishStatus, bathroom, balcony, flatmatePrefer, preferBoys, preferGirls, superBuildarea, availableFor, leaseType, waterAvail, includeProp, postRepository.versionName, postRepository.versionCode.toString(), "android")
