/*
 * Shows a string resource as a header in a lazy list item, with the same 16 dp horizontal padding
 * as the tag row.
 */
package app.ui.state2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun LazyItemScope.TagsHeaderItem() {
  Text(
    modifier = Modifier.padding(horizontal = 16.dp),
    text = stringResource(2131952659),
    style = AppTheme.typography.bodyPrimary,
  )
}
