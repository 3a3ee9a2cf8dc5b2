package app.search

import app.ui.helpers.AppHelpers

internal class SaveBlogToHistory(private val action: UiEvent) {
    suspend operator fun invoke() {
        // The cast is unconditional: any action other than ClickBlog throws ClassCastException.
        AppHelpers.getSearchInteractor().saveBlogToHistory((action as ClickBlog).blog)
    }
}
