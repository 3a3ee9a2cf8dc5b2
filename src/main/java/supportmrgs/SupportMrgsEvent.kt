package supportmrgs

/** What the support widget's view model is asked to do. */
sealed class SupportMrgsEvent {

    /** Open the widget: the ticket page of [path], or the widget's home page when null. */
    data class Open(val path: String?) : SupportMrgsEvent()
}
