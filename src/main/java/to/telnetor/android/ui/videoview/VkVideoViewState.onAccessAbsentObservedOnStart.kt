/*
 * Reports missing video access by building an error message from the localized string resource,
 * marked for critical logging, and sending it through the dialog event sender.
 */
package to.telnetor.android.ui.videoview


import to.telnetor.mobile.R
import to.telnetor.android.domain.interactors.DialogEventSender
import to.telnetor.android.ui.root.viewmodels.ErrorMessage

internal suspend fun onAccessAbsentObservedOnStart() {
    val dialogEventSender: DialogEventSender = getDialogEventSender()
    val errorMessage = ErrorMessage(

        message = R.string.error_video_access_absent.getString(),
        logCritical = true
    )
    dialogEventSender.send(errorMessage)
}
