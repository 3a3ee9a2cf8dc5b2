/*
 * Renders a tappable row for a post's file unit, with an icon, a one-line title, an optional
 * human-readable size and a download-progress overlay on the icon. A tap records an analytics
 * event. On Android R and later it then calls openOrDownload directly; on older versions it first
 * requests storage write permission, and the permission callback either proceeds or sends a denial
 * event to the root interactor. OverlayDownloadProgress and openOrDownload read the same downloads
 * state flow, keyed by unit id, so the overlay and the tap action both follow one shared download
 * record.
 */
package to.telnetor.android.ui.components

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.helpers.AppHelpers
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.mobile.R

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FileUnitView(
    title: String,
    size: Long? = null,
    unit: PostUnit,
) {
    val context = LocalContext.current
    val analytics = LocalPostAnalytics.current
    // This callback runs only after the permission dialog resolves, so on older Android a tap
    // reaches openOrDownload only through it.
    val permissionState = rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE) { isGranted ->
        if (isGranted) {
            openOrDownload(context, unit)
        } else {
            AppHelpers.getAppHolder().rootInteractor.sendEventAsync(RootEvent.StoragePermissionDenied)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(role = Role.Button) {
                analytics.trackMediaClick((unit.type))
                // From R onward no permission request is made, so the tap goes straight to opening
                // or downloading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    openOrDownload(context = context, unit = unit)
                } else {
                    permissionState.launchPermissionRequest()
                }
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .then(
                    Modifier
                        .background(
                            color = ThemeColors.iconBackground,
                            shape = ShapeTokens.iconShape
                        )
                        .clip(ShapeTokens.iconShape)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_file),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeColors.iconTint,
            )
            // Placed last in the Box so it draws over the icon.
            OverlayDownloadProgress(unit = unit)
        }
        Column(
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp)
                .weight(1f),
        ) {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.titleText
            )
            size?.let { longSize ->
                Spacer(modifier = Modifier.height(2.dp))
                val context = LocalContext.current
                Text(
                    text = when {
                        // Integer division runs before the float division, so the result is
                        // truncated, not rounded. For example, 1610612736 bytes gives 161061273600
                        // / 1073741824 = 150, then 150 / 100f = 1.5 GB.
                        longSize > 1099511627776 -> "${longSize * 100 / 1099511627776L / 100f} ${context.getString(R.string.size_tb)}"
                        longSize > 1073741824 -> "${longSize * 100 / 1073741824L / 100f} ${context.getString(R.string.size_gb)}"
                        // Megabytes keep one decimal: 5000000 * 10 / 1048576 = 47, shown as 4.7
                        // MB. Because the comparisons are strict, exactly 1048576 bytes falls
                        // through to the kilobyte branch and shows 1024.0 KB.
                        longSize > 1048576 -> "${longSize * 10 / 1048576L / 10f} ${context.getString(R.string.size_mb)}"
                        // Values up to and including 1024, negatives among them, are shown as raw
                        // bytes.
                        longSize <= 1024 -> "$longSize ${context.getString(R.string.size_b)}"

                        else -> "${longSize * 10 / 1024L / 10f} ${context.getString(R.string.size_kb)}"
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.captionText
                )

            }
        }
        Spacer(modifier = Modifier.width(14.dp))
    }
}

@Composable
fun OverlayDownloadProgress(
    unit: PostUnit
) {
    val offlineFile = AppHelpers.getPlayerVideoSettings()
    // Collecting the flow recomposes the overlay whenever the downloads map changes; the lookup is
    // null when the unit has no record.
    val file = offlineFile.downloadsSourceLazy.value.stateFlow.collectAsState().value[unit.id]
    Diagnostics.log {
        "_id=${file?._id}, serverId=${file?.serverId}, queueSize=${
            offlineFile.downloadsSourceLazy.value.stateFlow.value.size
        }, progress=${offlineFile.getDownloadProgress(unit)}"
    }
    // A unit with no record is treated as NONE, so it gets no overlay.
    val state = file?.state ?: DownloadState.NONE

    // Only the IN_PROGRESS state draws anything, so every other state animates to an empty
    // overlay.
    AnimatedContent(targetState = state, contentAlignment = Alignment.Center) { targetState ->

        if (targetState == DownloadState.IN_PROGRESS) {
            // This is the global download state; its current item decides which unit is actively
            // transferring.
            val state = offlineFile.getDownloadState().state.collectAsState()
            val serverId = state.value?.currentItem?.serverId
            // Keyed on serverId, so the stored progress is re-read whenever the current item
            // changes.
            val progress = remember(serverId) { mutableStateOf(offlineFile.getDownloadProgress(unit)) }

            // Units that are in progress but not current keep the value read when the state was
            // remembered and are not polled.
            if (serverId == unit.id) {
                // Keyed on Unit, the loop starts once when this branch enters composition and is
                // cancelled when it leaves, which ends the isActive loop.
                LaunchedEffect(Unit) {
                    // Poll the download progress once a second while this unit is being downloaded
                    while (isActive) {
                        progress.value = offlineFile.getDownloadProgress(unit)
                        delay(1000)
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = ThemeColors.progressOverlay),
                contentAlignment = Alignment.Center
            ) {
                // Progress that is not positive is passed as null instead of a number.
                val progressValue = if (progress.value > 0f) progress.value else null

                TelnetorCircleProgress(
                    modifier = Modifier.size(20.dp),
                    progress = progressValue,
                    color = ThemeColors.progressIndicator,
                    strokeWidth = 3.dp
                )


            }
        }
    }
}

// Opens the downloaded file, otherwise cancels a running download or starts a new one
fun openOrDownload(context: Context, unit: PostUnit) {
    val offlineFile = AppHelpers.getPlayerVideoSettings()
    // This reads the flow's current snapshot once, without subscribing.
    val fileDb = offlineFile.downloadsSourceLazy.value.stateFlow.value[unit.id]
    val state = fileDb?.state ?: DownloadState.NONE
    // A SUCCESS record whose file no longer exists fails this check and reaches startDownload
    // below, because its state is not IN_PROGRESS.
    if (fileDb != null && fileDb.path != null && state == DownloadState.SUCCESS && fileDb.isExists()) {
        // If getIntent returns null, startActivity is skipped; any exception is passed to
        // alsoLogError instead of being thrown.
        runCatching {
            context.startActivity(
                getIntent(
                    context = context,
                    path = fileDb.path
                ) ?: return@runCatching
            )
        }.alsoLogError()
        // Returning here stops a completed file from also starting a new download.
        return
    }

    // A tap during a download cancels it, so repeated taps toggle between cancelling and
    // restarting.
    if (state == DownloadState.IN_PROGRESS) {
        offlineFile.cancelDownload(unit)
    } else {
        offlineFile.startDownload(unit, true)
    }
}
