/*
 * A non-null FilterResult dismisses the modal adapter, then passes its filter to onApply; null
 * does nothing.
 */
package to.telnetor.android.ui.author.screens.filter

import android.content.Context
import filters.FilterResult
import to.telnetor.android.ui.components.modals.ModalAdapter

fun Context.applyFilterResult(
	result: FilterResult?,
	adapter: ModalAdapter,
	onApply: (Any) -> Any,
) {
	val filterResult = result

	if (filterResult is FilterResult) {
		adapter.dismiss()

		onApply(filterResult.filter)
	}
}
