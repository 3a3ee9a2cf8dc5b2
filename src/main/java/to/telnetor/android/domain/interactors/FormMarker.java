/*
 * Marker object shown as "Form": every FormMarker equals every other one, and hashCode returns one
 * constant so equal markers hash alike; instance is a shared copy.
 */
package to.telnetor.android.domain.interactors;

import app.ui.compose3.ComposeUtils;

public final class FormMarker extends ComposeUtils {
    public static final FormMarker instance = new FormMarker();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FormMarker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1759959331;
    }

    @Override
    public final String toString() {
        return "Form";
    }
}
