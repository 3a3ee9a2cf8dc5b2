/*
 * Compose building blocks for a report flow: a screen where one subscription level is picked and
 * then cancelled or submitted, a free-text message screen with a send button, and spinner and bar
 * progress indicators. No state is held here. ReportDialog passes the current level and the
 * callbacks down through ItemList to each CheckboxItem, and a tap calls onSelect with that row's
 * level, so the caller must update `selected` for the check to move. ReportTextField likewise
 * shows the caller's text and reports every edit through onValueChange.
 */
package app.report.ui

import J.c_2
import P5.i_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.state.SubscriptionLevel
import app.theme.AppTheme
import app.theme.ItemShape
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.common.Gap
import app.ui.common.TopBar
import app.ui.textfield.AppTextField

/**
 * A non-null progress draws a determinate arc on a transparent track, so only the filled part is
 * visible. Null draws the indeterminate spinner, which has no track argument here.
 */
@Composable fun ProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float? = null,
    color: Color = AppTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth) {
    if (progress != null) {
        // The Material3 overload takes progress as a provider lambda, so the value captured in
        // this composition is wrapped.
        CircularProgressIndicator(
            progress = { progress },
            modifier = modifier,
            color = color,
            strokeWidth = strokeWidth,
            trackColor = Color.Transparent
        )
    } else {
        CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
    }
}

/**
 * The progress lambda is passed straight through. The default track is the bar color at 24% alpha,
 * for example primary at alpha 0.24. The CircleShape clip rounds both ends of the bar.
 */
@Composable fun ProgressTrack(
    modifier: Modifier = Modifier,
    progress: () -> Float,
    color: Color = AppTheme.colors.primary,
    trackColor: Color = color.copy(alpha = 0.24f)) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.clip(CircleShape),
        color = color,
        trackColor = trackColor
    )
}

@Composable fun ActionButtons(
    modifier: Modifier,
    onCancel: () -> Unit,
    onSend: () -> Unit) {
    // Both buttons carry weight(1f), so they split the width left after the 16 dp spacer equally.
    // With ReportDialog's 16 dp padding on a 360 dp screen, that is 360 − 32 − 16 = 312 dp, or 156
    // dp per button.
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        val text = stringResource(R.string.app_text_generic_cancel)
        SecondaryButton(
            text = text,
            onClick = onCancel,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .weight(1f),
            border = BorderStroke(1.dp, AppTheme.colors.outline),
            colors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.background)
        )
        Spacer(modifier = Modifier.width(16.dp))
        PrimaryButton(
            text = stringResource(R.string.app_text_generic_submit),
            onClick = onSend,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .weight(1f),
            icon = null
        )
    }
}

/**
 * Both branches show a centred spinner filling the available size. When isNotBlank is true, a
 * full-size rectangle in progressOverlay color is drawn behind it; otherwise nothing is drawn
 * behind it.
 */
@Composable fun ItemBackground(isNotBlank: Boolean) {
    val backgroundModifier = if (isNotBlank) {
        Modifier
            .background(
               color = AppTheme.colors.progressOverlay,
               shape = RectangleShape
            )
            .fillMaxSize()
    } else {
        Modifier
            .fillMaxSize()
    }
    Box(modifier = backgroundModifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable fun CheckboxItem(
    level: SubscriptionLevel,
    checked: Boolean,
    onCheckedChange: (SubscriptionLevel) -> Unit
) {
    // Remembered once, so the ripple's interaction state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on level and onCheckedChange, so the same click lambda is reused until either one
    // changes.
    val onClick = remember(level, onCheckedChange) { { onCheckedChange(level) } }
    // Modifier order matters. The outer 6 dp padding insets the row, and clipping to ItemShape
    // before selectable bounds the ripple to that shape. The trailing 10 dp bottom padding sits
    // inside the clickable area. Role.RadioButton exposes the row to accessibility services as a
    // radio button.
    Row(
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .fillMaxWidth()
            .clip(ItemShape)
            .selectable(
                selected = checked,
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = true,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(bottom = 10.dp)
    ) {
        val icon = if (checked) {
            R.drawable.app_ic_checkbox_checked
        } else {
            R.drawable.app_ic_checkbox_unchecked
        }
        // The icon is decorative (null description), so the level name and price texts carry the
        // meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        Gap(width = 10.dp)
        Column(
            modifier = Modifier.padding(bottom = 2.dp)
        ) {
            Text(text = level.name, style = AppTheme.typography.subtitle)
            Gap(height = 4.dp)
            // The level's price is inserted as a format argument into the string resource.
            Text(
                text = stringResource(R.string.app_report_subscription_item, level.price),
                style = AppTheme.typography.caption
            )
        }
    }
}

@Composable fun ItemList(
    modifier: Modifier = Modifier,
    items: List<SubscriptionLevel>,
    selected: SubscriptionLevel,
    onSelect: (SubscriptionLevel) -> Unit
) {
    LazyColumn(modifier = i_2.a0(modifier)) {
        // A row is checked when its item equals `selected`. If `selected` is not in the list, no
        // row is checked. If several items are equal to it, all of them are checked.
        items(items) { item ->
            val checked = item == selected
            CheckboxItem(
                level = item,
                checked = checked,
                onCheckedChange = onSelect
            )
        }
    }
}

@Composable fun ReportDialog(
    items: List<SubscriptionLevel>,
    selected: SubscriptionLevel,
    onDismiss: () -> Unit,
    onSelect: (SubscriptionLevel) -> Unit,
    onSend: () -> Unit,
    onCancel: () -> Unit) {
    // The Scaffold's padding is applied to the Column, so the list starts below the TopBar. The
    // back arrow calls onDismiss, which is separate from onCancel on the Cancel button.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(
                icon = painterResource(R.drawable.app_ic_arrow_back),
                title = stringResource(R.string.app_report_message_title),
                onNavigationClick = onDismiss
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The list comes first and the Cancel/Submit row follows it in the same column.
            ItemList(
                items = items,
                selected = selected,
                onSelect = onSelect
            )
            ActionButtons(
                modifier = Modifier.padding(16.dp),
                onCancel = onCancel,
                onSend = onSend
            )
        }
    }
}

/**
 * Draws a small 24 dp spinner with a 2 dp stroke, centred in a full-width box with 8 dp padding on
 * every side.
 */
@Composable fun VerticalSpacer(
    modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

@Composable fun ReportTextField(
    text: String,
    onValueChange: (String) -> Unit,
    onSendReport: () -> Unit,
    onBack: () -> Unit) {
    Column(
        modifier = c_2.j(
            c_2.m(
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background, RectangleShape)
            )
        )
    ) {
        TopBar(
            icon = painterResource(R.drawable.app_ic_arrow_back),
            title = stringResource(R.string.app_report_message_title),
            onNavigationClick = onBack
        )
        Column(
            modifier = c_2.j(
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 16.dp)
            )
        ) {
            // weight(1f) gives the text field all the height left after the 16 dp spacer and the
            // 48 dp button, which keeps the button pinned to the bottom. Container and indicator
            // colors are set to Color.Unspecified, and empty contentPadding lets the text line up
            // with the column's 16 dp side padding.
            AppTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                textStyle = AppTheme.typography.body,
                placeholder = { Text(stringResource(R.string.app_report_message_hint)) },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Unspecified,
                    focusedIndicatorColor = Color.Unspecified,
                    unfocusedIndicatorColor = Color.Unspecified,
                    disabledIndicatorColor = Color.Unspecified,
                    errorIndicatorColor = Color.Unspecified
                ),
                contentPadding = PaddingValues()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The button is enabled only while the text has a non-whitespace character. "" and "
            // " disable it, and " a" enables it. The check is redone on every recomposition with
            // the caller's current text.
            PrimaryButton(
                text = stringResource(R.string.app_report_send),
                onClick = onSendReport,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = text.isNotBlank(),
                icon = null
            )
        }
    }
}
