/*
 * Wraps one of seven composable calls as a two-argument function, picked by the selector fixed at
 * construction. Each branch casts the first argument to Composer and reads the second only as a
 * Number, without using its value. It then calls its target with the stored int and Modifier. The
 * changed flags come from a constant 1, from value | 1, or from 49. Every branch returns Unit.
 */
package app.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import panels.PanelsKt;
import uicommon.SectionsKt;

public final class VisibilityContentLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 5 each pick a fixed target, and any other value goes to
     * the default.
     */
    public final int $r8$classId;
    /**
     * Passed as a plain argument in branches 0, 1, 4 and 5, but ORed with 1 into the changed flags
     * in branches 2, 3 and the default.
     */
    public final int value;
    public final androidx.compose.ui.Modifier $content;

    /**
     * The flags argument is not stored, here or in the other two constructors; they differ only in
     * argument order.
     */
    public VisibilityContentLambda(int value, androidx.compose.ui.Modifier content, int flags, int classId) {
        this.$r8$classId = classId;
        this.value = value;
        this.$content = content;
    }

    public VisibilityContentLambda(androidx.compose.ui.Modifier content, int value, int classId) {
        this.$r8$classId = classId;
        this.$content = content;
        this.value = value;
    }

    public VisibilityContentLambda(androidx.compose.ui.Modifier content, int flags, int value, int classId) {
        this.$r8$classId = classId;
        this.$content = content;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$r8$classId;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (classId) {
            case 0:
                j7.e_2.p(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.value, composer, this.$content);
                return Unit.INSTANCE;
            case 1:
                O5.e_2.j(this.value, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, this.$content);
                return Unit.INSTANCE;
            case 2:
                // Example: value 4 gives updateChangedFlags(4 | 1), that is, 5.
                PanelsKt.Panel(this.$content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 3:
                J.n.a(this.$content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 4:
                S.d_2.b(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.value, composer, this.$content);
                return Unit.INSTANCE;
            case 5:
                // The flags are fixed at 49 whatever value holds; value goes in as the first
                // argument.
                SectionsKt.Section(this.value, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), composer, this.$content);
                return Unit.INSTANCE;
            default:
                v6.c_2.e(this.$content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
        }
    }
}
