/*
 * Enumerates authentication source kinds; ordinals follow declaration order, so reordering them
 * changes their ordinals.
 */
package to.telnetor.android.domain.models

enum class AuthSourceType {
    UNKNOWN,
    PHONE,
    VK,
}
