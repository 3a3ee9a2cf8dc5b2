/*
 * Describes one answer option with its text, vote counter, fraction and voters, and exposes its id
 * through Identifiable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

/**
 * Every field defaults, so OptionResponse() yields an empty option with zero count and fraction.
 */
@Keep
data class OptionResponse(
    override val id: String = "",
    val text: String = "",
    val counter: Int = 0,
    val fraction: Float = 0f,
    val voters: ExtraContainerResponse<VotersResponse> = ExtraContainerResponse(VotersResponse()),
) : Identifiable
