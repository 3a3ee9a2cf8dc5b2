/*
 * True when this device's codename is in Av1Codecs.codecsWhichReportsFalsehoodAboutFullAV1Support.
 */
package one.video.exo.utils

import codecs.Av1Codecs

internal val isAv1DevicesSWCodecsSupported: () -> Boolean = {
    Av1Codecs.codecsWhichReportsFalsehoodAboutFullAV1Support.contains(DecoderUtils.deviceCodename)
}
