package app.cast2;

import app.channel.LazyVideoHolder;

import to.telnetor.android.data.db.entities.PostUnit;

/**
 * Player lifecycle: bind a PostUnit, reset, release; getState exposes the holder.
 */
public interface PlayerController {
    boolean isPaused();
    boolean isReady();
    void bind(PostUnit postUnit);
    void reset();
    void release();
    LazyVideoHolder getState();
}
