/*
 * Builds the post detail screen in Compose around one PostScreenViewModel made for the given post.
 * PostScreen creates the model and draws the toolbar. Its body then shows one of three things: an
 * error view, a full-screen spinner or PostView. If loading fails with a not-found error, it pops
 * the back stack instead. User actions go back to the model as PostScreenAction values through
 * dispatch. One-off effects from model.events are collected in HandleEffects and run with
 * navigation, alerts and the image picker. The comment actions sheet, the blocking overlay and the
 * purchase-result observers sit outside the Scaffold and read the same model.
 */
package to.telnetor.android.ui.post.screens

import analytics.PostAnalytics
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import attachments.AttachImagesHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import post.PostBehaviour
import postscreen.PostScreenAction
import app.post.coroutines.PostScreenEffect
import app.comment.actions.PostScreenViewState
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.core.exceptions.NotFoundException
import app.cache.entities.PostIdImpl
import androidx.lifecycle.createSavedStateHandle
import to.telnetor.android.extensions.currentFragmentActivity
import to.telnetor.android.extensions.rootViewModel
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.CollectEffects
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.ObserveListLayout
import to.telnetor.android.ui.cyvilia.screen.ObserveBuyPostResult
import to.telnetor.android.ui.buysubscription.ObserveBuySubscriptionResult
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.poll.rememberPollAsyncState
import to.telnetor.android.ui.components.poll.toPollState
import to.telnetor.android.ui.components.post.LocalPostBehaviour
import to.telnetor.android.ui.components.rememberErrorAlert
import to.telnetor.android.ui.components.rememberSuccessAlert
import to.telnetor.android.ui.login.screens.HandleLoginRequired
import to.telnetor.android.ui.post.components.InputSheetState
import to.telnetor.android.ui.post.components.KeyboardSpace
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.mobile.R

@Composable
fun PostScreen(postId: PostIdImpl, commentServerId: Long?, inputCommentOnStart: Boolean, navController: NavController) {
    // The factory lambda runs only when no model exists yet for this owner. Later recompositions
    // with other postId, commentServerId or inputCommentOnStart values keep the first model. The
    // last two constructor arguments are always null here.
    val model: PostScreenViewModel = viewModel { PostScreenViewModel(createSavedStateHandle(), postId, commentServerId, inputCommentOnStart, null, null) }

    HandleLoginRequired(model.loginRequired)

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            BSimpleToolBar(
                title = stringResource(R.string.post_title),
                onBackClick = { model.dispatch(PostScreenAction.Back) },
                elevation = AppSpacing.toolbarElevation,
            )
        },
    ) { padding ->
        val state = model.state.collectAsState().value

        // the post no longer exists: close the screen
        if (state.loadState is LoadState.Error) {
            val error = state.loadState.error
            // && binds tighter than ||, so this matches any NotFoundException, or a
            // ServerException whose code is 404. Other errors fall through to the when below.
            if (error is NotFoundException || error is ServerException && error.code == 404) {
                // Keyed on the error, so popBackStack is launched once for each distinct error
                // object, not on every recomposition.
                LaunchedEffect(error) {
                    navController.popBackStack()
                }
                // Leaves the Scaffold content empty while the screen closes, so neither the post
                // body nor HandleEffects is composed on this path.
                return@Scaffold
            }
        }

        when {
            // Error is checked before loading, and both branches apply only while no post is held.
            // If a refresh fails or reloads after a post was loaded, the else branch keeps showing
            // that post.
            state.loadState is LoadState.Error && state.post == null -> ErrorView(onClick = { model.retry() }, t = state.loadState.error)
            state.loadState is LoadState.Loading && state.post == null -> FullScreenCircularProgress(false)
            else -> CompositionLocalProvider(
                LocalPostAnalytics provides PostAnalytics(
                    screen = PageType.post_page,
                    index = -1,
                    postId = state.post?.post?.serverId ?: "",
                    blogId = state.post?.post?.blogServerId ?: "",
                ),
                LocalPostBehaviour provides PostBehaviour(enableInlineVideo = false)
            ) {
                // The analytics record uses index -1 and falls back to empty ids while state.post
                // or its inner post is null.
                PostView(
                    padding = padding,
                    model = model,
                    onLinkClick = { link -> model.dispatch(PostScreenAction.OpenLink(link)) },
                    onTagClick = { tag -> model.dispatch(PostScreenAction.OpenTag(tag)) },
                    onShareClick = { model.dispatch(PostScreenAction.Share(postId)) },
                    navController = navController,
                )
            }
        }

        // The model is passed as the AttachImagesHandler, so images picked through the launcher go
        // back to the same model that sent the effect.
        HandleEffects(navController, model.events, model)
    }

    // The actions sheet is shown only while commentActions holds a value and is dropped once it
    // becomes null.
    model.commentActions.value?.let { CommentActionsBottomSheet(it, model) }

    // The overlay follows isLoading, and its Cancel button dispatches Comment.CancelOperation to
    // the model.
    CommentsBlockingOperation(model.isLoading.value) {
        model.dispatch(PostScreenAction.Comment.CancelOperation)
    }

//  Начинаем оформление подписки
    ObserveBuySubscriptionResult(navController, onUpdateRelatedDataRequired = {
        model.dispatch(PostScreenAction.SubscriptionUpdated)
//        перекидываем информацию о том, что подписка изменилась
        navController.previousBackStackEntry?.savedStateHandle?.set("buy_subscription_update_related_data_required_result", true)
    })

    //  Начинаем оформление платного поста
    ObserveBuyPostResult(navController, onUpdateRelatedDataRequired = {
        model.dispatch(PostScreenAction.PostBought)
    })

    initSystemBars()
    DisposableEffect(Unit) {
        onDispose { }
    }
}

/**
 * Builds the tools an effect may need, then hands each collected effect to its own handle method
 * along with them. The launcher has to be registered through rememberLauncherForActivityResult
 * during composition, which is why it is created here and not inside an effect.
 * GetMultipleContents returns a list of uris, empty when the user picks nothing, and the whole
 * list is passed to onImagesPicked.
 */
@Composable
fun HandleEffects(navController: NavController, effects: Flow<PostScreenEffect>, attachHandler: AttachImagesHandler) {
    // picks images to attach to a comment
    val pickImagesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        attachHandler.onImagesPicked(uris)
    }
    val errorAlert = rememberErrorAlert()
    val successAlert = rememberSuccessAlert()
    val activity = currentFragmentActivity()

    CollectEffects(effects, true) { effect ->
        effect.handle(navController, activity, successAlert, errorAlert, pickImagesLauncher)
    }
}

/**
 * Lays out the scrolling post and comments list with the comment input below it. The remembered
 * listState is shared by the LazyColumn, ObserveListLayout and the two comment list helpers at the
 * end. This lets them read and drive the same scroll position.
 */
@Composable
fun PostView(
    padding: PaddingValues,
    model: PostScreenViewModel,
    onLinkClick: (String) -> Unit,
    onTagClick: (String) -> Unit,
    onShareClick: () -> Unit,
    navController: NavController,
) {
    val rootModel = rootViewModel()
    val analytics = LocalPostAnalytics.current

    val listState = rememberLazyListState()
    // Remembered so the sheet state survives recomposition; ObserveListLayout and KeyboardSpace
    // both receive this same instance.
    val inputSheet = remember { InputSheetState() }

    listState.ObserveListLayout(inputSheet)

    Box(Modifier.padding(padding)) {
        Column(Modifier.padding(LocalInnerPadding.current)) {
            val state: PostScreenViewState = model.state.collectAsState().value

            val context: Context = LocalContext.current

            // Yields a null poll state when the post or its pollEntity is missing; a poll with no
            // options is given an empty list.
            val asyncState: PollAsyncState = rememberPollAsyncState(state.post?.pollEntity?.toPollState(state.post.pollOptions.orEmpty(), false))

            // weight(1f) gives the list all height left in the Column, so the comment input and
            // keyboard space stay pinned underneath it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = listState,
                content = {
                    postContent(
                        state,
                        model,
                        analytics,
                        onLinkClick,
                        onTagClick,
                        onShareClick,
                        rootModel,
                        context,
                        navController,
                        asyncState,
                    )
                },
            )

            PostCommentInput(model)

            // Space for the input sheet is added only while postMenuState is non-null, matching
            // when PostCommentInput draws anything.
            model.postMenuState?.let {
                to.telnetor.android.ui.post.components.KeyboardSpace(inputSheet, model, it)
            }

            // Both helpers take the same listState as the LazyColumn above, so they act on the
            // list the user sees.
            listState.handleCommentsListEffects(model)
            listState.observeCommentsListScroll(model)
        }
    }

    // System back goes through the same Back action as the toolbar button, so the model decides
    // what leaving the screen does.
    BackHandler(enabled = true) {
        model.dispatch(PostScreenAction.Back)
    }
}

/**
 * Delegates to the PostCommentInput overload that takes a state and an event handler; nothing is
 * drawn while postMenuState is null.
 */
@Composable
fun PostCommentInput(viewModel: PostScreenViewModel) {
    AnimatedVisibility(
        visible = true,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        viewModel.postMenuState?.let {
            PostCommentInput(
                state = it,
                eventHandler = viewModel,
            )
        }
    }
}

/**
 * Draws a two-stage blocking overlay. The dimmed layer follows show at once, while the spinner and
 * Cancel button wait for showContent.
 */
@Composable
fun CommentsBlockingOperation(show: Boolean, onCancel: () -> Unit) {
    var showContent by remember { mutableStateOf(false) }

    // the cancel content appears only if the operation lasts longer than 100 ms
    LaunchedEffect(show) {
        if (show) {
            delay(100)
            showContent = true
        } else {
            showContent = false
        }
    }

    androidx.compose.animation.AnimatedVisibility(
        modifier = Modifier,
        visible = show,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // swallows clicks so the screen can't be used while the operation runs
        Box(
            Modifier
                .fillMaxSize()
                .background(ThemeColors.overlayBackground)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { }
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Scales in only after the 100 ms delay, inside an overlay that is already visible.
            AnimatedVisibility(visible = showContent, enter = scaleIn(), exit = scaleOut()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    TextButton(onClick = onCancel) {
                        Text(stringResource(android.R.string.cancel))
                    }
                }
            }
        }
    }
}
