/*
 * Holds a period's initial bounds and optional overriding ones.
 */
package app.events4

data class PeriodFilter(
    val initialFrom: Long,
    val initialTo: Long,
    val from: Long? = null,
    val to: Long? = null
) {

    /**
     * A null bound, or one equal to its initial value, counts as unchanged.
     */
    fun isInitial() = (from == null || from == initialFrom) &&
            (to == null || to == initialTo)

}
