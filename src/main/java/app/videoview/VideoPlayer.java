package app.videoview;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Adds progress, buffering and playback-state streams, plus seeking, to the controller
 * contract.
 */
public interface VideoPlayer extends VideoPlayerController {
   StateFlow getProgressFlow();

   MutableStateFlow getBufferingState();

   StateFlow getPlaybackStateFlow();

   long getDuration();

   long getPosition();

   void seekTo(long position);
}
