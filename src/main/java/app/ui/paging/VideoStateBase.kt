package app.ui.paging

/**
 * A go-to choice from the item actions dialog: handled as a dialog event and kept as the pending
 * navigation until the dialog closes.
 */
interface VideoStateBase : ItemDialogAction, NavigationAction
