/*
 * Zero-argument action bound to one file, where kind chooses between building a message and
 * removing a registry entry.
 */
package app.pririnex.log;

import app.download.AppHelpers;
import app.kotlin.lambdas.FirstEvent;
import app.ui.slider.SliderValue;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileCacheAction extends FirstEvent implements Function0 {
    public final File file;
    public final int kind;

    public FileCacheAction(File file, int kind) {
        super(0);
        this.kind = kind;
        this.file = file;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind 0 builds a log message; any other kind drops the file from the shared registry
        switch (this.kind) {
            case 0:
                // Returns the text and does not write it anywhere itself.
                return AppHelpers.concat("Start new file ", this.file.getAbsolutePath());
            default:
                // Removal happens under SliderValue.LOCK so it cannot interleave with other code
                // that holds that lock while using FILES; the key is the file's absolute path.
                Object obj = SliderValue.LOCK;
                File file = this.file;
                synchronized (obj) {
                    SliderValue.FILES.remove(file.getAbsolutePath());
                }
                return Unit.a;
        }
    }
}
