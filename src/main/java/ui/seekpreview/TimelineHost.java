/*
 * Interface for an object that exposes a View plus a settable c_2 timeline images value.
 */
package ui.seekpreview;

import android.view.View;

import ui.seekpreview.c_2;

public interface TimelineHost {
    c_2 getTimelineImages();

    View getView();

    void setTimelineImages(c_2 timelineImages);
}
