/*
 * Logs a download click for a post unit. It reads the unit's media type and passes it to
 * PostTracker.logDownloadClick, as a zero-argument action returning Unit.
 */
package app.ui6;

import app.analytics.PostTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.data.network.models.MediaType;

public final class MediaTypeAction implements Function0 {
    public final int kind;
    public final PostTracker handler;
    public final PostUnit unit;

    public MediaTypeAction(PostTracker postTracker, PostUnit postUnit, int i) {
        this.kind = i;
        this.handler = postTracker;
        this.unit = postUnit;
    }

    @Override
    public final Object invoke() {
        // Both branches are the same, so every kind logs once. The type is read from the unit at
        // call time, not when the action is built.
        switch (this.kind) {
            case 0:
                MediaType mediaType = this.unit.getType();
                PostTracker postTracker = this.handler;
                postTracker.logDownloadClick(mediaType);
                return Unit.INSTANCE;
            default:
                MediaType mediaType2 = this.unit.getType();
                PostTracker postTracker2 = this.handler;
                postTracker2.logDownloadClick(mediaType2);
                return Unit.INSTANCE;
        }
    }
}
