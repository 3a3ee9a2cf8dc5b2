/*
 * Contract for media that reports whether access is allowed, until when, and with what status.
 */
package app.cache.entities;

import to.telnetor.android.domain.models.MediaAccessStatus;

public interface MediaAccessible {
    Long getAccessAllowedEndTime();

    MediaAccessStatus getAccessStatus();

    boolean getHasAccess();
}
