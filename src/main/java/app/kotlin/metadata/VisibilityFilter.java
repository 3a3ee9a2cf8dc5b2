/*
 * A single check for whether a declared member is accessible from a given container.
 */
package app.kotlin.metadata;

import app.functions.Event;
import app.kotlin.descriptors.DownloadFileInsertAdapter;

public interface VisibilityFilter {
    boolean isAccessible(DownloadFileInsertAdapter container, Event declaredMember);
}
