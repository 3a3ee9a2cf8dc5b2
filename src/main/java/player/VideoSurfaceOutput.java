package player;

import android.view.Surface;

/**
 * The player a VideoSurfaceController hands its surface to. A null surface clears the player's
 * video output; any other surface is set on it.
 */
public interface VideoSurfaceOutput {
    void setVideoSurface(Surface surface);
}
