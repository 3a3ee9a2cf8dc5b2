/*
 * Fetches a value from one player view on each call: kind 0 returns the static b helper's result
 * and any other kind the a helper's, each given the stored view.
 */
package app.player;

import kotlin.jvm.functions.Function0;

import one.video.view.OneVideoPlayerView;

public final class VideoPlayerViewSupplier implements Function0 {
    public final int kind;
    public final OneVideoPlayerView view;

    public VideoPlayerViewSupplier(OneVideoPlayerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OneVideoPlayerView.b(this.view);
            default:
                return OneVideoPlayerView.a(this.view);
        }
    }
}
