/*
 * Captures Map<String, PlayerUrlType> at runtime, so Gson builds PlayerUrlType values rather than
 * generic maps.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

import to.telnetor.android.data.network.models.PlayerUrlType

class VideoFileUrlsType : TypeToken<Map<String, PlayerUrlType>>() {
}
