/*
 * Pairs a list of donation sales, empty by default, with an ExtraOffsetTotalResponse held in
 * extra.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogDonationsResponse(
    val data: Data,
    val extra: ExtraOffsetTotalResponse,
) {
    @Keep
    data class Data(
        val donationsSales: List<DonationResponse> = emptyList(),
    )
}
