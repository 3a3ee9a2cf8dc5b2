package app.events4

/**
 * A blog income event of a type the app does not know (contacts.ui.Mapper mode 2 maps unrecognised
 * event types here instead of failing); it carries no time of its own.
 */
object UnknownEvent : BlogEventModel() {
    override val timestamp: Long = 0L
}
