package app.ui.paging

/**
 * An event of the videos list that the view model handles: a dialog request or close, a removal,
 * or a go-to-blog/post choice.
 */
interface ItemDialogAction
