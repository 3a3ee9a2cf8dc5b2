/*
 * Declares a ByteBuffer frame decoder with frame action choices and a marker type.
 */
package one.video.player.live.media.utils;

import java.nio.ByteBuffer;

public interface DecoderInterface {

    enum FrameAction {
        PLAY, PLAY_IMMEDIATELY, DROP
    }

    void decode(ByteBuffer frameBuffer);

    interface Marker {}
}
