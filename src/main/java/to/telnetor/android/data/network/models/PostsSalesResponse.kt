/*
 * Nests a list of post sales, empty by default, inside Data, paired with an
 * ExtraOffsetTotalResponse.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostsSalesResponse(val data: Data, val extra: ExtraOffsetTotalResponse) {
    @Keep
    data class Data(val postsSales: List<PostSaleResponse> = emptyList())
}
