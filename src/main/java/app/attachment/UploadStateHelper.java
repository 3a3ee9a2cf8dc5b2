/*
 * Supplies the upload state a composable shows for one upload file id. In inspection mode it wraps
 * the progress info provided through uploadStateSaver in a PreviewState. Otherwise it remembers an
 * UploadFileHolder keyed by the id across recompositions. Each branch opens and closes its own
 * replaceable groups, so the group structure stays balanced whichever path runs.
 */
package app.attachment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.InspectionModeKt;
import status.RequestStatus;
import to.telnetor.android.data.db.entities.UploadFileEntity;

public abstract class UploadStateHelper {
    /**
     * Static composition local holding preview progress. When nothing is provided, it falls back
     * to progress 0.5 with status IN_PROGRESS.
     */
    public static final ProvidableCompositionLocal<UploadProgressInfo> uploadStateSaver;

    static {
        kotlin.jvm.functions.Function0 defaultsProvider = () -> new UploadProgressInfo(0.5f, RequestStatus.IN_PROGRESS);
        uploadStateSaver = CompositionLocalKt.staticCompositionLocalOf(defaultsProvider);
    }

    public static final UploadFileState rememberUploadState(long uploadFileId, Composer composer) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceableGroup(-1941473711);
        UploadFileState result;
        // In inspection mode the state comes from the provided local instead of a live holder
        if (impl.consume(InspectionModeKt.getLocalInspectionMode())) {
            impl.startReplaceableGroup(1881379235);
            UploadProgressInfo progressInfo = impl.consume(uploadStateSaver);
            result = new PreviewState(progressInfo);
            impl.endReplaceableGroup();
        } else {
            impl.startReplaceableGroup(1881524098);
            impl.startReplaceableGroup(5004770);
            boolean changed = impl.changed(uploadFileId);
            Object holder = impl.rememberedValue();
            // A new holder is made only when the id changed or nothing is remembered yet. For
            // example, id 7 on first composition creates a holder, 7 again reuses it, and 8
            // replaces it.
            if (changed || holder == Composer.Companion.getEmpty()) {
                holder = new UploadFileHolder(uploadFileId);
                impl.updateRememberedValue(holder);
            }
            // UploadFileHolder serves directly as the returned UploadFileState.
            result = (UploadFileHolder) holder;
            impl.endReplaceableGroup();
            impl.endReplaceableGroup();
        }
        impl.endReplaceableGroup();
        return result;
    }

    /**
     * The upload state shown in previews: no stored file, only the progress and status of the
     * provided inspection info.
     */
    static final class PreviewState implements UploadFileState {
        private final UploadProgressInfo info;

        PreviewState(UploadProgressInfo info) {
            this.info = info;
        }

        @Override
        public UploadFileEntity getEntity() {
            // Previews have no stored entity, so callers get null here and must cope with it.
            return null;
        }

        @Override
        public float getProgress() {
            return info.getProgress();
        }

        @Override
        public RequestStatus getStatus() {
            return info.getUploadState();
        }
    }
}
