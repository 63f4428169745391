package app.data.repository

import com.obnozo.ui.pojo.SubmitPostResponse

/**
 * post-full-flat: the 36 fields of SubmitFullFlatJob, in postFullFlat order, then version name, code
 * and "android".
 */
suspend fun PostApiHolder.submitFullFlat(action: String,
                                        size: String,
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
                                        availableFromDate: String): SubmitPostResponse =
        postApi.postFullFlat(action, size, address, latitude, longitude, totalRent, totalSecurity, furnishing, carpetArea, noOfBalconies, noOfWashrooms, totalFloors, propertyFloor, description, amenities, propertyId, propertyType, zipCode, lookingFor, preferences, streetNo, route, neighborhood, sublocalityLevel1, sublocality, locality, areaLevel1, areaLevel2, country, political, contactNo, isShowMobileNo, photos, city, availableFrom, availableFromDate, versionName, versionCode.toString(), "android")

/**
 * post-sharing-flat: propertyField01..38 are the fields of postSharingFlat in its order (action,
 * size, rooms_on_rent, address, ..., available_from_date), then version name, code and "android".
 */
suspend fun PostApiHolder.submitProperty(
        propertyField01: String, propertyField02: String, propertyField03: String, propertyField04: String, propertyField05: String, propertyField06: String, propertyField07: String, propertyField08: String, propertyField09: String, propertyField10: String,
        propertyField11: String, propertyField12: String, propertyField13: String, propertyField14: String, propertyField15: String, propertyField16: String, propertyField17: String, propertyField18: String, propertyField19: String, propertyField20: String,
        propertyField21: String, propertyField22: String, propertyField23: String, propertyField24: String, propertyField25: String, propertyField26: String, propertyField27: String, propertyField28: String, propertyField29: String, propertyField30: String,
        propertyField31: String, propertyField32: String, propertyField33: String, propertyField34: String, propertyField35: String, propertyField36: String, propertyField37: String, propertyField38: String): SubmitPostResponse =
        postApi.postSharingFlat(propertyField01, propertyField02, propertyField03, propertyField04, propertyField05, propertyField06, propertyField07, propertyField08, propertyField09, propertyField10, propertyField11, propertyField12, propertyField13, propertyField14, propertyField15, propertyField16, propertyField17, propertyField18, propertyField19, propertyField20, propertyField21, propertyField22, propertyField23, propertyField24, propertyField25, propertyField26, propertyField27, propertyField28, propertyField29, propertyField30, propertyField31, propertyField32, propertyField33, propertyField34, propertyField35, propertyField36, propertyField37, propertyField38, versionName, versionCode.toString(), "android")
