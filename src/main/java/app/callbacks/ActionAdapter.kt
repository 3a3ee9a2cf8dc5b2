package app.callbacks

import app.attachment.AttachmentType
import zalmetix.SelectPeriod
import app.lambda.SheetStateHolder

/** Hides the sheet of [target] where the value asks for it, then passes the value on to [callback]; [kind] selects the value type. */
class ActionAdapter(
    val target: SheetStateHolder,
    val callback: (Any?) -> Unit,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val event = p1 as ViewAction
                // Only these two event types hide the sheet; every event, hiding or not, still
                // reaches the callback.
                if (event is FirstEvent || event is SecondEvent) {
                    target.hide()
                }
                callback(event)
            }
            1 -> {
                // The sheet hides even for a null or open-ended range, so closing without a full
                // selection sends nothing.
                val range = p1 as Pair<Long?, Long?>?
                target.hide()
                // Only a range with both ends set is passed on
                if (range?.first != null && range.second != null) {
                    val start = range.first!!
                    val end = range.second!!
                    callback(SelectPeriod(start, end))
                }
            }
            2 -> {
                val result = p1 as Boolean
                target.hide()
                callback(result)
            }
            else -> {
                val result = p1 as AttachmentType
                target.hide()
                callback(result)
            }
        }
    }
}
