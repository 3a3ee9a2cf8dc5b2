/*
 * Creates a view model chosen by kind: kind 0 gives a LevelsViewModel and any other kind a
 * TargetViewModel. Both are built from the held repository and the application instance, and the
 * creation extras are never read.
 */
package app.author.ui

import app.cache.entities.BlogIdImpl
import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import z2.CreationExtras

class ViewModelInitializer(
  val repository: BlogIdImpl,
  val kind: Int,
) : (CreationExtras) -> Any {
  override fun invoke(extras: CreationExtras): Any {
    return when (kind) {
      0 -> {
        LevelsViewModel(repository, AppHelpers.getApplicationInstance())
      }
      else -> {
        TargetViewModel(repository, AppHelpers.getApplicationInstance())
      }
    }
  }
}
