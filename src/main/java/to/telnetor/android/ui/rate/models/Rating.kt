/*
 * Gives each of five rating levels a score from 1 to 5.
 */
package to.telnetor.android.ui.rate.models

enum class Rating(
    val value: Int,
) {
    Terrible(1),
    Bad(2),
    Norms(3),
    Good(4),
    Super(5)
}
