/*
 * Builds, each time it is invoked, a one-line text of a unit's id, a queue size read through the
 * controller, and that unit's download progress.
 */
package app.ui6;

import app.download.DownloadController;

import app.database.TablesRefresher;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import to.telnetor.android.data.db.entities.PostUnit;

public final class UnitProgressLabel implements Function0 {
    public final int kind;
    public final DownloadController queueHolder;
    public final PostUnit unit;

    public UnitProgressLabel(PostUnit postUnit, DownloadController downloadController, int i) {
        this.kind = i;
        this.unit = postUnit;
        this.queueHolder = downloadController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Both branches build the same text, in the form unitId=<id>, queueSize=<n>,
            // progress=<value>.
            case 0:
                PostUnit postUnit = this.unit;
                // The queue size is the size of the Map reached through the controller's
                // downloadsSourceLazy value. It is read at call time, so each invocation reflects
                // the current state.
                String id = postUnit.getId();
                DownloadController downloadController = this.queueHolder;
                return "unitId=" + id + ", queueSize=" + ((Map) ((TablesRefresher) downloadController.downloadsSourceLazy.getValue()).stateFlow.a.getValue()).size()
                        + ", progress=" + downloadController.getDownloadProgress(postUnit);
            default:
                PostUnit postUnit2 = this.unit;
                String id2 = postUnit2.getId();
                DownloadController downloadController2 = this.queueHolder;
                return "unitId=" + id2 + ", queueSize=" + ((Map) ((TablesRefresher) downloadController2.downloadsSourceLazy.getValue()).stateFlow.a.getValue()).size()
                        + ", progress=" + downloadController2.getDownloadProgress(postUnit2);
        }
    }
}
