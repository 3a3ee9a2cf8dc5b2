/*
 * Picks the control for a post from its download state: an icon button when the state is locked,
 * unlocked or null, a loading icon button when not downloaded, and a seek bar driven by live
 * progress while downloading.
 */
package app.ui6

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.download.DownloadController
import to.telnetor.android.data.db.entities.PostUnit

private class PostUnitContent(
	private val post: PostUnit,
	private val onUnlock: () -> Unit,
	private val onUnlockAction: (viewModel: DownloadController, post: PostUnit) -> Unit,
	private val viewModel: DownloadController,
	private val onDownload: () -> Unit,
	private val onRetry: (viewModel: DownloadController, post: PostUnit) -> Unit,
	private val onDownloadAction: (viewModel: DownloadController, post: PostUnit) -> Unit,
) {

	@Composable
	operator fun invoke(scope: AnimatedContentScope, downloadState: DownloadState?) {
		when (downloadState) {
			null, DownloadState.LOCKED, DownloadState.UNLOCKED -> run {
				// A null state is treated like locked or unlocked; the icon shows full access only
				// when the post has access.
				val isFullyLoaded = post.hasAccess
				PlaybackIconButton(
					isLoading = false,
					isFullyLoaded = isFullyLoaded,
					modifier = 0f,
					action = CallbackChainAction(onUnlock, onUnlockAction, viewModel, post, 0)
				)
			}


			DownloadState.NOT_DOWNLOADED -> scope.run {
				PlaybackIconButton(
					isLoading = true,
					isFullyLoaded = true,
					modifier = 0f,
					action = CallbackChainAction(onDownload, onRetry, viewModel, post, 1)
				)
			}


			DownloadState.DOWNLOADING -> scope.run {
				val file = viewModel.downloadProgress.collectAsStateWithLifecycle().value
				val serverId = file?.serverId
				// Progress is re-read from the controller whenever the active download's serverId
				// changes; otherwise the remembered value is kept across recompositions.
				val progress = remember(serverId) {
					mutableFloatStateOf(viewModel.getDownloadProgress(post = post))
				}
				// Only the post that is currently downloading starts the updater;
				// LaunchedEffect(Unit) runs it once while this branch stays composed and cancels
				// it on exit.
				if (file?.serverId == post.id) {
					LaunchedEffect(Unit) {
						ProgressUpdateJob(
							viewModel = viewModel,
							post = post,
							progress = progress,
							coroutineScope = null,
						)
							.invoke()
					}
				}
				val currentProgress = progress.floatValue
				SeekBar(
					progress = currentProgress,
					modifier = 0f,
					action = { onDownloadAction(viewModel, post) }
				)
			}
		}
	}
}
