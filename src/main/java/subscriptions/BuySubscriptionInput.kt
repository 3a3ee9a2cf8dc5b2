/*
 * Holds the blog and level server ids for a subscription purchase. Equality, hashing and text are
 * built from both ids, so two inputs with the same pair act as one key.
 */
package subscriptions

class BuySubscriptionInput(
    val blogServerId: String,
    val levelServerId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BuySubscriptionInput) return false

        if (blogServerId != other.blogServerId) return false
        if (levelServerId != other.levelServerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = blogServerId.hashCode()
        // This is a 31-multiplier combine, so swapping the two ids usually yields a different
        // hash.
        result = 31 * result + levelServerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuySubscriptionInput(blogServerId=$blogServerId, levelServerId=$levelServerId)"
    }
}
