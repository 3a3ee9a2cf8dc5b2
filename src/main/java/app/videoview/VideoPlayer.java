package app.videoview;

import app.channel.ConflatedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Adds progress, buffering, playback-state and volume streams, plus seeking, to the controller
 * contract.
 */
public interface VideoPlayer extends VideoPlayerController {
   ConflatedFlow getProgressFlow();

   MutableStateFlow getBufferingState();

   ConflatedFlow getPlaybackStateFlow();

   ConflatedFlow getVolumeFlow();

   long getDuration();

   long getPosition();

   void seekTo(long position);
}
