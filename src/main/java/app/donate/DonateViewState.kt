/*
 * Immutable header state: avatar URL, display name and showSmiles flag.
 */
package app.donate

data class DonateViewState(
    val avatarUrl: String,
    val name: String,
    val showSmiles: Boolean,
)
