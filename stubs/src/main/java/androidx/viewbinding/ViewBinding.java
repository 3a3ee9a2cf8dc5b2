// Stand-in for androidx view binding's ViewBinding (androidx.databinding:viewbinding), which the
// registry here does not serve: the type every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the inflated layout. */
    View getRoot();
}
