/*
 * Renders the blacklist screen, which shows a toolbar with back navigation above a list of blocked
 * users, each with an unblock button. BlacklistScreen gets a BlacklistViewModel, collects its
 * stateFlow and passes the current value to BlacklistScreenContent, which chooses a view by the
 * state's runtime type. Every user action, unblock or reload, goes back as a BlacklistEvent
 * through handleEvent, so these composables keep no state of their own.
 */
package to.telnetor.android.ui.profile.screens.blacklist

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.theme3.UnblockClick
import app.video.UserCompositeEntity
import blacklist.BlacklistContent
import blacklist.BlacklistEvent
import blacklist.Reload
import uistate.Loaded
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.IconButton
import to.telnetor.android.ui.components.SizedPhotoAvatarImage
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel
import to.telnetor.mobile.R

/**
 * The suppression is needed because the content lambda never uses the inner padding that Scaffold
 * passes in.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun BlacklistScreen(
    navController: NavController
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel =
        viewModel<BlacklistViewModel>()

    // Inside content, collectAsState subscribes to stateFlow, and each new emission recomposes the
    // content with the latest value.
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = { navController.popBackStack() },
                title = stringResource(R.string.profile_blacklist),
            )
        },
        content = {
            BlacklistScreenContent(
                state = viewModel.stateFlow.collectAsState().value,
                onEvent = { viewModel.handleEvent(it) }
            )
        }
    )

    initSystemBars()
}

/**
 * Draws one blocked user with the avatar and name at the start and the close button at the end. A
 * tap only emits UnblockClick with the whole entity, and the row changes only when a new state
 * arrives from the view model.
 */
@Composable
fun BlacklistItem(
    item: UserCompositeEntity,
    onEvent: (BlacklistEvent) -> Unit,
) {
    // One value feeds both the image request size and the clipped layout size, so the 30dp photo
    // fills its circle exactly.
    val imageSize = 30.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SizedPhotoAvatarImage(
                photo = item.avatar,
                imageSize = imageSize,
                modifier = Modifier.size(imageSize).clip(CircleShape)
            )

            Spacer(width = 10.dp)

            Text(
                text = item.userEntity.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodyMedium
            )
        }

        val unblockIcon = painterResource(id = R.drawable.ic_close)
        IconButton(
            onClick = {
                onEvent(UnblockClick(item))
            },
            painter = unblockIcon,
            modifier = Modifier.align(Alignment.CenterEnd),
            modifierIcon = Modifier.size(16.dp),
            iconTint = ThemeColors.icon,
        )
    }
}

/**
 * The state is typed Any, so the when below selects a view by checking its runtime type and
 * ignores anything it does not recognise.
 */
@Composable
fun BlacklistScreenContent(
    state: Any,
    onEvent: (BlacklistEvent) -> Unit,
) {

    when (state) {

        is Loaded<*> -> LazyColumn {
            // Both casts assume a Loaded state here always holds BlacklistContent whose users are
            // UserCompositeEntity. Any other content makes the cast throw a ClassCastException.
            items((state.content as BlacklistContent).users) { item ->
                BlacklistItem(item = item as UserCompositeEntity, onEvent = onEvent)
            }
        }
        is ErrorResult -> ErrorView({ onEvent(Reload) }, state.cause)
        // EmptyList draws nothing in this block, and the spinner further down covers that state.
        // Any other unmatched state leaves the screen blank.
        EmptyList -> {}
        else -> {}
    }


    // The spinner sits outside the when block so it can fade in and out as the state enters or
    // leaves loading (EmptyList), instead of appearing and vanishing abruptly with a branch.
    AnimatedVisibility(
        visible = state == EmptyList,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        FullScreenCircularProgress(false)
    }
}
