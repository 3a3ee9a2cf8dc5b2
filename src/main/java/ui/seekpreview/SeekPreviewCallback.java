/*
 * Forwards duration and position updates to one of two view kinds. Kind 0 treats view as a
 * FullSeekPreviewLayout and passes the values to its inner SeekPreviewImageView. Any other kind
 * writes them into a SeekPreviewLayout's fields and refreshes it.
 */
package ui.seekpreview;

import android.view.ViewGroup;

import one.video.controls.view.seekpreview.FullSeekPreviewLayout;
import one.video.controls.view.seekpreview.SeekPreviewImageView;
import one.video.controls.view.seekpreview.SeekPreviewLayout;

public final class SeekPreviewCallback implements td.b {
    public final int kind;
    public final ViewGroup view;

    public SeekPreviewCallback(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.view = viewGroup;
    }

    @Override
    public final void a(long duration) {
        switch (this.kind) {
            case 0:
                // A view of the wrong class for its kind throws ClassCastException.
                SeekPreviewImageView seekPreviewImageView = (SeekPreviewImageView) ((FullSeekPreviewLayout) this.view).a.c;
                seekPreviewImageView.setDuration(duration);
                return;
            default:
                SeekPreviewLayout seekPreviewLayout = (SeekPreviewLayout) this.view;
                // The field is written before a() runs, so that call sees the new duration.
                seekPreviewLayout.e = duration;
                seekPreviewLayout.a();
                seekPreviewLayout.requestLayout();
                return;
        }
    }

    @Override
    public final void c(long position, boolean flag) {
        switch (this.kind) {
            case 0:
                SeekPreviewImageView seekPreviewImageView = (SeekPreviewImageView) ((FullSeekPreviewLayout) this.view).a.c;
                seekPreviewImageView.setPosition(position);
                return;
            default:
                SeekPreviewLayout seekPreviewLayout = (SeekPreviewLayout) this.view;
                // Position updates call c() rather than requestLayout, unlike duration updates;
                // the flag argument is ignored in both branches.
                seekPreviewLayout.d = position;
                seekPreviewLayout.a();
                seekPreviewLayout.c();
                return;
        }
    }
}
