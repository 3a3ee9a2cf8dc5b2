/*
 * Builds the download-quality popup as one custom Layout whose children are measured by a
 * remembered PopupMeasurePolicy, while the container's drawing and graphics layer come from the
 * AnchoredPopupPosition state. The state also supplies the current download as a pair of quality
 * and DownloadState. That pair drives the title, the row highlight and the trailing action button.
 * Row clicks and button clicks go back to the state together with the row position, and row clicks
 * also carry the map key.
 */
package app.videoview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import to.telnetor.android.data.db.entities.DownloadState
import app.common.Separator
import app.common.SeparatorLine
import androidx.compose.material3.Text
import app.player.PostVideoContent
import app.popup.PopupMeasurePolicy
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Popup content: the video preview, the download status title and the list of download qualities.
 */
@Composable
fun QualityListContent(
    state: AnchoredPopupPosition,
    index: Int,
    count: Int,
    qualities: Map<String, OkVideoDownloadQuality>,
    unit: PostUnit,
    spacing: Dp,
    cb: PipCallback,
    onDismiss: VideoContext
) {
    // Fixed 200 dp width; the popup state draws the container and sets up its layer through method
    // references.
    val modifier = Modifier
        .width(200.dp)
        .drawWithContent(state::drawContainer)
        .graphicsLayer(state::layerContainer)
    // Rebuilt only when index, count, state or qualities change, so recompositions caused by a new
    // download state reuse the same policy.
    val measurePolicy = remember(index, count, state, qualities) {
        PopupMeasurePolicy(index, count, 1, state, qualities)
    }

    // Children are emitted in this order: video preview, title, separator, quality column, then a
    // box whose pointer input is handed to the state.
    Layout(
        content = {
            PostVideoContent(
                unit = unit,
                header = null,
                footer = null,
                onViewAttached = { first, second -> state.onViewAttached(first, second) },
                onViewDetached = { first, second -> state.onViewDetached(first, second) },
                onViewUpdated = { first, second -> state.onViewUpdated(first, second) }
            )

            val textStyle = remember(AppTheme.typography) {
                // Keyed on the typography object only. The secondary color set here is also the
                // default color for row labels.
                AppTheme.typography.body.copy(color = AppColors.secondary)
            }
            val download = state.downloadState.collectAsStateWithLifecycle().value

            val title = if (download == null) {
                // Having no download shows the same title as the NONE and FAIL states.
                stringResource(2131951962)
            } else {
                // In-progress and success titles format the downloading quality's alias into their
                // string.
                when (download.second) {
                    DownloadState.IN_PROGRESS -> stringResource(2131951964, download.first.alias)
                    DownloadState.SUCCESS -> stringResource(2131951963, download.first.alias)
                    DownloadState.NONE, DownloadState.FAIL -> stringResource(2131951962)
                }
            }
            Text(text = title, modifier = Modifier.padding(horizontal = spacing), style = textStyle)

            Separator(1) { SeparatorLine() }

            Column {
                // Rows follow the map's iteration order, and position is the zero-based index in
                // that order; for keys a, b, c, clicking c passes position 2. Rows stay visible
                // but ignore clicks when the unit has no access.
                qualities.entries.forEachIndexed { position, (key, quality) ->
                    Box(
                        Modifier
                            .height(28.dp)
                            .fillMaxWidth()
                            .clickable(
                                enabled = unit.hasAccess,
                                role = Role.DropdownList,
                                onClick = { state.onQualitySelected(cb, unit, onDismiss, quality, position, key) }
                            )
                    ) {
                        // The quality that is being downloaded is highlighted.
                        val color = if (quality == download?.first && download?.second == DownloadState.IN_PROGRESS) {
                            AppTheme.textColors.primary
                        } else {
                            textStyle.color
                        }
                        Text(
                            text = quality.alias,
                            modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = spacing),
                            color = color,
                            style = textStyle
                        )

                        // Only the row whose quality equals the download's quality gets a trailing
                        // button, so the equality of OkVideoDownloadQuality decides the match.
                        if (download != null && quality == download.first) {
                            when (download.second) {
                                DownloadState.IN_PROGRESS, DownloadState.SUCCESS -> {
                                    // With a spacing of 12 dp, halfSpacing is 6 dp. The button
                                    // then sits 6 dp from the row end and its text has 6 dp of
                                    // padding on each side, which puts the text 12 dp from the
                                    // end, mirroring the label's start padding.
                                    val halfSpacing = spacing / 2
                                    // Captured by the click lambda, so the state learns whether
                                    // the tap was on a running download or a finished one.
                                    val inProgress = download.second == DownloadState.IN_PROGRESS
                                    Box(
                                        modifier = Modifier
                                            .padding(end = spacing - halfSpacing)
                                            .align(Alignment.CenterEnd)
                                            .fillMaxHeight()
                                            .clip(AppShapes.small)
                                            .clickable(
                                                role = Role.Button,
                                                onClick = { state.onDownloadAction(inProgress, position, unit) }
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        val textColors = AppTheme.textColors
                                        // The label and color follow the phase: primary while in
                                        // progress, secondary once finished.
                                        Text(
                                            text = stringResource(if (inProgress) 2131951960 else 2131951961),
                                            modifier = Modifier.padding(horizontal = halfSpacing),
                                            color = if (inProgress) textColors.primary else textColors.secondary,
                                            style = textStyle
                                        )
                                    }
                                }
                                // Idle and failed downloads get no button, even on the matching
                                // row.
                                DownloadState.NONE, DownloadState.FAIL -> Unit
                            }
                        }
                    }
                }
            }

            Box(Modifier.pointerInput(Unit) { state.consumePointerEvents(this) })
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
