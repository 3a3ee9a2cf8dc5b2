package app.ui.paging

/**
 * A navigation of the videos list: a go-to choice kept until its dialog closes, or the screen to
 * open then.
 */
interface NavigationAction
