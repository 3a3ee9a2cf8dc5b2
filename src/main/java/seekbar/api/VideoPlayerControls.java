/*
 * Contract for a video player's controls view. It exposes the underlying View and lets playback
 * listeners be added and removed. It also holds replaceable style, seek-bar intervals, and action
 * and side-effect handlers, plus separate switches for dragging and horizontal dragging.
 */
package seekbar.api;

import app.player.events.VideoActionHandler;

import seekbar.VideoSideEffectHandler;

import android.view.View;

import app.video.controls.ControlsStyle;

import intervals.SeekBarIntervals;

public interface VideoPlayerControls {

    void addPlaybackListener(PlaybackListener p0);

    ControlsStyle getControlsStyle();

    SeekBarIntervals getIntervals();

    VideoActionHandler getVideoActionHandler();

    VideoSideEffectHandler getVideoSideEffectHandler();

    View getView();

    void removePlaybackListener(PlaybackListener p0);

    void setControlsStyle(ControlsStyle p0);

    void setDragEnabled(boolean p0);

    void setHorizontalDragEnabled(boolean p0);

    void setIntervals(SeekBarIntervals p0);

    void setVideoActionHandler(VideoActionHandler p0);

    void setVideoSideEffectHandler(VideoSideEffectHandler p0);
}
