/*
 * Player contract exposing the post unit and playback host, a playing check, release, and two
 * pause calls.
 */
package app.videoview;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videoview.PauseReason;

public interface VideoPlayerController {
   PostUnit getPostUnit();

   VideoContext getPlaybackHost();

   boolean isPlaying();

   void release();

   void onPause(PauseReason reason);

   void pause();
}
