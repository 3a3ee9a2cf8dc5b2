/*
 * Shows a YouTube video inside a post, first as a teaser with a thumbnail and a play button, then
 * as the embedded player once the player is requested and the holder reports the video as cued.
 * YoutubeVideoView takes over the holder in YoutubePlayerHolder.fullScreenHolder when it belongs
 * to the same unit, or else makes a new one. It attaches that holder to a FrameLayout made by
 * AndroidView and detaches it when that view leaves composition. YoutubeVideoTeaser builds its
 * thumbnail url from the online config and reports a tap through onPlay.
 */
package to.telnetor.android.ui.youtube

import android.net.Uri
import android.widget.FrameLayout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.accompanist.appcompattheme.AppCompatTheme

import kotlinx.coroutines.flow.map

import to.telnetor.android.R
import app.cache.entities.ContentRef
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppDimens
import app.ui.helpers.AppHelpers
@Composable
internal fun YoutubeVideoView(navController: NavController, audioContext: ContentRef?, unit: PostUnit) {
	val context = LocalContext.current
	val activity = LocalContext.current as FragmentActivity
	// A unit without a url composes nothing, and the function returns before any remember call.
	val url = unit.url ?: return
	// The video id is extracted again only when url changes.
	val videoId by remember(url) {
		val url = Uri.parse(url)
		val videoId = YoutubePlayerHolder.VideoIdExtractor.extractVideoId(url)
		mutableStateOf(videoId)
	}
	// This remember has no key, so the holder stays for the life of this composable. Taking over
	// the full screen holder clears the shared field, so only one view can claim it.
	val holder = remember {
		YoutubePlayerHolder.fullScreenHolder?.let { full ->
			if(full.unit == unit) {
				YoutubePlayerHolder.fullScreenHolder = null
				full
			} else null
		} ?: YoutubePlayerHolder(context, url, unit)
	}
	var isPlayClicked by remember { mutableStateOf(false) }
	// The player counts as requested after a tap here or while the holder's fullScreenStateFlow is
	// true, so a holder taken over from full screen shows the player without a tap.
	val isPlayerRequested = isPlayClicked || holder.fullScreenStateFlow.collectAsState().value
	val videoCued by holder.videoCuedFlow.collectAsState()
	// The teaser stays until the player is requested and the video is cued
	Crossfade(
		targetState = !isPlayerRequested || !videoCued,
		label = "",
	) { showTeaser ->
		if(showTeaser) {
			// A tap marks the click, asks the holder for its player view and sets fullScreenState
			// to true, in that order.
			YoutubeVideoTeaser(videoId, onPlay = {
				isPlayClicked = true
				holder.getPlayerView()
				holder.fullScreenState.value = true
			})
			return@Crossfade
		}

		AppCompatTheme {
			AndroidView(
				factory = {
					FrameLayout(it).apply {
						// The factory runs once each time this branch enters composition, so
						// attach receives isPlayClicked as it was at that moment.
						holder.attach(navController, activity, this, isPlayClicked)
					}
				},
				modifier = Modifier
					.fillMaxWidth()
					.padding(vertical = AppDimens.verticalSpacing),
			)
			// Keyed on Unit, so detach runs only when this branch leaves composition, for example
			// when Crossfade goes back to the teaser.
			DisposableEffect(Unit) {
				onDispose {
					holder.detach()
				}
			}
		}
	}
}

@Composable
private fun YoutubeVideoTeaser(videoId: String, onPlay: () -> Unit) {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.aspectRatio(16f / 9f)
			.padding(vertical = AppDimens.verticalSpacing)
			.background(color = Color.Black),
	) {
		// The thumbnail comes from the online config's teaser url templates (the first one with a
		// "{video_id}" placeholder, filled in); it starts as null, so no image is drawn until the
		// config gives one.
		val thumb by remember {
			// The flow is remembered without a key, so it keeps the videoId from the first
			// composition. For example, the template "t/{video_id}.jpg" with the id "abc" gives
			// "t/abc.jpg". If no template has the placeholder, the result is null.
			val configs = AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow
			configs.map { config ->
				config.youtube.teaserUrlTemplate.firstOrNull { "{video_id}" in it }?.replace("{video_id}", videoId)
			}
		}.collectAsState(initial = null)
		if(thumb != null) {
			AsyncImage(
				ImageRequest.Builder(LocalContext.current)
					.data(thumb)
					.crossfade(100)
					.build(),
				contentDescription = "",
				contentScale = ContentScale.Crop,
				placeholder = ColorPainter(Color.Black),
				fallback = ColorPainter(Color.Black),
				modifier = Modifier
					.matchParentSize(),
			)
		}
		// The button hides itself on tap, and scaleOut waits 500 ms before it shrinks. Nothing
		// sets the button visible again.
		var isPlayButtonVisible by remember { mutableStateOf(true) }
		AnimatedVisibility(
			visible = isPlayButtonVisible,
			exit = scaleOut(animationSpec = tween(delayMillis = 500, easing = LinearEasing)),
			modifier = Modifier.align(Alignment.Center),
		) {
			IconButton(
				onClick = {
					isPlayButtonVisible = false
					onPlay()
				},
			) {
				Icon(
					painter = painterResource(id = R.drawable.ic_youtube_play),
					contentDescription = "",
					modifier = Modifier.defaultMinSize(50.dp, 50.dp),
				)
			}
		}
	}
}
