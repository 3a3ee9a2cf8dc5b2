/*
 * Describes a donation as a sealed hierarchy whose base holds the shared fields, while the
 * abstract type maps each subclass to one DonationType. Every constructor parameter has a default,
 * so any variant can be built with no arguments, and UnknownDonationResponse is one shared
 * instance holding only the base defaults. Each subclass forwards the common values to the base
 * and adds only what its kind needs: a target, a post, and an optional blog.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
sealed class DonationResponse(
    val id: String = "",
    val createdAt: Long = 0,
    val amount: BigDecimal = BigDecimal.ZERO,
    val targetId: String? = null,
    val bloggerId: String = "",
    val user: UserExtendedResponse = UserExtendedResponse()
) {
    /**
     * Each subclass computes this in a getter rather than storing it, so it is never a constructor
     * field.
     */
    abstract val type: DonationType

    @Keep
    object UnknownDonationResponse : DonationResponse() {
        override val type: DonationType
            get() = DonationType.UNKNOWN
    }

    @Keep
    class TargetDonationResponse(
        id: String = "",
        createdAt: Long = 0,
        amount: BigDecimal = BigDecimal.ZERO,
        targetId: String? = null,
        bloggerId: String = "",
        user: UserExtendedResponse = UserExtendedResponse(),
        val target: TargetResponse = TargetResponse(),
        val blog: BlogSimpleResponse? = null
    ) : DonationResponse(id, createdAt, amount, targetId, bloggerId, user) {
        override val type: DonationType
            get() = DonationType.TARGET
    }

    @Keep
    class PostDonationResponse(
        id: String = "",
        createdAt: Long = 0,
        amount: BigDecimal = BigDecimal.ZERO,
        targetId: String? = null,
        bloggerId: String = "",
        user: UserExtendedResponse = UserExtendedResponse(),
        val post: PostInfoResponse = PostInfoResponse(),
        val blog: BlogSimpleResponse? = null
    ) : DonationResponse(id, createdAt, amount, targetId, bloggerId, user) {
        override val type: DonationType
            get() = DonationType.POST
    }

    /**
     * Dialog and author donations take bloggerId and targetId before createdAt, unlike the base,
     * so positional calls must follow this order.
     */
    @Keep
    class DialogDonationResponse(
        id: String = "",
        bloggerId: String = "",
        targetId: String? = null,
        createdAt: Long = 0,
        amount: BigDecimal = BigDecimal.ZERO,
        user: UserExtendedResponse = UserExtendedResponse(),
        val blog: BlogSimpleResponse? = null
    ) : DonationResponse(id, createdAt, amount, targetId, bloggerId, user) {
        override val type: DonationType
            get() = DonationType.DIALOG
    }

    @Keep
    class AuthorDonationResponse(
        id: String = "",
        bloggerId: String = "",
        targetId: String? = null,
        createdAt: Long = 0,
        amount: BigDecimal = BigDecimal.ZERO,
        user: UserExtendedResponse = UserExtendedResponse(),
        val blog: BlogSimpleResponse? = null
    ) : DonationResponse(id, createdAt, amount, targetId, bloggerId, user) {
        override val type: DonationType
            get() = DonationType.AUTHOR
    }
}
