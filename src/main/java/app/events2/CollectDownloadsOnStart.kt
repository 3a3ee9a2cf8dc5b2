/*
 * Hands playerRepository.downloads and the SetPlaybackPosition constructor reference to A0_2.j on
 * start.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal suspend inline fun LoggedInRootViewModelImpl.collectDownloadsOnStart() {
    app.channel.A0_2.j(playerRepository.downloads, ::SetPlaybackPosition)
}
