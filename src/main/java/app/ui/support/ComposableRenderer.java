/*
 * Renders the selection toolbar menu. render takes a MenuSession, a ToolbarState, a dismiss
 * callback, the composer and an int of change bits, and records for each parameter whether it
 * changed. It then either calls SelectionToolbar.ToolbarMenu or skips to the end of the group.
 * PRIMARY and SECONDARY are shared instances used by ComposableLambdaHolder, and the two variants
 * run the same code.
 */
package app.ui.support;

import compose.ComposeContext;
import compose.ComposeContextImpl;

import contextmenu.MenuSession;

import functions.RenderFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import selection.ToolbarState;

public final class ComposableRenderer implements RenderFunction {
    public static final ComposableRenderer PRIMARY = new ComposableRenderer(0);
    public static final ComposableRenderer SECONDARY = new ComposableRenderer(1);
    public final int variant;

    public ComposableRenderer(int i) {
        this.variant = i;
    }

    @Override
    public final Object render(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (this.variant) {
            case 0:
                {
                    MenuSession session = (MenuSession) obj;
                    ToolbarState state = (ToolbarState) obj2;
                    Function0 onDismiss = (Function0) obj3;
                    ComposeContext composer = (ComposeContext) obj4;
                    int intValue = ((Number) obj5).intValue();
                    // work out which of the three parameters changed since the last composition
                    int flags;
                    // Bits 0x6 hold the known state of the session. When both are 0 the composer
                    // is asked, using changedInstance if bit 0x8 is set and changed otherwise, and
                    // the answer sets 4 for changed or 2 for unchanged.
                    if ((intValue & 6) == 0) {
                        flags = (((intValue & 8) == 0 ? ((ComposeContextImpl) composer).changed(session) : ((ComposeContextImpl) composer).changedInstance(session)) ? 4 : 2) | intValue;
                    } else {
                        flags = intValue;
                    }
                    // The state uses bits 0x30 the same way: 0x40 chooses the check, and the
                    // result is 32 or 16.
                    if ((intValue & 0x30) == 0) {
                        flags |= ((intValue & 0x40) == 0 ? ((ComposeContextImpl) composer).changed(state) : ((ComposeContextImpl) composer).changedInstance(state)) ? 32 : 16;
                    }
                    // The dismiss callback uses bits 0x180 and is always checked with
                    // changedInstance, which gives 256 or 128.
                    if ((intValue & 0x180) == 0) {
                        flags |= ((ComposeContextImpl) composer).changedInstance(onDismiss) ? 256 : 128;
                    }
                    // The mask 0x493 keeps bit 0, the three unchanged bits 2, 16 and 128, and bit
                    // 0x400. The result equals 1170 only when all three parameters are unchanged,
                    // 0x400 came in set and bit 0 is clear. For example, intValue 1024 with
                    // nothing changed gives flags 1170 and anyChanged false, while intValue 0 with
                    // nothing changed gives 146, so anyChanged is true.
                    boolean anyChanged = (flags & 0x493) != 1170;
                    int forced = flags & 1;
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    if (composerImpl.shouldExecute(forced, anyChanged)) {
                        // flags & 0x3fe passes bits 1 to 9 on to ToolbarMenu, dropping bit 0 and
                        // everything from 0x400 up.
                        SelectionToolbar.ToolbarMenu(session, state, onDismiss, composerImpl, flags & 0x3fe);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Variant 1 repeats variant 0 step for step.
            default:
                {
                    MenuSession session = (MenuSession) obj;
                    ToolbarState state = (ToolbarState) obj2;
                    Function0 onDismiss = (Function0) obj3;
                    ComposeContext composer = (ComposeContext) obj4;
                    int intValue = ((Number) obj5).intValue();
                    // work out which of the three parameters changed since the last composition
                    int flags;
                    if ((intValue & 6) == 0) {
                        flags = (((intValue & 8) == 0 ? ((ComposeContextImpl) composer).changed(session) : ((ComposeContextImpl) composer).changedInstance(session)) ? 4 : 2) | intValue;
                    } else {
                        flags = intValue;
                    }
                    if ((intValue & 0x30) == 0) {
                        flags |= ((intValue & 0x40) == 0 ? ((ComposeContextImpl) composer).changed(state) : ((ComposeContextImpl) composer).changedInstance(state)) ? 32 : 16;
                    }
                    if ((intValue & 0x180) == 0) {
                        flags |= ((ComposeContextImpl) composer).changedInstance(onDismiss) ? 256 : 128;
                    }
                    boolean anyChanged = (flags & 0x493) != 1170;
                    int forced = flags & 1;
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    if (composerImpl.shouldExecute(forced, anyChanged)) {
                        SelectionToolbar.ToolbarMenu(session, state, onDismiss, composerImpl, flags & 0x3fe);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
