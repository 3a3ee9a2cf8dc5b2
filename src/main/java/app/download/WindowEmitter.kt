/*
 * Orders the indices around startIndex, leaving startIndex itself out. With startIndex 2 among
 * five items it yields 1,0,4,3, or 3,4,0,1 when reversed.
 */
package app.download

import kotlin.jvm.internal.Ref

fun windowEmitter(
    startIndex: Int,
    items: List<*>,
    isReversed: Ref.BooleanRef
): Sequence<Int> = sequence {
    val endRange = (startIndex + 1) until items.size
    val startRange = 0 until startIndex

    if (!isReversed.element) {
        yieldAll(startRange.reversed())
        yieldAll(endRange.reversed())
    } else {
        yieldAll(endRange)
        yieldAll(startRange)
    }
}
