/*
 * Renders one of four small badge or icon pieces for a chat list row, chosen by kind, with active
 * switching each piece between two looks. The caller passes the layout scope it is drawing in as
 * an untyped argument, and invoke casts it to the scope that kind expects, so kind and scope must
 * agree. Kinds 0 to 2 give a row badge, a lazy-list item and a custom button, and any other value
 * falls back to a tinted icon.
 */
package app.chat.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.image.loadVectorPainter
import app.theme.AppTheme
import app.ui.helpers.ErrorContent
import app.ui4.Spacer as SpacerDp

class BadgeContent(
    val active: Boolean,
    val kind: Int
) {
    // Selects the content variant this instance renders.
    @Composable
    operator fun invoke(scope: Any) {
        // Kind 0 needs a RowScope, 1 a LazyItemScope, and 2 or any other value a BoxScope; a scope
        // of the wrong type throws ClassCastException.
        when (kind) {
            0 -> badgeView(scope as RowScope)
            1 -> item(scope as LazyItemScope)
            2 -> customButton(scope as BoxScope)
            else -> fallbackButton(scope as BoxScope)
        }
    }

    @Composable
    fun badgeView(scope: RowScope) = with(scope) {
        // When inactive nothing is emitted, so the row gets neither the 4 dp gap nor the badge.
        if (active) {
            Spacer(modifier = Modifier.width(4.dp))
            val colors = AppTheme.colors
            // The circular clip comes before the rectangular background, so the 16 dp fill shows
            // as a circle around the 10 dp icon.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(16.dp)
                    .background(colors.badgeBackground, RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = loadVectorPainter(R.drawable.ic_activated),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp),
                    tint = AppTheme.colors.brand
                )
            }
        }
    }

    @Composable
    fun item(scope: LazyItemScope) {
        if (active) {
            // The 30 dp gap above the error content appears only when active; the 10 dp gap below
            // is always added.
            SpacerDp(height = 30)
        }
        ErrorContent()
        SpacerDp(height = 10)
    }

    @Composable
    fun customButton(scope: BoxScope) = with(scope) {
        // Active picks the approve drawable, otherwise the cancel one.
        CustomButton(
            loadVectorPainter(
                if (active) R.drawable.ic_approve else R.drawable.ic_cancel
            ),
            null
        )
    }

    @Composable
    fun fallbackButton(scope: BoxScope) = with(scope) {
        Icon(
            painter = loadVectorPainter(R.drawable.ic_approveall),
            contentDescription = null,
            tint = if (active) AppTheme.colors.brand else AppTheme.colors.grey
        )
    }
}
