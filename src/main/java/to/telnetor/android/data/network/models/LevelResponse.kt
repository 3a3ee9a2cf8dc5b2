/*
 * Base level record that meets Identifiable through its id and is open so LevelFullResponse can
 * add fields. Every parameter has a default, so a bare instance has a blank id and a createdAt of
 * zero.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable
import java.math.BigDecimal

@Keep
open class LevelResponse(
    override val id: String = "",
    val deleted: Boolean = false,
    val archivedAt: Long? = null,
    val isArchived: Boolean = false,
    val promos: List<PromoResponse>? = null,
    val createdAt: Long = 0,
    val ownerId: String = "",
    val data: List<PostUnitResponse> = emptyList(),
    val name: String = "",
    val parentId: String? = null,
    val currencyPrices: Map<String, BigDecimal> = emptyMap()
) : Identifiable
