/*
 * Function0 that returns the list it was built with; kind 0, kind 1 and every other value yield
 * that same instance.
 */
package app.functions;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final int kind;
    public final ArrayList items;

    public ConstantSupplier(int i, ArrayList arrayList) {
        this.kind = i;
        // The list is held by reference, so later changes to it show in what invoke returns.
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                return arrayList;
            case 1:
                return arrayList;
            default:
                return arrayList;
        }
    }
}
