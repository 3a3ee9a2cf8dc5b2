/*
 * Sends a LevelsViewModel event chosen by kind: kinds 0 and 1 send a constant object and ignore
 * the level id, and any other kind requests buying that level.
 */
package app.author.ui

import app.author.coroutines.BuyLevelSubscription
import app.author.coroutines.CommentsRepository
import app.author.coroutines.PageResult
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelEventSender(
  val model: LevelsViewModel,
  val kind: Int,
) : (String) -> Unit {
  override fun invoke(levelId: String) {
    when (kind) {
      0 -> model.handleLevelsEvent(PageResult)
      1 -> model.handleLevelsEvent(CommentsRepository)
      else -> model.handleLevelsEvent(BuyLevelSubscription(levelId))
    }
  }
}
