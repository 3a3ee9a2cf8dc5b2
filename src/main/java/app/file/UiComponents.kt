/*
 * Compose pieces for choosing options and post sections, plus two non-UI helpers. ItemDropdown
 * draws one option row per RadioItem and only reports taps, so the caller holds the selection and
 * passes it back in. TypeButtons builds a two-way switch from TextButton. closeFinally keeps an
 * earlier failure as the main error, and createCompositeScope merges the member scopes of several
 * nodes.
 */
package app.file


import to.telnetor.mobile.R
import java.io.Closeable
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.play_billing.G_2
import app.descriptors.ChainedMemberScope
import app.descriptors.EmptyScope
import app.descriptors.MemberScope
import app.descriptors.ScopeWrapper
import app.chat3.PostSection
import app.theme.AppTheme
import app.types.Node
import app.ui.list.ExpandableSection
import app.ui6.RadioItem
import app.ui.post_editor.PostEditorComposables
import app.ui.res.loadVectorPainter

@Composable
fun ItemDropdown(
    modifier: Modifier = Modifier,
    selectedValue: RadioItem?,
    items: List<RadioItem>,
    onItemSelected: (RadioItem) -> Unit
) {
    val ui = PostEditorComposables.addSemantics(modifier)
    ExpandableSection(modifier = ui) {
        // An item shows as selected when it equals selectedValue, so a null selection marks none.
        items.forEach { item ->
            option(item, item == selectedValue, onItemSelected)
        }
    }
}


@Composable
fun option(
    item: RadioItem,
    selected: Boolean,
    onOptionSelected: (RadioItem) -> Unit
) {
    // The whole 44dp row is the selectable target with radio-button semantics, so a tap anywhere
    // on it reports this item.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { onOptionSelected(item) }
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 9dp spacer is added only with an icon, so a label without one starts at the row
        // padding.
        item.icon?.let { icon ->
            Icon(
                painter = loadVectorPainter(icon),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(9.dp))
        }
        Text(text = item.label.asString(), style = AppTheme.typography.body)
        // Takes the leftover width through its weight, which pushes the radio button to the end of
        // the row.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // onClick is null, so the button takes no taps itself; clicks come from the row's
        // selectable.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.accent
            )
        )
    }
}

@Composable
fun StatusIndicator(
    connected: Boolean,
    modifier: Modifier = Modifier,
    borderWidth: Dp = 5.dp,
    activeColor: Color = AppTheme.colors.accent,
    inactiveColor: Color = AppTheme.colors.inactive,
) {
    // When connected, the ring animates to borderWidth and activeColor; when disconnected, to 1dp
    // and inactiveColor.
    val width = animateDpAsState(if (connected) borderWidth else 1.dp)
    val color = animateColorAsState(if (connected) activeColor else inactiveColor)

    // The caller's modifier is chained after the 20dp size and the border.
    Box(
        Modifier
            .size(20.dp)
            .border(width.value, color.value, CircleShape)
            .then(modifier)
    )
}

@Composable
fun TextButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The color pair is recomputed only when enabled changes.
    val (foreground, background) = remember(enabled) {
        if (enabled) {
            AppTheme.textColors.onSurface88 to AppTheme.textColors.onSurface38
        } else {
            AppTheme.textColors.onSurface38 to AppTheme.colors.disabledBackground
        }
    }

    Text(
        text = text,
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = foreground,
        style = AppTheme.typography.label
    )
}

@Composable
fun TypeButtons(
    type: PostSection,
    onClick: (PostSection) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 16.dp, end = 15.dp)
    ) {
        // Each button is drawn enabled when its section is the current type, and it reports its
        // own section when tapped.
        TextButton(
            text = stringResource(R.string.current_post),
            enabled = type == PostSection.TEASER,
            onClick = { onClick(PostSection.TEASER) }
        )

        Spacer(modifier = Modifier.width(8.dp))

        TextButton(
            text = stringResource(2131952283),
            enabled = type == PostSection.CONTENT,
            onClick = { onClick(PostSection.CONTENT) }
        )
    }
}

/**
 * A null closeable is ignored. Without a cause, a close failure propagates. With a cause, the
 * failure is added to it as suppressed and swallowed, so the caller still sees the first error.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Gathers each node's memberScope and passes the list through G_2.N before choosing the shape of
 * the result.
 */
fun createCompositeScope(message: String, types: Collection<Node>): MemberScope {
    val scopes = G_2.N(types.map { it.memberScope() })
    // No scopes give EmptyScope, and one gives that scope itself. More than one, for example
    // three, give a ChainedMemberScope built with message over all of them.
    val scope: MemberScope = when (scopes.size) {
        0 -> EmptyScope
        1 -> scopes[0]
        else -> ChainedMemberScope(message, scopes.toTypedArray())
    }
    // Only the chained case is wrapped in ScopeWrapper; the empty and single cases are returned
    // unwrapped.
    if (scopes.size <= 1) {
        return scope
    }
    return ScopeWrapper(scope)
}
