/*
 * Renders a post's video cover area: a fixed-height box shows the cover image, can lay a
 * processing hint over it, and has a control strip at the bottom to change, delete or retry the
 * cover. VideoCoverPicker connects a single-image picker to CoverImage and builds a size
 * description from the online config. CoverImage picks the URL to show from the local upload, from
 * the remote upload state looked up by previewUploadId, and from the post unit's own previews. It
 * then passes only that remote state to UploadFile, which uses it to choose the button label, the
 * delete button and the status line.
 */
package app.post.cover

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui6.PainterButton
import app.ui6.OutlinedIconTextButton
import app.ui.helpers.AppHelpers
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import post.editor.PostUnitBlock
import status.RequestStatus
import images.CoverPreview
import app.report.ui.rememberPickSingleImage
import to.telnetor.android.ui.components.TelnetorSpacer
import app.ui.common2.ContentRenderer
import app.ui.common2.ResourceString
import app.theme.AppShapes
import app.theme.AppTheme
import app.attachment.UploadFileState
import app.attachment.UploadStateHelper.rememberUploadState

@Composable
fun VideoCoverPicker(
    value: PostUnitBlock,
    uploadFile: UploadFileState?,
    onCoverChange: (String) -> Unit,
    onCoverDelete: () -> Unit,
    onCoverRetry: () -> Unit,
    modifier: Modifier,
) {
    // A null URI, meaning nothing was picked, is dropped, so onCoverChange only receives the
    // string of a URI that was actually chosen.
    val contract = rememberPickSingleImage { uri: Uri? ->
        uri?.let { onCoverChange(it.toString()) }
    }
    // Built once, with no remember keys. The width and height are read from the flow's current
    // value, not collected, so later config changes do not update the description while this stays
    // composed.
    val description = remember {
        val videoCover = AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.publisher.videoCover
        val msgArgs = arrayOf<Any?>(videoCover.width, videoCover.height)
        // The cover's width and height are the two format arguments of the resource string.
        ResourceString(2131952668, msgArgs)
    }
    CoverImage(
        value = value,
        modifier = modifier,
        onCoverDelete = onCoverDelete,
        uploadFile = uploadFile,
        onCoverChange = { contract.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
        onCoverRetry = onCoverRetry,
        description = description
    )
}

@Composable
fun CoverImage(
    value: PostUnitBlock,
    uploadFile: UploadFileState?,
    description: ContentRenderer,
    onCoverChange: () -> Unit,
    onCoverDelete: () -> Unit,
    onCoverRetry: () -> Unit,
    modifier: Modifier,
) {
    val uploadFileEntity = uploadFile?.entity
    val postUnit = value.postUnit

    // An upload state is remembered only when the post unit has a previewUploadId, converted to
    // Long. Otherwise remoteFile is null, which hides the delete button unless previewId is set.
    val remoteFile: UploadFileState? = postUnit.previewUploadId
        ?.let { rememberUploadState(it.toLong(), currentComposer) }
    val remoteUploadFileEntity = remoteFile?.entity
    // Uploaded cover first, then the local preview, the post's preview, the finished upload's local file
    val url = remember(
        remoteFile?.status,
        remoteUploadFileEntity?.url,
        uploadFileEntity?.preview,
        postUnit.preview
    ) {
        // Recomputed only when one of the four keys changes. For example, with no remote entity
        // and a local preview "p", the result is "p". If everything else is null and the remote
        // status is SUCCESS, the result is localUrl; otherwise it falls back to defaultPreview.
        remoteFile?.entity?.url ?: uploadFileEntity?.preview
        ?: postUnit.preview
        ?: (if (remoteFile?.status == RequestStatus.SUCCESS) remoteFile?.entity?.localUrl else null)
        ?: postUnit.defaultPreview
    }

    // The box is clipped to the medium shape and is 200dp tall. Its children are stacked: the
    // image fills it, and the hint and controls are aligned over it.
    Box(
        modifier = modifier
            .clip(AppShapes.medium)
            .fillMaxWidth()
            .height(200.dp)
            .background(AppTheme.colors.background)
    ) {
        // A null URL reaches CoverPreview as an empty string.
        ContentButton(url = url.orEmpty(), modifier = Modifier.fillMaxSize())

        // The hint appears only when a local upload entity exists and complete is exactly false. A
        // null upload or a null entity shows no hint.
        if (uploadFileEntity?.complete == false
        ) {
            ProcessingHint(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 30.dp)
            )
        }
        // This receives remoteFile, not the local uploadFile, so the progress and failure shown
        // below come from the remote upload state.
        UploadFile(
            block = value,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            uploadFile = remoteFile,
            onCoverChange = onCoverChange,
            onCoverDelete = onCoverDelete,
            onCoverRetry = onCoverRetry,
            description = description,
        )
    }
}

@Composable
private fun UploadFile(
    block: PostUnitBlock,
    uploadFile: UploadFileState?,
    description: ContentRenderer,
    onCoverChange: () -> Unit,
    onCoverDelete: () -> Unit,
    onCoverRetry: () -> Unit,
    modifier: Modifier,
) {
    val postUnit = block.postUnit
    // If either source exists, the button gets the alternative label and the square delete button
    // is added.
    val hasPreview = uploadFile != null || postUnit.previewId != null
    val actionStringResId = if (hasPreview) 2131952663 else 2131952662
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.height(36.dp)) {
            // weight with fill = false lets the button shrink to its content while still leaving
            // room in the row for the delete button.
            OutlinedIconTextButton(
                Modifier
                    .fillMaxHeight()
                    .weight(1f, fill = false),
                2131233612,
                Modifier.size(20.dp),
                AppTheme.textColors.secondary,
                stringResource(actionStringResId),
                onCoverChange,
                textStyle = AppTheme.typography.button,
                border = BorderStroke(1.dp, AppTheme.colors.stroke),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.surface),
                padding = PaddingValues(8.dp),
            )
            if (hasPreview) {
                Spacer(Modifier.width(12.dp))
                val shape = AppShapes.medium
                // aspectRatio(1f) on the 36dp row height makes the delete button a 36dp square. It
                // is clipped and bordered with the same shape as its background.
                PainterButton(
                    onCoverDelete,
                    painterResource(2131233289),
                    Modifier
                        .fillMaxHeight()
                        .background(AppTheme.colors.surface, shape)
                        .aspectRatio(1f)
                        .clip(shape)
                        .border(1.dp, AppTheme.colors.stroke, shape),
                    Modifier.size(20.dp),
                    tint = AppTheme.colors.icon,
                )
            }
        }
        Spacer(Modifier.height(8.dp))

        // The fixed 20dp height keeps the layout steady when the status line switches between
        // progress, failure and description.
        Box(modifier = Modifier.height(20.dp), contentAlignment = Alignment.Center) {
            // A null status, which happens when there is no remote upload, falls through to the
            // description branch.
            when (uploadFile?.status) {
                RequestStatus.IN_PROGRESS ->
                    Text(
                        text = stringResource(
                            2131952669,
                            (uploadFile!!.progress * 100).toInt().coerceIn(0, 100)
                        ),
                        color = AppTheme.textColors.primary,
                        style = AppTheme.typography.caption,
                    )

                // On failure, an error caption sits beside a separate tappable retry area that
                // calls onCoverRetry.
                RequestStatus.FAIL -> {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(2131951979),
                            color = AppTheme.textColors.error,
                            style = AppTheme.typography.caption,
                        )
                        Spacer(Modifier.width(9.dp))

                        // clip comes before clickable, so the press feedback stays inside the
                        // small shape. The padding comes after clickable, so it enlarges the tap
                        // area.
                        Row(
                            modifier = Modifier
                                .clip(AppShapes.small)
                                .clickable(onClick = onCoverRetry)
                                .padding(horizontal = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(2131233640),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                            TelnetorSpacer(8.dp)
                            Text(
                                text = stringResource(2131951999),
                                color = AppTheme.textColors.primary,
                                style = AppTheme.typography.caption,
                            )
                        }
                    }
                }

                else ->
                    Text(
                        text = description.render(currentComposer),
                        color = AppTheme.textColors.tertiary,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.caption,
                    )
            }
        }
    }
}

@Composable
private fun ContentButton(
    url: String,
    modifier: Modifier,
) {
    // The given modifier sizes the preview; here it fills the whole cover box.
    BoxWithConstraints(modifier = modifier) {
        CoverPreview(url = url)
    }
}

@Composable
private fun ProcessingHint(
    modifier: Modifier,
) {
    // The hint is centered text. The caller aligns it to the box center and lifts it with bottom
    // padding so it stays clear of the controls below.
    Text(
        text = stringResource(2131952964),
        modifier = modifier,
        color = AppTheme.textColors.tertiary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
    )
}
