/*
 * Pairs each comment order with the lowercase string held in its value.
 */
package to.telnetor.android.data.network.models

enum class PostCommentsOrder(val value: String) {
    TOP("top"),
    BOTTOM("bottom")
}
