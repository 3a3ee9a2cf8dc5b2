/*
 * Draws a tappable 60dp row for a file attachment: a rounded 48dp icon tile with a download
 * progress overlay, the title, and an optional formatted size. FileUnitView builds the click
 * handler from the post tracker, the unit, the sync flag and a launcher requested for the external
 * storage write permission, then hands the unit and flag down to DownloadProgress.
 * DownloadProgress reads the shared files state for this unit and starts the save action whenever
 * the unit or flag changes. It also animates its content as the unit's file entry changes.
 */
package app.ui6


import to.telnetor.android.R
import android.Manifest
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.c_2
import to.telnetor.android.data.db.entities.PostUnit
import app.theme.AppShapes
import app.theme.AppTheme
import app.analytics.LocalPostTracker
import app.player2.DeferredAction
import app.chatlist.ComposeBlock
import app.reactions.ViewConfigLambda
import app.ui.helpers.AppHelpers
import app.common.CommonUtils

/**
 * The default colors are lambdas, so they are invoked each time the row's texts compose rather
 * than fixed when this value is created.
 */
val defaultStyle = FileUnitViewStyle(PostStatement.primaryTextColor, PostStatement.captionTextColor)

@Composable
fun FileUnitView(
    title: String,
    size: Long?,
    unit: PostUnit,
    shouldSync: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    style: FileUnitViewStyle = defaultStyle
) {
    val postTracker = LocalPostTracker.current
    // Remembered per unit and sync flag, so the same object reaches the launcher across
    // recompositions; a new one is built only when either key changes.
    val allowStore = remember(unit, shouldSync) {
        ViewConfigLambda(unit, shouldSync, 4)
    }
    // The permission launcher is built with allowStore and is a key of clickAction below, so a new
    // launcher also yields a new click handler.
    val launcher =
        c_2.q0(Manifest.permission.WRITE_EXTERNAL_STORAGE, allowStore)

    val clickAction = remember(postTracker, unit, shouldSync, launcher) {
        DeferredAction(postTracker, unit, shouldSync, launcher, 5)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(role = Role.Button, onClick = clickAction)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Box stacks its children, so DownloadProgress is drawn over the file icon inside the same
        // 48dp tile.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(AppTheme.colors.iconBackground, AppShapes.rounded)
                .clip(AppShapes.rounded),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_16_file),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.brand
            )
            DownloadProgress(unit, shouldSync)
        }
        // weight(1f) gives the text column all the width left after the 48dp tile and the trailing
        // 14dp spacer, so long titles ellipsize instead of widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                color = style.primaryText(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.button
            )
            // With a null size, neither the 2dp gap nor the caption is emitted, which leaves the
            // title alone in the column.
            size?.let {
                Spacer(Modifier.height(2.dp))
                Text(
                    LocalContext.current.formatSize(it),
                    color = style.captionText(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body
                )
            }
        }
        Spacer(Modifier.width(14.dp))
    }
}

@Composable
fun DownloadProgress(unit: PostUnit, shouldSync: Boolean) {
    val videoSettings = AppHelpers.getPlayerVideoSettings()

    // The state starts as null until the files flow first emits, so file is null at first and
    // whenever no entry exists for unit.id.
    val filesState by AppHelpers.getFilesInteractor().files.rememberLiveFlow(null)
    val file = filesState?.get(unit.id)

    // Recomputed only when unit or videoSettings change, yet the result is logged on every
    // recomposition.
    val status = remember(unit, videoSettings) {
        UnitProgressLabel(unit, videoSettings, 1)
    }
    CommonUtils.logLine(status)

    // Reruns PostUnitSaveAction each time unit or shouldSync changes and cancels the previous run;
    // a plain recomposition does not restart it.
    LaunchedEffect(unit, shouldSync) {
        PostUnitSaveAction(shouldSync, unit)
    }

    // Keyed on file, so a transition runs whenever this unit's file entry changes, for example
    // from null to a loaded entry.
    AnimatedContent(file, contentAlignment = Alignment.Center, label = "DownloadProgress") {
        ComposeBlock(9, videoSettings, unit)
    }
}
