/*
 * Renders a post header as lazy-list item content. On each call it either lets the composer skip
 * the group, or remembers a PostActionHandler and draws the header. The handler is built from the
 * captured screen state, view models, view state, tracker and navigation controller, plus a
 * remembered result state. It is then passed with the header and the event callback to the header
 * renderer, and is rebuilt only when one of those inputs changes.
 */
package app.post.ui

import app.analytics.PostTracker
import androidx.compose.foundation.lazy.a_2
import app.ui.compose2.UiHelpers
import headerui.PostHeader
import lambdas.TriFunction
import androidx.navigation.NavController
import app.chat.ui.PollViewModel
import post.PostScreenState
import post.PostViewState
import androidx.compose.runtime.Composer
import runtime.ComposerCompanion
import androidx.compose.runtime.ComposerImpl
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class RootItemContent(
    @JvmField val viewState: PostViewState,
    @JvmField val onEvent: (Any?) -> Unit,
    @JvmField val feedState: PostScreenState,
    @JvmField val viewModel: RootViewModel,
    @JvmField val resources: PollViewModel,
    @JvmField val reactionController: PostTracker,
    @JvmField val user: NavController
) : TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as a_2
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Nothing to recompose: let the composer skip this group.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
            composer.skipToGroupEnd()
        } else {
            val m5 = UiHelpers.rememberResultState(composer)
            val m4 = viewState.header
            val impl = composer as ComposerImpl
            // The replace group wraps only the remember step, and end must close it before the
            // header is rendered.
            impl.startReplaceGroup(-1224400529)
            val m3 = impl.changedInstance(feedState)
            val m2 = impl.changed(viewModel) or m3
            val m1 = impl.changedInstance(resources) or m2
            val m7 = impl.changedInstance(viewState)
            val m0 = m7 or m1 or impl.changed(reactionController)
            val m8 = impl.changedInstance(user)
            val m6 = m0 or m8 or impl.changed(m5)
            var it = impl.rememberedValue()
            // A new handler is built when any input changed or nothing has been remembered yet. It
            // is then stored for later recompositions.
            if (m6 || it === ComposerCompanion.empty) {
                it = PostActionHandler(feedState, resources, viewModel, viewState, reactionController, user, m5, 0)
                impl.updateRememberedValue(it)
            }
            val d = it as Function1<*, *>
            impl.end(false)
            PostHeader.renderPostHeader(m4, onEvent, d, impl, 0)
        }
        return Unit
    }
}
