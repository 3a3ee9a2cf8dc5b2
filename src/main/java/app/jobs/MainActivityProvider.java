/*
 * Zero-argument function that returns one of three MainActivity accessors chosen by kind: e() for
 * 0 and 3, b() for 2, and c() for 1 and any kind outside 0 to 3.
 */
package app.jobs;

import kotlin.jvm.functions.Function0;
import to.telnetor.android.ui.root.MainActivity;
import ya.Lambda;

public final class MainActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityProvider(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.activity.e();
            case 1:
                return this.activity.c();
            case 2:
                return this.activity.b();
            case 3:
                return this.activity.e();
            // Kinds above 3 and negative kinds both fall through to c().
            default:
                return this.activity.c();
        }
    }
}
