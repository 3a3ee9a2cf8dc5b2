package player;

import a4.Y_2;
import app.player2.ExoVideoPlayer;
import app.player2.OwnerHolder;
import app.video.SurfaceDelegate;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;

public final class VideoSurfaceController {
    public Y_2 surfaceHolder;
    public OwnerHolder playerRef;
    public volatile Size surfaceSize;
    public Surface surface;

    /**
     * The surface is stored even with no player attached. With a player, null clears output and
     * any other surface is set on it.
     */
    public final void setSurface(Surface Surface) {
        this.surface = Surface;

        // If attached to player, set surface
        if (this.playerRef != null) {

            ExoVideoPlayer player = this.playerRef.owner;
            if (Surface == null) {
                new Exception();
                ExoVideoPlayer.trace("clearVideoSurface()");
                // A delegate, if present, takes over clearing the surface
                SurfaceDelegate surfaceDelegate = player.surfaceDelegate;
                if (surfaceDelegate != null) {
                    surfaceDelegate.setOutputSurface(player, null);
                    // Returning here skips exoPlayer.clearVideoSurface, so only the delegate
                    // handles clearing.
                    return;
                }
                player.exoPlayer.clearVideoSurface();
            } else {
                playerRef.owner.setVideoSurface2(Surface);
            }
        }
    }

    public final void setSurfaceSize(Size width) {

        if (surfaceHolder != null) {

            SurfaceView surface = (SurfaceView) surfaceHolder.b_2;

                // Null or zero-sized requests are ignored. A 1920x1080 request against a 1280x720
                // frame calls setFixedSize(1920, 1080); an equal frame makes no call.
                if (width != null && width.getWidth() != 0 && width.getHeight() != 0) {
                    // Get current size
                    android.graphics.Rect rect = surface.getHolder().getSurfaceFrame();

                    // Only apply if changed
                    if (!width.equals(new Size(rect.width(), rect.height()))) {
                        surface.getHolder().setFixedSize(width.getWidth(), width.getHeight());
                    }
                }

        }

    }
}
