package blacklist

import app.theme3.BlacklistAction

/** Asks the blacklist view model to load the list again (the retry of the error view). */
object Reload : BlacklistAction()
