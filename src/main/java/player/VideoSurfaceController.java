package player;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;

public final class VideoSurfaceController {
    public SurfaceView surfaceView;
    public VideoSurfaceOutput playerRef;
    public volatile Size surfaceSize;
    public Surface surface;

    /**
     * The surface is stored even with no player attached. With a player, null clears output and
     * any other surface is set on it (the player hands it to its surface callback if it has one).
     */
    public final void setSurface(Surface Surface) {
        this.surface = Surface;

        // If attached to player, set surface
        if (this.playerRef != null) {

            this.playerRef.setVideoSurface(Surface);
        }
    }

    public final void setSurfaceSize(Size width) {

        if (surfaceView != null) {

            SurfaceView surface = surfaceView;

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
