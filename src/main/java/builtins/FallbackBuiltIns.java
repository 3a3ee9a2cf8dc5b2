/*
 * Provides one shared built-ins instance, created and initialized once in a static block, whose
 * package fragment is the default visibility filter.
 */
package builtins;

import app.kotlin.metadata.VisibilityFilter;
import metadata.VisibilityFilters;
import storage.StorageManager;
import types.BuiltIns;

public final class FallbackBuiltIns extends BuiltIns {
    public static final FallbackBuiltIns FALLBACK_BUILT_INS;

    static {
        FallbackBuiltIns fallbackBuiltIns = new FallbackBuiltIns(new StorageManager("FallbackBuiltIns"));
        // Initialization runs before the assignment, so the public field only ever holds an
        // instance that has been initialized.
        fallbackBuiltIns.initialize();
        FALLBACK_BUILT_INS = fallbackBuiltIns;
    }

    @Override
    public final VisibilityFilter getPackageFragment() {
        return VisibilityFilters.DEFAULT;
    }

    public FallbackBuiltIns(StorageManager moduleName) {
        super(moduleName);
    }
}
