package app.ui6

import kotlin.jvm.functions.Function0
import util.MonthHolder

/**
 * Mutates the shared MonthHolder in place, so each call steps from whatever month it currently
 * holds.
 */
class MonthChangeAction(
    val monthHolder: MonthHolder,
    val direction: Int,
) : Function0<Unit> {
    // 0 steps one month back, any other value one month forward
    override operator fun invoke() {
        when (direction) {
            0 -> monthHolder.month = monthHolder.month.minusMonths(1)
            else -> monthHolder.month = monthHolder.month.plusMonths(1)
        }
    }
}
