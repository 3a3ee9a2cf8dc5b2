package app.events2

/** Shows the "deletion scheduled" dialog when the account is already scheduled for deletion. */
object CheckDeletionScheduled : PlayerEvent

/** Sends the profile state again (ProfileStateHolder). */
object UploadProfile : PlayerEvent

/** Closes the dialog the logged-in root shows. */
object DismissDialog : PlayerEvent

/** The dialog telling that the account is scheduled for deletion. */
object DeletionScheduledDialog
