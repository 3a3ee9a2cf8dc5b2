/*
 * Defines one private composable lambda that draws nothing when invoked.
 */
package to.telnetor.android.ui.components.modals

import androidx.compose.runtime.Composable

private val content: @Composable () -> Unit = {}
