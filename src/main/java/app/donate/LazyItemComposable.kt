/*
 * Lazy-list item content that only draws a Spacer of 16 dp height.
 */
package app.donate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.components.Spacer

val LazyItemComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(height = 16.dp)
}
