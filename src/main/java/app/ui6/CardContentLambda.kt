/*
 * Draws a message inside an outlined card in two stages chosen by kind. The outer stage puts a
 * full-width, flat, bordered card inside a Box that uses the stored modifier. The inner stage lays
 * out an icon, a spacer and the message text in a padded row. The outer stage builds an inner
 * instance with the same icon and tint values and the message it received. So callers build the
 * outer form and pass the message to invoke.
 */
package app.ui6

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.Dimens

class CardContentLambda {
    // 0: icon and text row inside the card, 1: the card itself wrapped in a box
    private val kind: Int
    /**
     * Drawable resource id passed to painterResource for the icon.
     */
    private val index: Int
    /**
     * Tint stored as a Long and reinterpreted as the unsigned value that Color wraps.
     */
    private val color: Long
    /**
     * Holds a MessageItem when kind is 0 and a Modifier when kind is 1; invoke casts it according
     * to kind.
     */
    private val data: Any

    constructor(
        index: Int,
        color: Long,
        message: MessageItem
    ) {
        kind = 0
        this.index = index
        this.color = color
        data = message
    }

    constructor(
        modifier: Modifier,
        index: Int,
        color: Long
    ) {
        kind = 1
        data = modifier
        this.index = index
        this.color = color
    }

    /**
     * Kind 0 ignores the receiver; kind 1 needs it to be a MessageItem, or the cast throws.
     */
    @Composable
    fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(index),
                        contentDescription = null,
                        modifier = Modifier.size(size = 26.dp),
                        tint = Color(color.toULong())
                    )
                    Spacer(modifier = Modifier.width(width = 12.dp))
                    Text(text = (data as MessageItem).text, style = (AppTheme.typography.subtitlePrimary))
                }
            }
            else -> {
                val message = receiver as MessageItem
                Box(modifier = data as Modifier) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = Dimens.eightDp,
                        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        border = BorderStroke(width = 1.dp, color = AppTheme.colors.border)
                    ) {
                        // The card's scope is passed as the receiver, but the inner kind ignores
                        // it.
                        CardContentLambda(index, color, message).invoke(this)
                    }
                }
            }
        }
    }
}
