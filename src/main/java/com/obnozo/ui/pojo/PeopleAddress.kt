/*
 * Holds an address with its latitude and longitude as strings, and implements Serializable so
 * instances can be Java-serialized.
 */
package com.obnozo.ui.pojo

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class PeopleAddress(
   var id: String = "",
   var requirement_id: String = "",
   var address: String = "",
   var latitude: String = "",
   var longitude: String = ""):Serializable {

   /**
    * Builds a new JSONObject on each call, filled from address, latitude and longitude only; id
    * and requirement_id are not included.
    */
   fun toJSONObject(): JSONObject {
      val jsonObject = JSONObject()
      try {
         jsonObject.put("address", address)
         jsonObject.put("latitude", latitude)
         jsonObject.put("longitude", longitude)
         // The remaining address-part keys are always written as empty strings.
         jsonObject.put("zip_code", "")
         jsonObject.put("street_no", "")
         jsonObject.put("route", "")
         jsonObject.put("neighborhood", "")
         jsonObject.put("sublocality_level1", "")
         jsonObject.put("sublocality", "")
         jsonObject.put("locality", "")
         jsonObject.put("area_level_1", "")
         jsonObject.put("area_level_2", "")
         jsonObject.put("country", "")
         jsonObject.put("political", "")
      } catch (exc: Exception) {
         // After an exception is logged, whatever keys were already put are still returned.
         Log.d("Exc. in json", exc.toString())
      }
      return jsonObject
   }
}
