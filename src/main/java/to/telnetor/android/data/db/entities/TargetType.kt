/*
 * Three target kinds, with UNKNOWN as the first, ordinal zero.
 */
package to.telnetor.android.data.db.entities

enum class TargetType {
    UNKNOWN,
    MONEY,
    SUBSCRIBERS
}
