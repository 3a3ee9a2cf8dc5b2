/*
 * Packages a click handler as a plain () -> Unit that, depending on mode, emits a donation,
 * chat-opening or post-editor event through the callback. Only the post-editor path also logs a
 * diagnostics event, and it logs before dispatching.
 */
package app.profile.compose

import app.ui.helpers.AppHelpers
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.FeedEvent
import app.blog.viewstate.Donate
import app.blog.viewstate.OpenChatEvent
import app.blog.viewstate.OpenPostEditor
import to.telnetor.android.analytics.models.PageType

class PostEditorAction(
    val mode: Int,
    val state: AuthorViewState,
    val callback: (FeedEvent) -> Unit
) : () -> Unit {

    /**
     * The two-argument form fixes mode to 2, which falls into the post-editor branch.
     */
    constructor(
        state: AuthorViewState,
        callback: (FeedEvent) -> Unit
    ) : this(2, state, callback)

    override fun invoke() {
        when (mode) {
            0 -> callback(
                Donate(
                    blogServerId = state.getBlogServerId().orEmpty()
                )
            )

            // Without a loaded blog, the owner id falls back to 0L.
            1 -> callback(
                OpenChatEvent(
                    state.blog?.ownerId ?: 0L
                )
            )

            else -> {
                val blogName = state.getBlogServerId().orEmpty()

                AppHelpers.getDiagnosticsLogger().logEvent(
                    event = "PostEditor.New.Click",
                    source = "blog=$blogName",
                    value = "page=${PageType.blogger_page}"
                )

                callback(
                    OpenPostEditor.INSTANCE
                )
            }
        }
    }
}
