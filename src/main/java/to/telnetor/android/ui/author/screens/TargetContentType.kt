package to.telnetor.android.ui.author.screens

// Default content type for target list items: none.
val TargetContentType = { item: Any? -> null }
