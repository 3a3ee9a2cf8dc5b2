/*
 * Turns untyped callback input into search events, choosing how to read the input by kind.
 */
package app.search

import android.net.Uri
import app.comment.actions.AttachImagesPicked
import dimens.EventHandler

class SearchActionDispatcher(private val actions: EventHandler, private val kind : Int) : (Any?) -> Unit {
	override fun invoke(input: Any?) {
		when(kind) {
			// Kind 0 expects a String query.
			0-> {
				val newValue = input as String
				actions.dispatch(SearchQueryChanged(newValue))
			}
			else-> {
				val imagesUri = input as List<Uri>
				if (imagesUri.isNotEmpty()) {
					actions.dispatch(AttachImagesPicked(imagesUri))
				}
			}
		}
	}
}
