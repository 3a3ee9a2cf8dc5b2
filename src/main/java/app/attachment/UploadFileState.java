/*
 * Read-only view of one upload: its stored entity, its progress fraction and its request status.
 */
package app.attachment;

import status.RequestStatus;
import to.telnetor.android.data.db.entities.UploadFileEntity;

public interface UploadFileState {
    UploadFileEntity getEntity();

    float getProgress();

    RequestStatus getStatus();
}
