/*
 * Holds an advertising value with maxCount and a checked flag.
 */
package post.state

data class AdvertisingState(
    val value: String,
    val maxCount: Int,
    val checked: Boolean
)
