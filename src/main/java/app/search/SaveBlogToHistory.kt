/*
 * Records the clicked blog in the stored search history through its DAO.
 */
package app.search

import app.ui.helpers.AppHelpers

internal class SaveBlogToHistory(private val action: UiEvent) {
    suspend operator fun invoke() {
        // Throws ClassCastException unless action is a ClickBlog.
        AppHelpers.getAppDatabase().blogSearchHistoryDao().replaceBlogHistory((action as ClickBlog).blog)
    }
}
