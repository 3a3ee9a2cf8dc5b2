package app.cache.entities

import android.util.Log
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.CheckMediaAccessResponse
import to.telnetor.android.domain.models.MediaAccessStatus

/**
 * Access needs hasAccess. An OK status also needs an end time later than now, and a
 * missing end time counts as still allowed.
 */
fun isAccessible(audio: MediaAccessible): Boolean {
    if (!audio.hasAccess) {
        return false
    }

    when (audio.accessStatus) {
        null -> Unit
        MediaAccessStatus.OK -> {
            audio.accessAllowedEndTime?.let { endTime ->
                if (endTime <= AppHelpers.timeProvider.now()) {
                    return false
                }
            }
        }
        else -> {
            Log.e("TelnetorMediaAccess", "inconsistency between hasAccess & accessStatus $audio")
        }
    }

    return true
}

/**
 * Converts seconds to millis, so 90 becomes 90000. A till value takes priority over isForever, and
 * forever maps to Long.MAX_VALUE so it outlasts any now().
 */
fun toAccessTillMillis(response: CheckMediaAccessResponse.Item): Long? {
    response.hasAccessTill?.let {
        return it * 1000
    }
    if (response.isForever) {
        return Long.MAX_VALUE
    }
    return null
}
