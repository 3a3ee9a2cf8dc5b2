/*
 * A VideoStreamAction holding blog and level server ids; toString prints both.
 */
package to.telnetor.android.ui.videostream

data class BuySubscription(
    val blogServerId: String,
    val levelServerId: String,
) : VideoStreamAction {
    override fun toString(): String {
        return "BuySubscription(blogServerId=$blogServerId, levelServerId=$levelServerId)"
    }
}
