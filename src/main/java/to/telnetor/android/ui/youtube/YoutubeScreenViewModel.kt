/*
 * Declares the view model for the screen tagged YoutubeScreen, adding nothing to BaseViewModel.
 */
package to.telnetor.android.ui.youtube

import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("YoutubeScreen")
class YoutubeScreenViewModel : BaseViewModel()
