/*
 * UI body with two shapes that share one set of fields. The first constructor sets mode 0 and
 * stores an ImageSource and a String for StringResources.actionRowContent. The second sets mode 1
 * and stores two u0.b values for TaskUtils.drawExpandablePanel. invoke casts the untyped first and
 * second fields back to the types that the matching constructor stored. Both paths forward the
 * click callback, elevation and modifier unchanged and return Unit.
 */
package app.post.ui;

import app.comment.actions.ImageSource;
import app.components.StringResources;
import app.task.TaskUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionRowContentLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1. invoke treats any non-zero value as the u0.b shape,
     * so the casts there hold only for values those constructors set.
     */
    public final int mode;
    /**
     * Holds an ImageSource in mode 0 and a u0.b in mode 1, with second following the same pairing
     * as a String or a u0.b.
     */
    public final Object first;
    public final Object second;
    public final Function0 onClick;
    public final float elevation;
    public final y0.s_2 modifier;

    public ActionRowContentLambda(ImageSource first, String second, Function0 onClick, float elevation, y0.s_2 modifier, int i) {
        mode = 0;
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.elevation = elevation;
        this.modifier = modifier;
    }

    /**
     * Overload selected by its leading y0.s_2 argument. It fills the same fields as the first
     * constructor, but in a different parameter order.
     */
    public ActionRowContentLambda(y0.s_2 modifier, float elevation, u0.b first, Function0 onClick, u0.b second, int i) {
        mode = 1;
        this.modifier = modifier;
        this.elevation = elevation;
        this.first = first;
        this.onClick = onClick;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    ImageSource first = (ImageSource) this.first;
                    String second = (String) this.second;
                    m0.n composer = (m0.n) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = m0.b.D(1);
                    StringResources.actionRowContent(first, second, this.onClick, this.elevation, this.modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    u0.b first = (u0.b) this.first;
                    u0.b second = (u0.b) this.second;
                    m0.n composer = (m0.n) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = m0.b.D(24961);
                    TaskUtils.drawExpandablePanel(this.modifier, this.elevation, first, this.onClick, second, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
