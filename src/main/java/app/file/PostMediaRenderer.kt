/*
 * Renders post media units and the chat message composer as Jetpack Compose UI, and adds a few
 * stream and query helpers. renderPostMedia picks a renderer from the unit type's ordinal.
 * Embedded video goes through renderEmbedByHost, where a host-specific builder reads the URL's
 * path segments, builds a player address, and hands it to renderWebEmbed. That WebView always
 * sends the API Referer header. On the composer side, renderChatScreen reads state from
 * ChatScreenViewModel and passes it down through renderChatContent to the input, toolbar, donation
 * block and attachments. User actions travel back up as EditorEvent, DonationEvent and PaidEvent
 * callbacks into the view model.
 */
package app.file

import J.i0_2
import V0.j_2
import V0.k_2
import analytics.LocalPostTracker
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import attach.rememberAttachMenu
import androidx.navigation.NavHostController
import chatui.rememberFilePicker
import chatui.rememberImagePicker
import chatui.rememberLoadedSize
import chatui.renderDonationBlock
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.crypto.tink.shaded.protobuf.u0_2
import content.PostImage
import app.photo.PostTextBuilder
import donation.DonationEvent
import app.donation.DonationState
import editor.ButtonState
import editor.EditorEvent
import app.complaint.flow.EditorState
import host.rememberActivity
import imageload.LoadSpec
import imaging.AppHelpers
import injection.appComponent
import input.InputState
import app.smile.KeyboardState
import logging.ErrorLog
import media.AudioContext
import media.ImageModel
import app.callbacks.PaidState
import paidui.MessageComposerPaidEditor
import playback.rememberAudioPlaybackState
import postui.ActionIcon
import postui.AudioCardStyle
import postui.AudioUnitCard
import postui.CoubWebViewListener
import app.ui6.DpSize
import app.ui6.PxSize
import postui.defaultAudioCardStyle
import postui.renderErrorPlaceholder
import price.PriceLabel
import text.ClickableText
import text.MessageTextField
import app.theme.AppTheme
import theme.Dimens
import theme.LocalColors
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.messages.chat.editor.paid.PaidEvent
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import uicommon.ShowAttachments
import vkplayer.vkVideo
import vkvideo.VkVideoContext
import vkvideo.VkVideoController
import vkvideo.VkVideoHostScreen
import webview.DefaultWebViewListener
import app.webview.FullscreenChromeClient
import app.webview.VideoPauseWebViewClient
import app.webview.WebViewListener
import app.descriptors.f_2
import app.descriptors.l_2
import app.descriptors.q_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object PostMediaRenderer {
    /**
     * Reads the whole stream into memory by delegating to copyStream. The initial capacity is the
     * larger of 8192 and stream.available(): an available count of 100 starts at 8192, and 20000
     * starts at 20000. The buffer grows past that if more data arrives. IOException propagates to
     * the caller, and the stream is left open.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readBytes(stream: InputStream): ByteArray {
        val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
        copyStream(stream, buffer, 8192)
        return buffer.toByteArray()
    }

    // ---------------------------------------------------------------------
    // renderAudioPost -> audio unit card with playback state for the given audio context
    @JvmStatic
    @Composable
    fun renderAudioPost(
        unit: PostUnit,
        audioContext: AudioContext,
        statScreen: String,
        style: AudioCardStyle = defaultAudioCardStyle
    ) {
        // The tracker comes from a composition local. Both card callbacks below log the same post
        // click for this unit.
        val analytics = LocalPostTracker.current
        // The title falls back from title to track to empty. A unit with no title but a track name
        // of "Intro" shows "Intro".
        val title = unit.title ?: unit.track ?: ""
        val artist = unit.artist ?: ""
        // The playback state is derived from the given audio context and passed as contentRef, so
        // the card can reflect the player. renderTrackItem passes null here instead.
        val playbackState = rememberAudioPlaybackState(audioContext)
        AudioUnitCard(
            title = title,
            artist = artist,
            unitId = unit,
            contentRef = playbackState,
            numbered = false,
            statScreen = statScreen,
            style = style,
            showPlayButton = true,
            onTrackSelect = { _ -> analytics.logPostClick(unit) },
            onPostClick = { analytics.logPostClick(unit) }
        )
    }

    // ---------------------------------------------------------------------
    // renderTrackItem -> audio unit card without playback state, with content padding
    @JvmStatic
    @Composable
    fun renderTrackItem(
        unit: PostUnit,
        statScreen: String,
        contentPadding: i0_2?,
        style: AudioCardStyle?
    ) {
        val analytics = LocalPostTracker.current
        // Unlike renderAudioPost, this card is numbered, has no playback state, and passes the
        // artist through even when it is null. The caller's content padding and possibly-null
        // style are forwarded unchanged.
        AudioUnitCard(
            title = unit.title ?: "",
            artist = unit.artist,
            unitId = unit,
            contentRef = null,
            numbered = true,
            statScreen = statScreen,
            style = style,
            showPlayButton = true,
            contentPadding = contentPadding,
            onTrackSelect = { _ -> analytics.logPostClick(unit) },
            onPostClick = { analytics.logPostClick(unit) }
        )
    }

    // ---------------------------------------------------------------------
    // renderImagePost -> fixed-height WebView showing the unit url
    @JvmStatic
    @Composable
    fun renderImagePost(
        unit: PostUnit,
        modifier: Modifier,
        autoPlay: Boolean = false
    ) {
        // A null URL renders nothing. Returning before the remember calls is allowed because the
        // early exit happens at the same point on every composition of a given unit.
        val url = unit.url ?: return
        val state = rememberWebViewState(url)
        // The client is remembered without keys, so one instance lives as long as this call site
        // stays in the composition, even if the URL changes.
        val client = remember { VideoPauseWebViewClient() }
        // With autoPlay true, media may start without a user gesture. With the default false,
        // playback waits for a tap.
        WebView(
            state = state,
            modifier = modifier.fillMaxWidth().height(210.dp).alpha(0.99f),
            onCreated = { webView -> webView.settings.mediaPlaybackRequiresUserGesture = !autoPlay },
            client = client
        )
    }

    // ---------------------------------------------------------------------
    // renderComposerBar -> toolbar with attach, paid, donation, keyboard and action buttons
    @JvmStatic
    @Composable
    fun renderComposerBar(
        editorState: EditorState,
        paidState: PaidState,
        donationState: DonationState,
        keyboardState: KeyboardState,
        onEvent: (EditorEvent) -> Unit,
        onDonationEvent: (DonationEvent) -> Unit,
        onPaidEvent: (PaidEvent) -> Unit
    ) {
        // The activity is captured here because the keyboard button's event needs it to toggle the
        // soft keyboard state.
        val activity = rememberActivity()
        // Picker results are not handled here. Each list of picked URIs is wrapped in an
        // EditorEvent and sent to onEvent.
        val imagePicker = rememberImagePicker({ uris: List<Uri> -> onEvent(EditorEvent.ImagesPicked(uris)) })
        val filePicker = rememberFilePicker({ uris: List<Uri> -> onEvent(EditorEvent.FilesPicked(uris)) })
        // The attach menu reports whether the user chose a file. Files open the picker with any
        // MIME type, and everything else opens it limited to images.
        val attachMenuState = rememberAttachMenu(onClick = { isFile: Boolean ->
            if (isFile) filePicker.launch("*/*") else imagePicker.launch("image/*")
        })
        val sidePadding = 15.dp
        val iconSize = 24.dp
        // The bar is 52dp tall including its 8dp top padding. The same 15dp side padding is reused
        // below as the gap before each optional group.
        Box(Modifier.fillMaxWidth().height(52.dp).padding(start = sidePadding, top = 8.dp, end = sidePadding)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                ActionIcon(
                    onClick = { attachMenuState.show() },
                    painter = painterResource(2131233278),
                    modifier = Modifier,
                    iconModifier = Modifier.size(iconSize),
                    tint = AppTheme.colors.icon
                )
                // The paid group appears only when paidState is visible. Its price label appears
                // only when a price is set, while the settings icon stays visible but disabled
                // whenever paidState is not enabled.
                if (paidState.isVisible) {
                    Spacer(Modifier.width(sidePadding))
                    val price = paidState.price
                    if (price != null) {
                        PriceLabel(price.amount, color = AppTheme.colors.accent)
                        Spacer(Modifier.width(7.dp))
                    }
                    ActionIcon(
                        onClick = { onPaidEvent(PaidEvent.SettingsClicked) },
                        painter = painterResource(2131233605),
                        modifier = Modifier,
                        iconModifier = Modifier.size(iconSize),
                        enabled = paidState.isEnabled,
                        tint = AppTheme.colors.icon
                    )
                }
                if (donationState.isVisible) {
                    // isSelected is captured at composition. A click sends its negation, so the
                    // toggle flips only once the parent recomposes with the new donation state.
                    // The icon takes the accent tint while selected.
                    val isSelected = donationState.isSelected
                    Spacer(Modifier.width(sidePadding))
                    val amount = donationState.amount
                    if (amount != null) {
                        PriceLabel(amount.value, color = AppTheme.colors.accent)
                        Spacer(Modifier.width(7.dp))
                    }
                    ActionIcon(
                        onClick = { onDonationEvent(DonationEvent.Toggle(!isSelected)) },
                        painter = painterResource(2131233684),
                        modifier = Modifier,
                        iconModifier = Modifier.size(iconSize),
                        enabled = donationState.isEnabled,
                        tint = if (isSelected) AppTheme.colors.accent else AppTheme.colors.icon
                    )
                }
                // This weighted spacer absorbs all leftover row width, pushing the keyboard and
                // action buttons to the trailing edge.
                Spacer(Modifier.fillMaxWidth().weight(1f))
                // The current keyboard state travels with the event, so the handler decides
                // whether to show or hide the keyboard. The icon is accented while the keyboard is
                // visible.
                ActionIcon(
                    onClick = { onEvent(EditorEvent.KeyboardClicked(activity, keyboardState)) },
                    painter = painterResource(2131233652),
                    iconModifier = Modifier.size(iconSize),
                    tint = if (keyboardState.isVisible) AppTheme.colors.accent else AppTheme.colors.icon
                )
                // The action button and its leading separator are omitted entirely for INVISIBLE.
                // Otherwise a 1dp-wide separator as tall as an icon sits between two 10dp gaps.
                if (editorState.actionButton != ButtonState.INVISIBLE) {
                    val dividerSpacing = 10.dp
                    Spacer(Modifier.width(dividerSpacing))
                    Spacer(
                        Modifier.height(iconSize).width(1.dp)
                            .background(AppTheme.colors.separator, RectangleShape)
                    )
                    Spacer(Modifier.width(dividerSpacing))
                    // Only ACTIVE enables the button and gives it the accent tint. Any other
                    // visible state draws it disabled at half opacity.
                    val isActive = editorState.actionButton == ButtonState.ACTIVE
                    ActionIcon(
                        onClick = { onEvent(EditorEvent.ActionClicked) },
                        painter = painterResource(2131233648),
                        modifier = Modifier,
                        iconModifier = Modifier.size(iconSize),
                        enabled = isActive,
                        tint = if (isActive) AppTheme.colors.accent else AppTheme.colors.onSurface.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }

    // ---------------------------------------------------------------------
    // renderCoubEmbed -> WebView for Coub embed built from the second path segment
    @JvmStatic
    @Composable
    fun renderCoubEmbed(
        unit: PostUnit,
        autoPlay: Boolean = false
    ) {
        // The URL is parsed once, on first composition, because remember has no keys, so a later
        // change to unit.url is not picked up. A path with fewer than two segments makes get(1)
        // throw, and runCatching turns that into null. For example, a path of /view/abc yields
        // abc.
        val embedUrl = remember {
            runCatching {
                unit.url?.let { Uri.parse(it) }?.pathSegments?.get(1)?.let { "https://coub.com/embed/$it" }
            }.getOrNull()
        }
        if (embedUrl == null) return
        // The listener is remembered once per call site. Disposal needs no cleanup here, so an
        // empty callback is passed.
        val listener = remember { CoubWebViewListener() }
        renderWebEmbed(embedUrl, listener = listener, onDispose = { }, autoPlay = autoPlay)
    }

    // ---------------------------------------------------------------------
    // renderChatScreen -> collects editor state from the view model and shows the chat composer
    @JvmStatic
    @Composable
    fun renderChatScreen(viewModel: ChatScreenViewModel) {
        val editor = viewModel.editor
        // Only the editor state is collected as Compose State, so its changes trigger
        // recomposition. Input, paid, keyboard and donation state are read once per composition
        // through their current-value calls.
        val editorState = editor.state.collectAsState().value
        val inputState = editor.input().current()
        val paidState = viewModel.paidEditor.currentState()
        val keyboardState = viewModel.keyboardState()
        val donationState = viewModel.donationEditor.currentState()
        // Each callback forwards its event straight to the matching view model handler.
        renderChatContent(
            editorState,
            inputState,
            paidState,
            donationState,
            keyboardState,
            { event -> viewModel.onEditorEvent(event) },
            { event -> viewModel.onDonationEvent(event) },
            { event -> viewModel.onPaidEvent(event) }
        )
        // The paid editor is composed after the chat content and receives its own obtainEvent as
        // its event sink.
        val paidEditor = viewModel.paidEditor
        MessageComposerPaidEditor(paidEditor, paidEditor::obtainEvent)
    }

    // ---------------------------------------------------------------------
    // renderChatContent -> divider, paid section, input, toolbar, donation block and attachments
    @JvmStatic
    @Composable
    fun renderChatContent(
        editorState: EditorState,
        inputState: InputState,
        paidState: PaidState,
        donationState: DonationState,
        keyboardState: KeyboardState,
        onEvent: (EditorEvent) -> Unit,
        onDonationEvent: (DonationEvent) -> Unit,
        onPaidEvent: (PaidEvent) -> Unit
    ) {
        // Children stack top to bottom: divider, optional paid section title, text input, toolbar,
        // donation block, then attachments.
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
            // The section title appears only for paid content, and its events go to the same
            // editor handler.
            if (paidState.content.isPaid) {
                SectionTitle(editorState.paidContent, { event -> onEvent(event) })
            }
            renderChatInput(inputState, onEvent)
            renderComposerBar(editorState, paidState, donationState, keyboardState, onEvent, onDonationEvent, onPaidEvent)
            renderDonationBlock(donationState, onDonationEvent)
            // The attachment strip is skipped when there are no items, so an empty input adds no
            // extra height.
            if (inputState.attachments.items.isNotEmpty()) {
                ShowAttachments(inputState.attachments, onEvent)
            }
        }
    }

    // ---------------------------------------------------------------------
    // renderEmptyState -> divider followed by a padded text line
    @JvmStatic
    @Composable
    fun renderEmptyState() {
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
            // The text spans the full width with 16dp horizontal and 20dp vertical padding below
            // the divider.
            Text(
                text = stringResource(2131952274),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp),
                style = AppTheme.typography.subtitle
            )
        }
    }

    // ---------------------------------------------------------------------
    // renderWebEmbed -> 16:9 WebView that sends the API Referer header
    @JvmStatic
    @Composable
    fun renderWebEmbed(
        url: String,
        modifier: Modifier = Modifier,
        listener: WebViewListener = DefaultWebViewListener,
        onDispose: (android.webkit.WebView) -> Unit = {},
        autoPlay: Boolean = false
    ) {
        // The headers are built once per call site, so the referer read from the app component on
        // first composition is reused for every later recomposition.
        val headers = remember {
            val referer = appComponent().apiConfig.referer
            mapOf("Referer" to referer)
        }
        // The WebView state is keyed on both the URL and the headers, so a new URL loads with the
        // same Referer.
        val state = rememberWebViewState(url, headers)
        val client = remember { VideoPauseWebViewClient() }
        val chromeClient = remember { FullscreenChromeClient() }
        // 1.7777778 is 16/9, so a 360dp-wide view gets a box about 202.5dp tall. The vertical
        // padding applied afterwards is taken out of that box. The listener receives autoPlay when
        // the view is created, and disposal is forwarded to the caller.
        WebView(
            state = state,
            modifier = modifier.fillMaxWidth()
                .aspectRatio(1.7777778f)
                .padding(vertical = Dimens.verticalPadding)
                .alpha(0.99f),
            onCreated = { webView -> listener.onCreated(webView, autoPlay) },
            onDispose = { webView -> onDispose(webView) },
            client = client,
            chromeClient = chromeClient
        )
    }

    // ---------------------------------------------------------------------
    // renderGiphyEmbed -> WebView for Giphy embed
    @JvmStatic
    @Composable
    fun renderGiphyEmbed(
        unit: PostUnit,
        autoPlay: Boolean = false
    ) {
        // A null URL, or a path with fewer than two segments, renders nothing.
        val url = unit.url ?: return
        val uri = Uri.parse(url)
        if (uri.pathSegments.size < 2) return
        // Only the four listed first segments are accepted, and the second segment becomes the
        // embed id. For example, a path of /gifs/abc embeds abc. Any other first segment renders
        // nothing.
        when (uri.pathSegments[0]) {
            "gifs", "embed", "media", "stickers" ->
                renderWebEmbed("https://giphy.com/embed/" + uri.pathSegments[1], autoPlay = autoPlay)
        }
    }

    // ---------------------------------------------------------------------
    // renderImage -> image sized from the resolved load spec
    @JvmStatic
    @Composable
    fun renderImage(
        url: String?,
        modifier: Modifier,
        loadSpec: LoadSpec,
        contentScale: j_2 = k_2.d
    ) {
        // The displayed size comes from the resolved load spec. A missing width or height becomes
        // 0f rather than failing.
        val size = rememberLoadedSize(loadSpec)
        // The image model is rebuilt only when the URL changes, not on every recomposition.
        val model = remember(url) { ImageModel(url) }
        val width = size.width?.toFloat() ?: 0f
        val height = size.height?.toFloat() ?: 0f
        PostImage(modifier, model, Size(width, height), contentScale = contentScale, placeholder = 0)
    }

    // ---------------------------------------------------------------------
    // renderImageContent -> image for the unit url
    @JvmStatic
    @Composable
    fun renderImageContent(unit: PostUnit, modifier: Modifier, loadSpec: LoadSpec) {
        // Uses renderImage's default content scale.
        renderImage(unit.url, modifier, loadSpec)
    }

    // ---------------------------------------------------------------------
    // renderChatInput -> message text field row
    @JvmStatic
    @Composable
    fun renderChatInput(inputState: InputState, onEvent: (EditorEvent) -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // The field takes all row width through its weight. Send, text and selection changes
            // become EditorEvents, while focus changes and dismissal are ignored.
            MessageTextField(
                inputState.text,
                stringResource(2131952259),
                false,
                Modifier.weight(1f),
                2131558506,
                onSendClick = { onEvent(EditorEvent.SendClicked) },
                onValueChange = { value -> onEvent(EditorEvent.TextChanged(value)) },
                onSelectionChange = { start, end -> onEvent(EditorEvent.SelectionChanged(start, end)) },
                onFocusChange = { _ -> },
                onDismiss = { }
            )
        }
    }

    // ---------------------------------------------------------------------
    // renderKinescopeEmbed -> WebView for Kinescope embed
    @JvmStatic
    @Composable
    fun renderKinescopeEmbed(
        unit: PostUnit,
        autoPlay: Boolean = false
    ) {
        // A null URL or an empty path renders nothing. Otherwise the first path segment is the
        // video id, so a path of /abc123 embeds abc123.
        val url = unit.url ?: return
        val uri = Uri.parse(url)
        if (uri.pathSegments.size < 1) return
        renderWebEmbed("https://kinescope.io/embed/" + uri.pathSegments[0], autoPlay = autoPlay)
    }

    // ---------------------------------------------------------------------
    // renderPostText -> plain text of the unit on a tinted background
    @JvmStatic
    @Composable
    fun renderPostText(unit: PostUnit, modifier: Modifier) {
        // A null or empty text renders nothing.
        val textSpec = unit.text
        if (textSpec.isNullOrEmpty()) return
        val color = AppTheme.textColors.secondary
        Text(
            text = textSpec,
            modifier = modifier.background(Color(0x33001233), RectangleShape),
            color = color,
            style = AppTheme.typography.body
        )
    }

    // ---------------------------------------------------------------------
    // renderVkVideo -> delegation to the VK video composable
    @JvmStatic
    @Composable
    fun renderVkVideo(
        unit: PostUnit,
        vkVideoContext: VkVideoContext,
        vkVideoHostScreen: VkVideoHostScreen
    ) {
        // Thin wrapper that passes no controller, unlike the ordinal 6 branch of renderPostMedia.
        vkVideo(unit, vkVideoContext, vkVideoHostScreen)
    }

    // ---------------------------------------------------------------------
    // renderOkVideo -> WebView for ok.ru video embed
    @JvmStatic
    @Composable
    fun renderOkVideo(
        unit: PostUnit,
        audioContext: AudioContext?,
        autoPlay: Boolean = false
    ) {
        val url = unit.url
        // A null URL is parsed as empty, giving no path segments. The index access below then
        // throws, and the catch block reports it.
        val uri = Uri.parse(url ?: "")
        val videoId = try {
            val firstSegment = uri.pathSegments[0]
            // A first segment other than "video" (case-insensitive) returns without reporting.
            // Only a missing first or second segment reaches the catch block. For example, a path
            // of /video/987 yields id 987.
            if (firstSegment.lowercase(Locale.US) != "video") return
            uri.pathSegments[1]
        } catch (e: Exception) {
            // The report message includes the blog URL and post id from the audio context, which
            // appear as null when no context was given.
            ErrorLog.report(
                Exception("OkVideo filed to parse url ${audioContext?.blogUrl}/${audioContext?.postId}/${unit.url}", e)
            )
            return
        }
        renderWebEmbed("https://ok.ru/videoembed/$videoId", autoPlay = autoPlay)
    }

    // ---------------------------------------------------------------------
    // renderPostMedia -> dispatcher to the appropriate media renderer by post unit type
    @JvmStatic
    @Composable
    fun renderPostMedia(
        unit: PostUnit,
        vkVideoContext: VkVideoContext?,
        vkVideoHostScreen: VkVideoHostScreen?,
        vkVideoController: VkVideoController? = null,
        audioContext: AudioContext?,
        onClickNotHandled: () -> Unit,
        onLinkClick: ((String) -> Unit)? = null,
        onImageClick: ((PostUnit) -> Unit)?,
        navController: NavHostController,
        statScreen: String
    ) {
        // The tracker is used only by the image click handler in the ordinal 2 branch.
        val analytics = LocalPostTracker.current
        // Dispatch by MediaType ordinal
        when (unit.type.ordinal) {
            1 -> renderAnnotatedImage(
                unit,
                Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                onClickNotHandled = onClickNotHandled,
                onLinkClick = onLinkClick
            )
            2 -> {
                val context = LocalContext.current
                // The helper returns pixel dimensions, and each is divided by the screen density
                // to get dp. For example, 1080px at density 3.0 becomes 360dp.
                val size = AppHelpers.computeImageSize(unit.width, unit.id, unit.height)
                val height = size.height
                val width = size.width
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    var imageModifier = Modifier
                        .padding(vertical = Dimens.verticalPadding)
                        .width((width / context.resources.displayMetrics.density).dp)
                        .height((height / context.resources.displayMetrics.density).dp)
                    // The image is clickable only when a callback is given. There is no ripple
                    // indication, and the click is logged before the callback runs.
                    if (onImageClick != null) {
                        val interactionSource = remember { MutableInteractionSource() }
                        imageModifier = imageModifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                analytics.logPostClick(unit)
                                onImageClick(unit)
                            }
                        )
                    }
                    // The same pixel size becomes the load spec, so the loaded image matches the
                    // box computed above.
                    renderImageContent(unit, imageModifier, PxSize(width, height))
                }
            }
            // This branch chooses the embed by URL host and receives the navigation controller and
            // audio context.
            3 -> renderEmbedByHost(navController, audioContext, unit)
            4 -> {
                val placeholderSize = 16.dp
                renderPlaceholder(unit, Modifier.size(placeholderSize), DpSize(placeholderSize, placeholderSize))
            }
            5 -> {
                // Both VK video branches render nothing unless the context and the host screen are
                // both present. Ordinal 6 also passes the optional controller.
                if (vkVideoContext != null && vkVideoHostScreen != null) {
                    renderVkVideo(unit, vkVideoContext, vkVideoHostScreen)
                }
            }
            6 -> {
                if (vkVideoContext != null && vkVideoHostScreen != null) {
                    vkVideo(unit, vkVideoContext, vkVideoHostScreen, vkVideoController)
                }
            }
            7 -> {
                // The audio card needs a non-null audio context and is skipped otherwise.
                if (audioContext != null) {
                    renderAudioPost(unit, audioContext, statScreen)
                }
            }
            8 -> renderErrorPlaceholder(unit.title ?: "", unit.size, unit)
            // Ordinals 9 and 10, and any unlisted ordinal, fall back to showing the type name.
            9 -> renderLoadingState(unit)
            10 -> renderLoadingState(unit)
            11 -> renderPostText(unit, Modifier.padding(Dimens.verticalPadding))
            12 -> renderImagePost(unit, Modifier.padding(vertical = Dimens.verticalPadding), false)
            else -> renderLoadingState(unit)
        }
    }

    // ---------------------------------------------------------------------
    // renderPlaceholder -> renders nothing
    @JvmStatic
    @Composable
    fun renderPlaceholder(unit: PostUnit, modifier: Modifier, loadSpec: DpSize) {
    }


    // ---------------------------------------------------------------------
    // renderTwitchEmbed -> WebView for Twitch player embed
    @JvmStatic
    @Composable
    fun renderTwitchEmbed(
        unit: PostUnit,
        autoPlay: Boolean = false
    ) {
        // A path of /videos/555 yields 555 from the two-segment form. A path of /chan/video/555
        // yields 555 from the three-or-more-segment form. Any other shape renders nothing.
        val uri = Uri.parse(unit.url ?: "")
        val segments = uri.pathSegments
        val embedUrl = if (segments.size == 2 && segments[0].lowercase(Locale.US) == "videos") {
            val videoId = uri.pathSegments[1]
            "https://player.twitch.tv/?autoplay=false&parent=creators.example&video=$videoId"
        } else if (segments.size > 2 && uri.pathSegments[1].lowercase(Locale.US) == "video") {
            val videoId = uri.pathSegments[2]
            "https://player.twitch.tv/?autoplay=false&parent=creators.example&video=$videoId"
        } else {
            return
        }
        renderWebEmbed(embedUrl, autoPlay = autoPlay)
    }

    // ---------------------------------------------------------------------
    // renderLoadingState -> shows the unit type name as text
    @JvmStatic
    @Composable
    fun renderLoadingState(unit: PostUnit) {
        // Shows the raw enum name of the unit type as a caption on a tinted background.
        Text(
            text = unit.type.name,
            modifier = Modifier.padding(Dimens.verticalPadding).background(Color(0x33001233), RectangleShape),
            style = AppTheme.typography.caption
        )
    }

    // ---------------------------------------------------------------------
    // renderEmbedByHost -> dispatch to host-specific embed renderers
    @JvmStatic
    @Composable
    fun renderEmbedByHost(
        navController: NavHostController,
        audioContext: AudioContext?,
        unit: PostUnit
    ) {
        val url = unit.url ?: return
        // Hosts are compared as exact strings, so a spelling not listed, such as another
        // subdomain, goes to the default branch. A null host also goes there. Every branch passes
        // autoPlay as false.
        val host = Uri.parse(url).host
        when (host) {
            "www.twitch.tv" -> renderTwitchEmbed(unit, false)
            "kinescope.io" -> renderKinescopeEmbed(unit, false)
            "youtu.be", "youtube.com", "www.youtube.com" -> u0_2.o(navController, audioContext, unit)
            "coub.com" -> renderCoubEmbed(unit, false)
            "ok.ru" -> renderOkVideo(unit, audioContext, false)
            "giphy.com", "media.giphy.com" -> renderGiphyEmbed(unit, false)
            "vimeo.com" -> renderVimeoEmbed(unit, audioContext, false)
            else -> {
                // Unknown hosts show the raw URL as a caption and then still embed that URL
                // directly.
                val textLabel = "[Video source=$url]"
                Text(
                    text = textLabel,
                    modifier = Modifier.padding(Dimens.verticalPadding).background(Color(0x33001233), RectangleShape),
                    style = AppTheme.typography.caption
                )
                renderWebEmbed(url)
            }
        }
        // This zero-height, full-width spacer follows every branch. Only a null URL skips it.
        Spacer(Modifier.fillMaxWidth())
    }

    // ---------------------------------------------------------------------
    // renderVimeoEmbed -> WebView for Vimeo player embed tinted with the primary color
    @OptIn(ExperimentalStdlibApi::class)
    @JvmStatic
    @Composable
    fun renderVimeoEmbed(
        unit: PostUnit,
        audioContext: AudioContext?,
        autoPlay: Boolean = false
    ) {
        var idSignature: String? = null
        // A single segment is the video id. Two or more segments give the id and a signature from
        // the first two. A path of /123/abc gives id 123 with signature abc. An empty path throws,
        // is reported, and renders nothing.
        val idVideo = try {
            val segment = Uri.parse(unit.url ?: "").pathSegments
            if (segment.size == 1) {
                segment[0]
            } else {
                if (segment.size < 2) {
                    throw Exception("vimeo unsupported format")
                }
                val id = segment[0]
                idSignature = segment[1]
                id
            }
        } catch (e: Exception) {
            // When there is no audio context, the report uses idSignature in the post-id slot.
            val postId = if (audioContext != null) audioContext.postId else idSignature
            ErrorLog.report(
                Exception("VimeoVideo filed to parse url ${audioContext?.blogUrl}/$postId/${unit.url}", e)
            )
            return
        }
        val argb = LocalColors.current.primary.toArgb()
        // Alpha is masked off before formatting. For example, 0xFF3366CC becomes 0x3366CC, which
        // Int.toHexString renders as eight lowercase digits, 003366cc.
        val colorHex = (argb and 0xFFFFFF).toHexString()
        val params = "transparent=0&color=" + colorHex + "&pip=0&portrait=1"
        // The signature is added as an h query parameter only when the path had a second segment.
        val embedUrl = if (idSignature != null)
            "https://player.vimeo.com/video/" + idVideo + "?h=" + idSignature + "&" + params
        else
            "https://player.vimeo.com/video/" + idVideo + "?" + params
        renderWebEmbed(embedUrl, autoPlay = autoPlay)
    }

    /**
     * Copies with one reusable buffer of bufferSize bytes and returns the total count. Neither
     * stream is flushed or closed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(stream: InputStream, out: OutputStream, bufferSize: Int): Long {
        var bytesCopied = 0L
        val buffer = ByteArray(bufferSize)
        var bytes = stream.read(buffer)
        // The loop ends only when read returns a negative value. A read of zero bytes writes
        // nothing and the loop continues.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes.toLong()
            bytes = stream.read(buffer)
        }
        return bytesCopied
    }

    /**
     * When bit 0 of flags is set, f_2.m replaces the caller's kindFilter. For example, flags 3
     * uses f_2.m and flags 2 keeps kindFilter. The chosen filter is passed to scope.g together
     * with l_2.b, and its result is returned.
     */
    @JvmStatic
    fun queryWithDefaults(scope: q_2, kindFilter: f_2, flags: Int): Collection<*> {
        val filter = if (flags and 1 != 0) f_2.m else kindFilter
        return scope.g(filter, l_2.b)
    }
}
