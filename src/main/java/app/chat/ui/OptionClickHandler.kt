/*
 * Wraps the dispatcher as a one-argument callback that always passes its fixed option index first.
 */
package app.chat.ui

import app.dispatch.LambdaDispatcher

class OptionClickHandler(
    private val onOptionClick: LambdaDispatcher,
    private val optionIndex: Int
) : Function1<OptionValue, Unit> {
    override fun invoke(it: OptionValue) {
        onOptionClick(optionIndex, it)
    }
}
