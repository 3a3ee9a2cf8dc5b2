/*
 * Extends LevelResponse with an ExternalApps value and a purchasedSubscription, passing its other
 * eleven constructor arguments straight to the parent. Unlike the parent, promos has no default
 * here, so every construction must pass it, even as null.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * purchasedSubscription is a var, so it starts null and can be set after construction.
 */
@Keep
class LevelFullResponse(
    id: String = "",
    deleted: Boolean = false,
    archivedAt: Long? = null,
    isArchived: Boolean = false,
    promos: List<PromoResponse>?,
    createdAt: Long = 0,
    ownerId: String = "",
    data: List<PostUnitResponse> = emptyList(),
    name: String = "",
    parentId: String? = null,
    currencyPrices: Map<String, BigDecimal> = emptyMap(),
    val externalApps: ExternalApps = ExternalApps(),
    var purchasedSubscription: FreshResponse? = null
) : LevelResponse(
    id = id,
    deleted = deleted,
    archivedAt = archivedAt,
    isArchived = isArchived,
    promos = promos,
    createdAt = createdAt,
    ownerId = ownerId,
    data = data,
    name = name,
    parentId = parentId,
    currencyPrices = currencyPrices
)
