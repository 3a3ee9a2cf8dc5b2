/*
 * Wraps a launcher and a variant number in a no-argument function that, when invoked, calls the
 * launcher's a method once with a media filter string and returns Unit.INSTANCE.
 */
package app.post.cover;

import app.media.picker.MediaTypes;

import h.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickerLauncher implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final i_2 launcher;

    public PickerLauncher(i_2 resultLauncher, int i) {
        this.variant = i;
        this.launcher = resultLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0 and 1 both pass the filter built from MediaTypes.IMAGE; variant 2 uses
            // MediaTypes.ANY.
            case 0:
                this.launcher.a(MediaTypes.toMediaFilter(MediaTypes.IMAGE));
                return Unit.INSTANCE;
            case 1:
                this.launcher.a(MediaTypes.toMediaFilter(MediaTypes.IMAGE));
                return Unit.INSTANCE;
            case 2:
                this.launcher.a(MediaTypes.toMediaFilter(MediaTypes.ANY));
                return Unit.INSTANCE;
            default:
                this.launcher.a("image/*");
                return Unit.INSTANCE;
        }
    }
}
