/*
 * Suspends while sending the CLOSE_PIP root command through the view model's eventChannel.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.closePipAction() {
    eventChannel.send(RootCommand.CLOSE_PIP)
}
