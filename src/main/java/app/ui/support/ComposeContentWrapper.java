/*
 * Re-runs one of six container composables with a stored modifier, content lambda and change mask:
 * variant 0 runs Container, 1 ContainerOverlay, 2 ToolbarContainer, 3 Panel, 4 PanelOverlay, and
 * any other value Wrapper. invoke takes the composer and an Integer. The Integer is only
 * null-checked, and each branch derives its flags from the stored changed value instead.
 */
package app.ui.support;

import androidx.compose.runtime.RecomposeScopeImplKt;
import compose.ComposeContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.ContentLambda;

import layouts.Containers;
import layouts.Panels;

import uicommon.ElementModifier;

import widgets.ContentWrappers;

public final class ComposeContentWrapper implements Function2 {
    public final int variant;
    public final ElementModifier modifier;
    public final ContentLambda content;
    /**
     * The change mask captured when the wrapper was built; it is reused on every invoke.
     */
    public final int changed;

    public ComposeContentWrapper(ElementModifier modifier, ContentLambda content, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0:
                {
                    // changed | 1 sets bit 0, the bit ComposableRenderer reads as forced, before
                    // updateChangedFlags adjusts the mask; with changed 6 the input becomes 7.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Containers.Container(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Containers.ContainerOverlay(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SelectionToolbar.ToolbarContainer(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Panels.Panel(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Panels.PanelOverlay(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
            // Any variant above 4, or below 0, lands here and calls ContentWrappers.Wrapper.
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ContentWrappers.Wrapper(modifier, this.content, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
