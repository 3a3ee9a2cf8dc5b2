/*
 * Answers a decoder question for the MIME type held in the helper's primary value, with the kind
 * code choosing the question when invoked. Kinds 0 and 2 and any other value delegate to
 * NotificationHelper.hasDecoder with no implementation filter, HW and SW respectively. Kind 1
 * instead builds one DecoderInfo per codec returned for the type, copying each profile/level pair
 * from that codec's capabilities.
 */
package codec

import android.media.MediaCodecInfo
import android.os.Build
import app.db.query.NotificationHelper
import app.ui.helpers.AppHelpers

class DecoderInfoProvider(
    private val source: NotificationHelper<out Any?>,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Every branch casts primary to String, so any other value throws ClassCastException
            // here.
            0 -> NotificationHelper.hasDecoder(source.primary as String, null)
            1 -> {
                val type = source.primary as String
                AppHelpers.findCodecsForMime(type).map {
                    val caps = it.getCapabilitiesForType(type)
                    DecoderInfo(
                        it.name,
                        // Software/hardware flags are only available from API 29
                        if (Build.VERSION.SDK_INT >= 29) {
                            when {
                                // The software-only check runs first, so a codec reporting both
                                // flags is classed as SW.
                                it.isSoftwareOnly -> DecoderImplementation.SW
                                it.isHardwareAccelerated -> DecoderImplementation.HW
                                else -> DecoderImplementation.UNKNOWN
                            }
                        } else {
                            DecoderImplementation.UNKNOWN
                        },
                        caps.profileLevels
                            .map { DecoderProfileLevel(it.profile, it.level) }
                            .toCollection(ArrayList())
                    )
                }
            }
            2 -> NotificationHelper.hasDecoder(source.primary as String, DecoderImplementation.HW)
            else -> NotificationHelper.hasDecoder(source.primary as String, DecoderImplementation.SW)
        }
    }
}
