/*
 * Provides the composable lambda bodies for a videos screen, and the constructor's kind picks
 * which one an instance runs. One instance is handed to Compose as a three-argument lambda. invoke
 * casts the untyped arguments (a scope, paddings or a tab index, then the Composer and the changed
 * flags) and forwards them to one private body. Each body checks the flags first and skips to its
 * group end when Compose allows it. Bodies that build click handlers remember them keyed to the
 * navigator instance, so a new handler is created only when the navigator changes or nothing was
 * stored yet.
 */
package app.chatlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.IconButton
import app.core.LocalContentColor
import app.network.call.BuildersKt
import app.ui.compose2.AppUtils
import app.ui.paging.VideosScreen
import b4.E_2
import buttons.ToolbarButton
import callbacks.NavigatorCallback
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.callbacks.ScreenContentLambda
import controls.CircleIconButton
import effects.StringResources
import icons.ActionIcons
import resources.Painters
import screens.ScreenBody
import states.StatePlaceholder
import to.telnetor.android.ui.video.VideosViewModel
import util.StringFormats

/**
 * The kind is fixed for the life of the instance: 0 is the toolbar icon, 1 the videos list, 2 the
 * three circular top-bar buttons, 3 the tab content, 4 the screen body, and any other value the
 * single icon-button action.
 */
class VideoScreenComposables(val navigator: E_2, val kind: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit =
        when (kind) {
            0 -> {
                val scope: RowScope = p1 as RowScope
                val composerObj: Composer = p2 as Composer
                // The flags arrive boxed as the third argument, so every branch reads them as a
                // Number and narrows them to Int.
                toolbarIcon(scope, composerObj, (p3 as Number).toInt())
            }

            1 -> {
                val paddings: PaddingValues = p1 as PaddingValues
                val composerObj: Composer = p2 as Composer
                videosContent(paddings, composerObj, (p3 as Number).toInt())
            }

            2 -> {
                val scope: RowScope = p1 as RowScope
                val composerObj: Composer = p2 as Composer
                topBarActions(scope, composerObj, (p3 as Number).toInt())
            }

            3 -> {
                // Only this branch takes a plain value as its first argument, the tab index, which
                // is unboxed the same way as the flags.
                val index: Int = (p1 as Number).toInt()
                val composerObj: Composer = p2 as Composer
                tabContent(index, composerObj, (p3 as Number).toInt())
            }

            4 -> {
                val paddings: PaddingValues = p1 as PaddingValues
                val composerObj: Composer = p2 as Composer
                screenContent(paddings, composerObj, (p3 as Number).toInt())
            }

            else -> {
                val scope: RowScope = p1 as RowScope
                val composerObj: Composer = p2 as Composer
                topBarAction(scope, composerObj, (p3 as Number).toInt())
            }
        }

    private fun toolbarIcon(scope: RowScope, it: Composer, changed: Int) {
        // The body is skipped only when bit 0 of the flags (forced recomposition) is clear, bit 4
        // is set and the composer is skipping. For example, changed = 16 gives 16 and 0x11 = 16,
        // so it skips, while changed = 17 gives 17 and always renders.
        if ((changed and 0x11) == 16 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        val icon = Painters.fromResource(2131233567, 0, it)
        val c = it.consume(LocalContentColor)
        val iconModifier = Modifier.size(24.dp)
        val modifier = Modifier.padding(top = 10.dp, end = 16.dp)
        // The handler is cached in the composition. It is rebuilt when changedInstance reports a
        // different navigator object, or when rememberedValue returns the Composer.Empty sentinel
        // on first composition. Otherwise the same lambda instance is reused, so the button does
        // not see a new argument.
        it.startReplaceGroup(5004770)
        val navigatorChanged = it.changedInstance(navigator)
        var onClick = it.rememberedValue()
        if (navigatorChanged || onClick === Composer.Empty) {
            onClick = NavigationAction(navigator, 1)
            it.updateRememberedValue(onClick)
        }
        val function = onClick as () -> Unit
        it.endReplaceGroup()
        ToolbarButton(
            function,
            icon,
            modifier,
            iconModifier,
            false,
            null,
            StringFormats.iconColors(it, false, c),
            0.0f,
            null,
            null,
            it,
            3456,
            944
        )
    }

    /**
     * The paddings' state bits (mask 6) are filled in only when the caller left them at 0, meaning
     * unknown. The composer is then asked, and it sets 4 if the paddings changed or 2 if they did
     * not.
     */
    private fun videosContent(paddings: PaddingValues, it: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (it.changed(paddings)) 4 else 2)
        }
        // With changed = 16 and unchanged paddings, dirty = 18 and 18 and 0x13 = 18, so the body
        // is skipped. With changed paddings, dirty = 20 and 20 and 0x13 = 16, so it renders.
        if ((dirty and 0x13) == 18 && it.skipping) {
            it.skipToGroupEnd()
            return
        }

        // A null owner is not tolerated: the body throws before any view model is created.
        val owner = A2.b.a(it)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners that supply default creation extras pass them to the view model lookup; any other
        // owner gets CreationExtras.Empty.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel: VideosViewModel = J2.c_2.s(
            owner,
            VideosViewModel::class,
            null,
            null,
            extras
        ) as VideosViewModel

        StringResources.bind(viewModel.lifecycleHelper, it, 0)

        // The list receives the view model, padded by the given paddings, plus a content lambda
        // built under key 538634629 that wraps a ScreenContentLambda carrying the same view model
        // and the navigator.
        VideosScreen(
            Modifier.padding(paddings),
            viewModel,
            u0.c_2.e(538634629, ScreenContentLambda(viewModel, 8, navigator), it),
            it,
            384,
            0
        )
    }

    private fun topBarActions(scope: RowScope, it: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        // All three handler groups use key 5004770, and Compose separates them only by their
        // position. Reordering or conditionally skipping a button would hand a group another
        // button's cached handler.
        it.startReplaceGroup(5004770)
        val navigatorChanged = it.changedInstance(navigator)
        var firstAction = it.rememberedValue()
        val empty = Composer.Empty
        if (navigatorChanged || firstAction === empty) {
            firstAction = NavigationAction(navigator, 18)
            it.updateRememberedValue(firstAction)
        }
        val function = firstAction as () -> Unit
        it.endReplaceGroup()
        // Each button is composed right after its handler's group closes, so the button order
        // matches the group order.
        CircleIconButton(2131233281, function, it, 0)

        it.startReplaceGroup(5004770)
        val navigatorChanged1 = it.changedInstance(navigator)
        var secondAction = it.rememberedValue()
        if (navigatorChanged1 || secondAction === empty) {
            secondAction = NavigationAction(navigator, 19)
            it.updateRememberedValue(secondAction)
        }
        val function1 = secondAction as () -> Unit
        it.endReplaceGroup()
        CircleIconButton(2131233696, function1, it, 0)

        it.startReplaceGroup(5004770)
        val navigatorChanged2 = it.changedInstance(navigator)
        var thirdAction = it.rememberedValue()
        if (navigatorChanged2 || thirdAction === empty) {
            thirdAction = NavigationAction(navigator, 20)
            it.updateRememberedValue(thirdAction)
        }
        val function2 = thirdAction as () -> Unit
        it.endReplaceGroup()
        CircleIconButton(2131233644, function2, it, 0)
    }

    private fun tabContent(index: Int, it: Composer, changed: Int) {
        var dirty = changed
        // The same dirty-flag scheme is applied to the tab index: 4 if the index differs from the
        // last composition, 2 if it is the same.
        if ((changed and 6) == 0) {
            dirty = changed or (if (it.changed(index)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        // Each tab index gets its own replace group with a distinct key. Switching from index 1 to
        // 2 therefore drops the whole previous group instead of trying to reuse its slots.
        when (index) {
            0 -> {
                it.startReplaceGroup(256237556)
                u0_2.g(null, it, 0)
                it.endReplaceGroup()
            }

            1 -> {
                it.startReplaceGroup(256238965)
                BuildersKt.content(0, navigator, it, null)
                it.endReplaceGroup()
            }

            2 -> {
                it.startReplaceGroup(256241364)
                AppUtils.ShowHeader(null, it, 0)
                it.endReplaceGroup()
            }

            3 -> {
                it.startReplaceGroup(256242743)
                StatePlaceholder(null, it, 0)
                it.endReplaceGroup()
            }

            else -> {
                // Any index outside 0 to 3, including negatives, emits an empty group and draws
                // nothing.
                it.startReplaceGroup(-646372605)
                it.endReplaceGroup()
            }
        }
    }

    private fun screenContent(paddings: PaddingValues, it: Composer, changed: Int) {
        var dirty = changed
        // The same padding check as in videosContent decides whether the screen body may be
        // skipped.
        if ((changed and 6) == 0) {
            dirty = changed or (if (it.changed(paddings)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        val modifier =
            Modifier.padding(paddings).fillMaxSize()
        ScreenBody(0, navigator, it, modifier)
    }

    private fun topBarAction(scope: RowScope, it: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        // This is the same navigator-keyed caching as the other bodies, except that the cached
        // handler is a NavigatorCallback instead of a NavigationAction.
        it.startReplaceGroup(5004770)
        val navigatorChanged = it.changedInstance(navigator)
        var onClick = it.rememberedValue()
        if (navigatorChanged || onClick === Composer.Empty) {
            onClick = NavigatorCallback(navigator, 15)
            it.updateRememberedValue(onClick)
        }
        val function = onClick as () -> Unit
        it.endReplaceGroup()
        IconButton(function, null, false, null, null, ActionIcons.content, it, 1572864, 62)
    }
}
