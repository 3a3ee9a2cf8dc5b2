/*
 * A Compose screen for editing a post. PostEditorScreen gets a PostEditorScreenViewModel for
 * postId, collects its uiState and progress flows, and passes them to PostEditorScaffold. By
 * state.subState, the scaffold shows a spinner or the continue-draft dialog, an error panel, or
 * the editable content. User input goes back either as events to viewModel.handleEvent or straight
 * to the sub-editors the view model holds: units, access, deferred access, teaser, publish buttons
 * and media picker. The text toolbar and the link sheet act on the units editor's current unit,
 * which a text block sets when it gains focus, and the toolbar shows only while that cursor is
 * zero or above.
 */
package app.checkout

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import app.posteditor.EditorActionHandler
import post.draft.media.PostUnitsEditor
import post.editor.LinkInfo
import post.editor.toolbar.ButtonsFactory
import post.editor.toolbar.ListEditAction
import post.editor.toolbar.SingleEditAction
import post.editor.toolbar.TextStyleButton
import post.editor.toolbar.BoldButton
import post.editor.toolbar.ItalicButton
import post.editor.toolbar.UnderlineButton
import post.editor.toolbar.LinkButton
import post.editor.toolbar.NumberedListButton
import post.editor.toolbar.BulletListButton
import actions.BoldAction
import actions.ItalicAction
import actions.UnderlineAction
import actions.LinkAction
import actions.OrderedListAction
import actions.UnorderedListAction
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.ui.textfield.TextState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.donation.pricing.ChangeAccess
import app.donation.pricing.ChangeCommentsState
import app.donation.pricing.ChangeLevel
import app.donation.pricing.DonationViewModel
import app.donation.pricing.PaymentInput
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.posteditor.ErrorStateResetter
import app.posteditor.state.ContinueDraft
import app.posteditor.state.DeleteIndex
import app.access2.AccessEditorState
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.ui.window.Dialog
import java.util.Calendar
import android.net.Uri
import app.attachment.UploadStateHelper.rememberUploadState
import app.post.cover.VideoCoverPicker
import app.posteditor.EditorCallbacks
import app.teaser.TeaserViewModel
import images.CoverPreview
import androidx.compose.foundation.layout.BoxWithConstraints
import app.posteditor.state.AddAttachment
import app.posteditor.state.DeleteItem
import app.posteditor.state.RetryItem
import to.telnetor.android.data.network.models.MediaType
import app.posteditor.state.InputTitle
import app.posteditor.state.NewDraft
import app.posteditor.state.PostEditorState
import app.posteditor.state.ReactionsStateChange
import com.mohamedrejeb.richeditor.ui.BasicRichTextEditor
import editor.FirstEvent
import editor.PostStatement
import editor.ProgressEvent
import editor.SecondEvent
import kotlinx.coroutines.launch
import post.editor.EditPostTextBlock
import post.editor.PostUnitBlock
import post.state.SubscriptionFilter
import to.telnetor.android.R
import to.telnetor.android.extensions.rootViewModel
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.BackButton
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * The post editor (route PostEditorRoute): a new post of the user's own blog (postId null) or the
 * stored post postId. It draws what PostEditorScreenViewModel serves and sends it the user's
 * actions; leaving the screen saves the draft (the view model's onCleared).
 */
@Composable
fun PostEditorScreen(navigator: NavController, postId: Long?) {
    // The initializer runs only when the store owner holds no such view model yet, so postId is
    // read once per owner and later compositions get the same instance.
    val viewModel: PostEditorScreenViewModel = viewModel { PostEditorScreenViewModel(postId) }
    val root = rootViewModel()
    // collectAsState recomposes the screen on each new value; state drives which body is shown,
    // and progress chooses between the spinner and the draft dialog.
    val state by viewModel.uiState.collectAsState()
    val progress by viewModel.progress.collectAsState()
    // The restore runs in viewModelScope, not in this effect's coroutine, so leaving the
    // composition does not cancel it. Once subState has left EmptyList, a re-entered composition
    // with the same view model starts no second restore.
    LaunchedEffect(viewModel) {
        // The draft is looked up once per view model, in its own (main) scope; coming back to the screen keeps it.
        if (viewModel.uiState.value.subState === EmptyList) viewModel.viewModelScope.launch { viewModel.restoreDraft() }
    }
    // Alerts and the redirect to the published post go to the root.
    LaunchedEffect(viewModel) {
        // This collection lives only while the screen is composed. It is cancelled when the screen
        // leaves or the view model instance changes, so events are forwarded only in that window,
        // one at a time and in order.
        viewModel.session.events.collect { root.handleEvent(it) }
    }
    PostEditorScaffold(navigator, viewModel, state, progress)
}

/** The toolbar (back), the editor's content and the publish footer. */
@Composable
fun PostEditorScaffold(
    navigator: NavController,
    viewModel: PostEditorScreenViewModel,
    state: PostEditorState,
    progress: PostStatement,
) {
    // The column fills the screen: a fixed-height toolbar on top, the weighted body in the middle,
    // and the footer at the bottom.
    Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().height(AppSpacing.toolbar),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onClick = { navigator.popBackStack() })
        }
        // weight(1f) gives the body only the height left after the toolbar and footer, so the
        // fillMaxSize list inside cannot push the footer off screen.
        Box(modifier = Modifier.weight(1f)) {
            // EmptyList means nothing has loaded yet and ErrorResult means loading failed; every
            // other sub-state counts as loaded and shows the editor.
            when (val subState = state.subState) {
                EmptyList -> {
                    // Copied to a local val because progress is a delegated property, and Kotlin
                    // cannot smart-cast a delegated property to ProgressEvent.
                    val current = progress
                    if (current is ProgressEvent) {
                        // While the state is still empty, a ProgressEvent means an unfinished
                        // draft exists, and its draftId goes into both dialog choices.
                        ContinueDraftDialog(viewModel, current.draftId)
                    } else {
                        // Any other progress value while the state is empty counts as still
                        // loading.
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
                is ErrorResult -> PostEditorError(viewModel, subState)
                else -> PostEditorContent(viewModel, state)
            }
        }
        // The same test as the content branch above, so the toolbar and footer appear only
        // together with the content.
        if (state.subState !== EmptyList && state.subState !is ErrorResult) {
            // A negative cursor means no unit is current and the toolbar is hidden; 0 or above
            // shows it for that unit.
            if (viewModel.blocksEditor.cursor.intValue >= 0) TextStyleToolbar(viewModel.blocksEditor)
            PostEditorFooter(viewModel, state)
        }
    }
}

/** The post being edited already has an unfinished draft: go on with it, or start again from the post. */
@Composable
private fun ContinueDraftDialog(viewModel: PostEditorScreenViewModel, draftId: Long) {
    // The empty onDismissRequest makes back presses and outside taps do nothing, so the user has
    // to pick one of the two buttons. Each button sends its event with the same draftId.
    AlertDialog(
        onDismissRequest = {},
        text = { Text(stringResource(R.string.draft_caption)) },
        confirmButton = {
            TextButton(onClick = { viewModel.handleEvent(ContinueDraft(draftId)) }) { Text(stringResource(R.string.draft_caption)) }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.handleEvent(NewDraft(draftId)) }) { Text(stringResource(R.string.delete)) }
        },
    )
}

/** Loading the draft failed: the message, and a tap loads it again. */
@Composable
private fun PostEditorError(viewModel: PostEditorScreenViewModel, error: ErrorResult) {
    // The scope belongs to this composable, so a reset still running is cancelled if the error
    // panel leaves composition, for example when the state changes.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().padding(AppDimens.horizontalPadding), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
        Text(stringResource(R.string.drafts_error_loading), style = AppTypography.errorTitle)
        // A cause with no message shows an empty line instead of failing.
        Text(error.cause.message.orEmpty(), style = AppTypography.errorDescription)
        // Each tap builds a new ErrorStateResetter for the view model and runs its suspending
        // reset in the composable's scope.
        TextButton(onClick = { scope.launch { ErrorStateResetter(viewModel).reset() } }) {
            Text(stringResource(R.string.error_generic))
        }
    }
}

/**
 * The title, the post's blocks (text blocks are edited in place, other units show their title and
 * can be removed), the post's access (and its teaser while the view model turns it on), the content
 * pickers and the reactions switch.
 */
@Composable
fun PostEditorContent(viewModel: PostEditorScreenViewModel, state: PostEditorState) {
    // units is read by index below; the positions it yields are what DeleteIndex and
    // setCurrentUnit receive.
    val units = viewModel.blocksEditor.units
    // The launcher survives recompositions. A cancelled pick returns an empty list, which is
    // dropped, so onMediaChosen only gets real selections.
    val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) viewModel.mediaPicker.onMediaChosen(uris)
    }
    // Same as the media picker, but for any document type; a cancelled pick returns an empty list
    // and is ignored.
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) viewModel.mediaPicker.onFilesPicked(uris)
    }
    // Items in order: title, the units, access, deferred access, the teaser editor and its styles
    // (when enabled), the content pickers, and the reactions switch.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.horizontalPadding)) {
        item {
            // A controlled field: each keystroke goes out as InputTitle, and the text on screen
            // changes only when the view model puts the new title into uiState.
            TextField(
                value = state.title,
                onValueChange = { viewModel.handleEvent(InputTitle(it)) },
                placeholder = { Text(stringResource(R.string.post_title)) },
                textStyle = AppTypography.headline,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // No keys are given, so items are tracked by position. After DeleteIndex(1), the unit
        // formerly at 2 recomposes at index 1, and its lambdas capture the new index.
        itemsIndexed(units) { index, block ->
            when (block) {
                is EditPostTextBlock -> BasicRichTextEditor(
                    state = block.state,
                    textStyle = AppTypography.DefaultTextStyle,
                    // The focused text block is the units editor's current unit, the one the text toolbar acts on.
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        .onFocusChanged { viewModel.blocksEditor.setCurrentUnit(index, it.isFocused) },
                )
                is PostUnitBlock -> Column {
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A unit with no title is labelled by its media type's name.
                        Text(block.postUnit.title ?: block.mediaType.name, style = AppTypography.DefaultTextStyle, modifier = Modifier.weight(1f))
                        // Removal is by position, the index this item has in the current
                        // composition.
                        TextButton(onClick = { viewModel.handleEvent(DeleteIndex(index)) }) { Text(stringResource(R.string.delete)) }
                    }
                    // An uploaded video's cover: a picked image is uploaded as the unit's preview (sent with the post).
                    if (block.postUnit.type == MediaType.ok_video) VideoCoverPicker(
                        value = block,
                        uploadFile = rememberUploadState(block.postUnit.uploadId ?: -1L, currentComposer),
                        onCoverChange = { viewModel.handleEvent(AddAttachment(index, Uri.parse(it))) },
                        onCoverDelete = { viewModel.handleEvent(DeleteItem(index)) },
                        onCoverRetry = { viewModel.handleEvent(RetryItem(index)) },
                        modifier = Modifier.padding(bottom = 8.dp).testTag("PostEditor.Cover"),
                    )
                }
            }
        }
        // The post's own access settings, held by the view model's DonationViewModel.
        item { PostAccessSection(viewModel.accessEditor) }
        // The deferred access block; it brings its own access section while it is switched on.
        item { DeferredAccessSection(viewModel.deferredAccessEditor) }
        // isTeaserEnabled is read during list building, so toggling it adds or removes this item
        // and the styles item below together.
        if (viewModel.teaserEditor.isTeaserEnabled.value) item {
            // Edits the rich text state of the teaser's block, as getTeaserState returns it.
            BasicRichTextEditor(
                state = viewModel.teaserEditor.getTeaserState().block.state,
                textStyle = AppTypography.DefaultTextStyle,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("PostEditor.Teaser"),
            )
        }
        // Same condition as the teaser editor above, so the style and cover controls appear only
        // with it.
        if (viewModel.teaserEditor.isTeaserEnabled.value) item { TeaserStylesAndCover(viewModel.teaserEditor) }
        item {
            Row {
                // The system photo picker, limited to images and videos, with multiple selection.
                TextButton(onClick = {
                    pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                }) { Text(stringResource(R.string.media_type_image)) }
                TextButton(onClick = { pickFiles.launch(arrayOf("*/*")) }) { Text(stringResource(R.string.files_lbl)) }
                // Sends FirstEvent, which carries no payload, for the view model to handle.
                TextButton(onClick = { viewModel.handleEvent(FirstEvent) }) { Text(stringResource(R.string.poll_button_to_vote)) }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(state.reactionsState.title.render(currentComposer), style = AppTypography.DefaultTextStyle, modifier = Modifier.weight(1f))
                // A controlled switch: it sends the new value, and its position changes only when
                // reactionsState in uiState changes.
                Switch(checked = state.reactionsState.checked, onCheckedChange = { viewModel.handleEvent(ReactionsStateChange(it)) })
            }
        }
    }
}

/**
 * Who may read the post, as DonationViewModel serves it: the access choices (locked for a blog
 * the view model marks alien), the blog's levels while a subscription counts, the price (with the
 * currency and the limit message) while a payment counts, and the comments switch.
 */
@Composable
private fun PostAccessSection(editor: DonationViewModel) {
    val access = editor.uiState
    // An unchecked cast: if the selected access's payload is not a SubscriptionFilter, composition
    // throws ClassCastException.
    val filter = access.accessSelected.payload as SubscriptionFilter
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The selected row is the one equal to accessSelected. All rows are disabled when isAlien
        // is set, and each tag includes the payload's toString so tests can find each choice.
        access.accessList.forEach { item ->
            ChoiceRow(item.title.render(currentComposer), item == access.accessSelected, !access.isAlien, "PostEditor.Access.${item.payload}") {
                editor.onEvent(ChangeAccess(item))
            }
        }
        // Subscription and payment are tested separately, so a filter answering true to both shows
        // both the levels and the price.
        if (filter.isSubscription()) {
            // The selected level is matched by equality with levels.selected; each tap sends
            // ChangeLevel.
            val levels = editor.levelController.currentState
            levels.items.forEach { level ->
                ChoiceRow(level.title.render(currentComposer), level == levels.selected, true, "PostEditor.Level") {
                    editor.onEvent(ChangeLevel(level))
                }
            }
        }
        if (filter.isPayment()) {
            val price = editor.priceController.state.value
            // The typed text stays as typed; the view model keeps the amount it parses from it.
            var text by remember { mutableStateOf(price.value.toPlainString()) }
            // The field shows local text, set once from the price with toPlainString, which writes
            // a value such as 1E+3 as 1000. Later changes to price.value do not reach the field
            // while it stays composed. isError and the currency symbol come from the view model's
            // state.
            TextField(
                value = text,
                onValueChange = { text = it; editor.onEvent(PaymentInput(it)) },
                isError = price.isError,
                trailingIcon = { Text(price.currencySymbol) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth().testTag("PostEditor.Price"),
            )
            // The price description is styled as an error whenever the price is in error.
            Text(
                price.description.render(currentComposer),
                style = if (price.isError) AppTypography.errorDescription else AppTypography.DefaultTextStyle,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(access.commentState.title.render(currentComposer), style = AppTypography.DefaultTextStyle, modifier = Modifier.weight(1f))
            // A controlled switch: it sends ChangeCommentsState and follows commentState.checked.
            Switch(checked = access.commentState.checked, onCheckedChange = { editor.onEvent(ChangeCommentsState(it)) })
        }
    }
}

/**
 * The deferred access (AccessEditorState): switched on (unless the blog locks it), the moment it
 * applies - a date and a time picker, a past moment shown as an error - and the access from then on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeferredAccessSection(editor: AccessEditorState) {
    // The deferred moment as changeTracker holds it: millis in date, shown texts, and an error
    // flag.
    val moment = editor.changeTracker.state.value
    // 1: the date picker is open, 2: the time picker.
    var picking by remember { mutableStateOf(0) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // hasFocus is written before editedAccess() is called, so that call sees the new on/off
        // value. A locked editor keeps the switch disabled.
        Switch(
            checked = editor.hasFocus.value,
            enabled = !editor.isLocked.value,
            onCheckedChange = { editor.hasFocus.value = it; editor.editedAccess() },
            modifier = Modifier.testTag("PostEditor.Deferred"),
        )
        // Both buttons take the error style when moment.isError is set, for example for a moment
        // in the past.
        if (editor.hasFocus.value) {
            val style = if (moment.isError) AppTypography.errorDescription else AppTypography.DefaultTextStyle
            TextButton(onClick = { picking = 1 }, modifier = Modifier.testTag("PostEditor.Deferred.Date")) { Text(moment.dateText.render(currentComposer), style = style) }
            TextButton(onClick = { picking = 2 }, modifier = Modifier.testTag("PostEditor.Deferred.Time")) { Text(moment.timeText.render(currentComposer), style = style) }
        }
    }
    // The picker state is remembered inside this branch, so it is dropped on close, and each
    // opening starts again from the current moment.date. selectedDateMillis may be null when
    // nothing is chosen, and updateDate receives it as is.
    if (picking == 1) {
        val date = rememberDatePickerState(initialSelectedDateMillis = moment.date)
        DatePickerDialog(
            onDismissRequest = { picking = 0 },
            confirmButton = {
                TextButton(onClick = { editor.changeTracker.updateDate(date.selectedDateMillis); picking = 0 }) { Text(stringResource(android.R.string.ok)) }
            },
        ) { DatePicker(date) }
    }
    if (picking == 2) {
        // The current moment is split into local hour and minute in the device time zone. A moment
        // at 14:30 local time opens the picker at 14 and 30, in 24-hour mode.
        val calendar = Calendar.getInstance().apply { timeInMillis = moment.date }
        val time = rememberTimePickerState(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
        // A plain Dialog draws no surface of its own, which is why the column sets its own
        // background and padding. Dismissing closes it without changes.
        Dialog(onDismissRequest = { picking = 0 }) {
            Column(modifier = Modifier.background(ThemeColors.background).padding(16.dp)) {
                TimePicker(time)
                // Only OK writes the picked hour and minute through updateTime, then closes the
                // dialog.
                TextButton(onClick = { editor.changeTracker.updateTime(time.hour, time.minute); picking = 0 }) { Text(stringResource(android.R.string.ok)) }
            }
        }
    }
    // While deferred access is on, the same access section is drawn for the deferred editor's own
    // DonationViewModel.
    if (editor.hasFocus.value) PostAccessSection(editor.accessEditor)
}

/** One choice of a list: a radio button and its title; the whole row selects it. */
@Composable
private fun ChoiceRow(title: String, selected: Boolean, enabled: Boolean, tag: String, onClick: () -> Unit) {
    // selectable makes the whole row the click target and marks it selected for accessibility.
    // When disabled, the row ignores taps.
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, enabled = enabled, onClick = onClick).testTag(tag),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null so the radio button is not a second touch target and the row handles
        // every tap.
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Text(title, style = AppTypography.DefaultTextStyle)
    }
}

/** The publish button (publish now, queue, or save the changes of a published post) and its error. */
@Composable
fun PostEditorFooter(viewModel: PostEditorScreenViewModel, state: PostEditorState) {
    // The value is read at composition rather than collected, so the footer shows the buttons
    // state as of its latest recomposition.
    val buttons = viewModel.publishButtonsEditor.stateFlow.value
    Column(modifier = Modifier.fillMaxWidth().padding(AppDimens.horizontalPadding)) {
        if (buttons.isError) {
            Text(buttons.errorMessage.render(currentComposer), style = AppTypography.errorDescription)
        }
        // Both must hold: with an upload pending (isUploaded false), the button stays disabled
        // even when buttons.enabled is true. A tap sends SecondEvent.
        Button(
            onClick = { viewModel.handleEvent(SecondEvent) },
            enabled = buttons.enabled && state.isUploaded,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(buttons.buttonText.render(currentComposer))
        }
    }
}

/**
 * The text toolbar under the content while a unit is current: the entries ButtonsFactory gives,
 * each a word (a group opens its items); a tap goes to the units editor's action handler
 * (EditorActionHandler, which acts on the current unit). The link entry opens the link sheet.
 */
@Composable
private fun TextStyleToolbar(editor: PostUnitsEditor) {
    // remember without keys builds the entries once while the toolbar stays composed.
    val entries = remember { ButtonsFactory().create() }
    // With no actionHandler set, taps do nothing. The trailing Unit makes the lambda return Unit
    // instead of Unit?.
    val onAction = { action: SingleEditAction -> editor.textEditState.actionHandler?.invoke(action); Unit }
    // A moved selection in the current text block refreshes the active buttons too.
    LaunchedEffect(editor) {
        // getOrNull returns null for a cursor of -1 or past the end, and the safe cast gives null
        // for non-text units. snapshotFlow emits only when the selection changes, plus once when
        // collection starts.
        snapshotFlow { (editor.units.getOrNull(editor.cursor.intValue) as? EditPostTextBlock)?.state?.selection }
            .collect { editor.notifyUnitChanged() }
    }
    // The set of style buttons the controller marks active for the current selection.
    val active = editor.editActionsEditor.buttonsController.selectedButtons.value
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).testTag("PostEditor.Toolbar")) {
        entries.forEach { entry ->
            when (entry) {
                is SingleEditAction -> {
                    // Active only when the action maps to a button that is in the active set.
                    // BoldAction is shown bold while BoldButton is in it; actions without a
                    // mapping never are.
                    val on = entry.activeButton()?.let { it in active } == true
                    // Exposes the active state to accessibility services and tests.
                    TextButton(onClick = { onAction(entry) }, modifier = Modifier.semantics { selected = on }) {
                        Text(entry.description.render(currentComposer), fontWeight = if (on) FontWeight.Bold else null)
                    }
                }
                is ListEditAction -> Box {
                    // Each group's open flag is remembered within its own Box, so opening one menu
                    // leaves the others closed.
                    var open by remember { mutableStateOf(false) }
                    TextButton(onClick = { open = true }) { Text(entry.description.render(currentComposer)) }
                    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                        // Choosing an item closes the menu first, then sends that item's action
                        // like a single entry.
                        entry.items.forEach { item ->
                            DropdownMenuItem(onClick = { open = false; onAction(item) }) { Text(item.description.render(currentComposer)) }
                        }
                    }
                }
            }
        }
    }
    val links = editor.textEditState
    // The link sheet shows while its sheet state is visible; the link action and the sheet's
    // dismiss or OK change that flag.
    if (links.sheetState.isVisible.value) LinkSheet(editor)
}

/**
 * Under the teaser's text: its style buttons (bold, italic, underline, handed to EditorCallbacks) and its cover -
 * the first image picked is uploaded to the draft and becomes the teaser's cover (EditorCallbacks.MediaSelected).
 */
@Composable
private fun TeaserStylesAndCover(teaser: TeaserViewModel) {
    // Keyed on teaser, so a different teaser gets new callbacks; the callbacks object is invoked
    // with a SingleEditAction.
    val onStyle = remember(teaser) { EditorCallbacks(teaser) }
    // filterIsInstance drops the group entries, and the filter keeps only bold, italic and
    // underline, so the teaser gets at most those three buttons.
    val styles = remember { ButtonsFactory().create().filterIsInstance<SingleEditAction>().filter { it.actionType in listOf(BoldAction, ItalicAction, UnderlineAction) } }
    val onPicked = remember(teaser) { EditorCallbacks.MediaSelected(teaser) }
    // Unlike the content pickers, the result list goes to onPicked even when it is empty after a
    // cancel.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { onPicked(it) }
    val state = teaser.getTeaserState()
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("PostEditor.TeaserCover")) {
        Row { styles.forEach { style -> TextButton(onClick = { onStyle(style) }) { Text(style.description.render(currentComposer)) } } }
        // The preview is shown only while a cover exists; a null url becomes an empty string.
        state.cover?.let { cover -> BoxWithConstraints(Modifier.fillMaxWidth().height(200.dp)) { CoverPreview(url = cover.postUnit.url.orEmpty()) } }
        // Restricted to images, so a video cannot be picked as a cover.
        TextButton(onClick = { pick.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) {
            Text(stringResource(R.string.teaser_cover_hint))
        }
        Text(state.coverDescription.render(currentComposer), style = AppTypography.DefaultTextStyle)
    }
}

/** The button TextStyleButtonsController marks active for this action's style, if it marks one. */
private fun SingleEditAction.activeButton(): TextStyleButton? = when (actionType) {
    // Six action types map to their toolbar buttons; any other type returns null and so never
    // shows as active.
    BoldAction -> BoldButton
    ItalicAction -> ItalicButton
    UnderlineAction -> UnderlineButton
    LinkAction -> LinkButton
    OrderedListAction -> NumberedListButton
    UnorderedListAction -> BulletListButton
    else -> null
}

/** The link sheet: the link's text and url as the link action filled them; OK sets (or, with no url, removes) the link. */
@Composable
private fun LinkSheet(editor: PostUnitsEditor) {
    val links = editor.textEditState
    // Dismissing only hides the sheet. OK builds a LinkInfo from both fields and the link's range,
    // or TextRange.Zero (empty, at offset 0) when linkInfo is null. It passes this to
    // EditorActionHandler.Token for this editor, then hides the sheet.
    AlertDialog(
        onDismissRequest = { links.sheetState.hide() },
        text = {
            Column {
                // The text field is disabled while isAddLink is set; each keystroke replaces the
                // state with a new TextState.
                TextField(value = links.initialLinkText.value.text, onValueChange = { links.initialLinkText.value = TextState(it) }, enabled = !links.isAddLink.value)
                // The url field is always editable, and it too is replaced with a new TextState on
                // each keystroke.
                TextField(value = links.linkURL.value.text, onValueChange = { links.linkURL.value = TextState(it) }, modifier = Modifier.testTag("PostEditor.LinkUrl"))
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val range = links.linkInfo?.range ?: androidx.compose.ui.text.TextRange.Zero
                EditorActionHandler.Token(editor)(LinkInfo(links.initialLinkText.value.text, links.linkURL.value.text, range))
                links.sheetState.hide()
            }) { Text(stringResource(android.R.string.ok)) }
        },
    )
}
