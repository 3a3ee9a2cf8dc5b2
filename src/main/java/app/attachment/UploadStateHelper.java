package app.attachment;

import app.login2.DefaultsProvider;
import androidx.compose.runtime.Composer;
import runtime.ComposerConstants;
import androidx.compose.runtime.ComposerImpl;
import runtime.StateSaver;
import session.SessionState;
import platform.LocalsKt;

public abstract class UploadStateHelper {
    public static final StateSaver uploadStateSaver;

    static {
        DefaultsProvider defaultsProvider = new DefaultsProvider(27);
        uploadStateSaver = new StateSaver(defaultsProvider);
    }

    /**
     * Returns the upload state for one file id, remembered across recompositions.
     */
    public static final UploadFileState rememberUploadState(long uploadFileId, Composer composer) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceableGroup(-1941473711);
        UploadFileState result;
        // In inspection mode the state comes from the provided local instead of a live holder
        if ((Boolean) impl.consume(LocalsKt.LocalInspectionMode)) {
            impl.startReplaceableGroup(1881379235);
            // Preview builds the state from the saver's local, not from a live holder.
            UploadProgressInfo progressInfo = (UploadProgressInfo) impl.consume(uploadStateSaver);
            result = new SessionState(progressInfo);
            impl.endReplaceableGroup(false);
        } else {
            impl.startReplaceableGroup(1881524098);
            impl.startReplaceableGroup(5004770);
            boolean changed = impl.changed(uploadFileId);
            Object holder = impl.rememberedValue();
            // A new holder is made when the id changes or nothing is remembered yet; otherwise the
            // same holder is reused.
            if (changed || holder == ComposerConstants.Empty) {
                holder = new UploadFileHolder(uploadFileId);
                impl.updateRememberedValue(holder);
            }
            result = (UploadFileHolder) holder;
            // Groups close in reverse order of opening; each branch must end every group it
            // started.
            impl.endReplaceableGroup(false);
            impl.endReplaceableGroup(false);
        }
        impl.endReplaceableGroup(false);
        return result;
    }
}
