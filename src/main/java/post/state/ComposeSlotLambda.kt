/*
 * Builds composable content lambdas for Compose slots: a modal dialog body, login-variant screen
 * content chosen by a SubState, and a lazy-list item for stream info. Each function only captures
 * its arguments and returns a lambda. Nothing is drawn until Compose invokes that lambda, and it
 * reads the captured values each time it runs. None of the lambdas hold state of their own.
 */
package post.state

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import app.login.LoginVariantScreenViewState
import app.ui.login.LoginVariantError
import app.ui.login.LoginVariantList
import app.ui.login.LoginVariantLoading
import app.videostream.ui.StreamInfoSection
import app.videostream.ui.StreamTabHeader
import com.bumptech.glide.c_2
import dialog.DialogState
import androidx.navigation.Navigator
import overlay.OverlayController
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.videostream.StreamInfo
import to.telnetor.android.ui.videostream.StreamScreenState
import to.telnetor.android.ui.videostream.VideoStreamActions
import to.telnetor.android.ui.videostream.VideoStreamTab

// Content of a modal dialog; the dismiss callback closes the given controller.
internal fun modalDialogContent(
    dialogState: DialogState,
    flag: Boolean,
    navigator: Navigator,
    controller: OverlayController
): @Composable ColumnScope.() -> Unit = {
    c_2.e(
        dialogState,
        flag,
        navigator,
        { controller.close() },
        currentComposer,
        0
    )
}

// Renders the loading or error part for the given state, then the variant list unless flag is set.
internal fun loginVariantContent(
    viewModel: LoginVariantViewModel,
    flag: Boolean,
    viewState: LoginVariantScreenViewState,
    navigator: Navigator
): @Composable (SubState) -> Unit = { state ->
    if (state is EmptyList) {
        // An EmptyList state shows the loading view. Other SubState types that are not ErrorResult
        // get neither this nor the error view.
        LoginVariantLoading(flag)
    } else if (state is ErrorResult) {
        // The error view gets the failure cause and a bound reference to viewModel.refresh, so it
        // can trigger a refresh itself.
        LoginVariantError(
            state.cause,
            flag,
            viewModel::refresh
        )
    }

    if (!flag) {
        // This check does not depend on the branch above. With flag false the list is drawn after
        // the loading or error part; with flag true only that part is shown.
        LoginVariantList(
            viewState.items,
            viewModel,
            navigator
        )
    }
}

/**
 * Returns the stream info item content. Flag true shows the info section; flag false shows only
 * the About tab header, marked as selected, with a no-op click.
 */
internal fun videoStreamInfoItem(
    flag: Boolean,
    info: StreamInfo,
    actions: VideoStreamActions,
    screenState: StreamScreenState
): @Composable LazyItemScope.() -> Unit = {
    if (flag) {
        // Each value emitted by the section goes to actions.onInfoAction, paired with the captured
        // screenState.
        StreamInfoSection(
            info,
            { value -> actions.onInfoAction(screenState, value) },
            Modifier.fillMaxWidth(1.0f)
        )
    } else {
        StreamTabHeader(
            VideoStreamTab.ABOUT_STREAM,
            true,
            { },
            Modifier.fillMaxWidth(1.0f)
        )
    }
}
