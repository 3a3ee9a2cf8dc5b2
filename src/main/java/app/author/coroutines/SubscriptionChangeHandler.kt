/*
 * Acts only on true: the first true runs LoadSubscriptionState with notifyChanges on and sets the
 * shared flag, so later trues run it with notifyChanges off.
 */
package app.author.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class SubscriptionChangeHandler(private val changeFlag: Ref.BooleanRef, private val viewModel: AuthorViewModel) {
  suspend fun onChanged(isEnabled: Boolean) {
    if (isEnabled) {
      val notifyChanges = !changeFlag.element
      changeFlag.element = true
      coroutineScope {
        LoadSubscriptionState(viewModel, notifyChanges).run(scope = this)
      }
    }
  }
}
