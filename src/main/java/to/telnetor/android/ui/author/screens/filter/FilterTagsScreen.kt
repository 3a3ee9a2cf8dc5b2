/*
 * Renders a full-screen tag picker for the author filter: a back toolbar, a scrollable list of
 * checkable tags with a trailing loading, error or empty row, and an apply button.
 * FilterTagsScreen only supplies the title and forwards to FilterTagsListview. FilterTagsListview
 * keeps the in-progress selection locally and passes it to onApply only when the button is
 * pressed. Each row is a FilterItemCheckView that reports the toggled value back, so the list, not
 * the row, owns the checked set.
 */
package to.telnetor.android.ui.author.screens.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import tags.TagsState

import app.cache.entities.Tag
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.author.screens.filter.FilterState.TagsFilter
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.ContentSmallErrorView
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.android.ui.components.contentEmptyView
import to.telnetor.mobile.R

@Composable
fun FilterTagsScreen(
    filterState: TagsFilter,
    tagsViewState: TagsState,
    onTagsRefresh: () -> Unit,
    onApply: (tags: Set<Tag>) -> Unit,
    onClose: () -> Unit
) = FilterTagsListview(
    title = stringResource(id = R.string.author_filter_tags),
    tagsViewState = tagsViewState,
    onRefresh = onTagsRefresh,
    filterState = filterState,
    onApply = onApply,
    onClose = onClose
)

@Composable
fun FilterTagsListview(
    title: String,
    filterState: TagsFilter,
    tagsViewState: TagsState,
    onRefresh: () -> Unit,
    onApply: (tags: Set<Tag>) -> Unit,
    onClose: () -> Unit
) {
    // The selection is seeded from filterState.tags once, on first composition. Because remember
    // has no key, a different filterState passed later does not reset it. Reassigning this var
    // with a new set is what recomposes the rows.
    var localChecked by remember { mutableStateOf(filterState.tags) }
    val isEmpty = tagsViewState.tags.isEmpty()
    Column(Modifier.fillMaxSize()) {
        BSimpleToolBarTitleStart(
            icon = painterResource(id = R.drawable.ic_back),
            title = title,
            onBack = onClose,
            elevation = 0.dp
        )
        Spacer(modifier = Modifier.height(10.dp))
        // weight(1f) gives the list only the height left over, so the apply button and bottom
        // spacer stay below it instead of being pushed off screen.
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .selectableGroup()
        ) {
            // A row counts as checked when the set contains an equal Tag. For example, with {A}
            // checked, tapping B yields {A, B}, and tapping A then yields {B}.
            items(tagsViewState.tags) { item ->
                FilterItemCheckView(
                    item = item,
                    checked = localChecked.contains(item)
                ) { selected ->
                    if (selected) localChecked += item
                    else localChecked -= item
                }
            }
            // Loading, error and empty states are shown after the tags
            item {
                // A loading row is appended even while tags are already shown. The error and empty
                // messages appear only when the tag list is empty, so an error with tags present
                // adds nothing here.
                when (tagsViewState.loadState) {
                    is LoadState.Loading -> LoadingItemView()
                    is LoadState.Error -> if (isEmpty) {
                        ContentSmallErrorView(onRefresh = onRefresh)
                    }
                    is LoadState.Loaded -> if (isEmpty) {
                        // fillParentMaxHeight stretches the empty message to the list's visible
                        // height rather than a single row.
                        contentEmptyView(
                            modifier = Modifier
                                .fillParentMaxHeight()
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.author_filter_tags_empty)
                        )
                    }
                    else -> {}
                }
            }
        }

        // The apply button is hidden while there are no tags. When shown, it passes the current
        // local set, which is empty if every tag was unchecked.
        if (tagsViewState.tags.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .weight(1f),
                    text = stringResource(id = R.string.author_filter_apply),
                    onClick = { onApply(localChecked) },
                    icon = null
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun FilterItemCheckView(
    item: Tag, checked: Boolean, onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is the click target, with the Checkbox role. A tap anywhere reports the
    // negation of checked, and the parent decides the new state.
    Row(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .selectable(
                selected = checked,
                onClick = { onCheckedChange(!checked) },
                role = Role.Checkbox
            )
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.name,
            style = AppTypography.body
        )
        // The weighted spacer pushes the checkbox to the end of the row.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // With onCheckedChange set to null, the checkbox only mirrors checked, and taps are
        // handled once, by the row's selectable.
        Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(
            checkedColor = ThemeColors.primary
        ))
    }
}
