/*
 * One Function2 class that serves four composable calls, picked by the constructor used: a
 * clickable surface, a labeled text field, field decorations, or a video feed. Each constructor
 * fixes kind and stores its arguments in shared Object fields. Invoke casts those fields back
 * according to kind, so the same field holds a different type in each case. Before the target is
 * called, the stored flags are ORed with 1 and passed through
 * ComposableLambdas.updateChangedFlags.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import composables.ContentLambda;
import dates.FieldDecorations;
import feed.VideoFeedComposables;
import graphics.OutlineShape;
import input.InputTransform;
import runtime.ComposableLambdas;
import runtime.Composer;
import runtime.ContentSurface;
import text.TextValue;
import to.telnetor.android.analytics.VideoStreamAnalytics$Page;
import to.telnetor.android.ui.videostream.VideoStreamFeedState;
import uicommon.Modifier3;

public final class MultiScreenLambda implements Function2 {
    /**
     * Set only by the constructors to 0, 1, 2 or 3. Invoke treats every value other than 0, 1 and
     * 2 as the video feed case.
     */
    public final int kind;
    /**
     * Holds a Function0 for kind 0, a TextValue for kind 1, a TextFieldStyle for kind 2, and a
     * VideoStreamFeedState for kind 3.
     */
    public final Object screen;
    /**
     * Holds an OutlineShape for kind 0, a ContentLambda for kind 1, an InputTransform for kind 2,
     * and a Function1 for kind 3.
     */
    public final Object onAction;
    public final Function2 content;
    /**
     * Holds a ColorQuad, a TextFieldStyle, a ContentSurface or a VideoStreamAnalytics$Page for
     * kinds 0 to 3 respectively.
     */
    public final Object analytics;
    public final boolean enabled;
    /**
     * A Modifier3 for kinds 0, 1 and 3, but the TextValue for kind 2.
     */
    public final Object modifier;
    public final int flags;

    /**
     * Kind 1 constructor, for the labeled field. If this changes where an argument is stored
     * without the same change in case 1 of invoke, a ClassCastException follows at draw time.
     */
    public MultiScreenLambda(TextValue textValue, ContentLambda bVar, TextFieldStyle textFieldStyle, Modifier3 modifier3, boolean z, ContentLambda bVar2, int i) {
        this.kind = 1;
        this.screen = textValue;
        this.onAction = bVar;
        this.analytics = textFieldStyle;
        this.modifier = modifier3;
        this.enabled = z;
        this.content = bVar2;
        this.flags = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each case must read the fields as the same types its constructor stored, or the casts
        // fail.
        switch (this.kind) {
            case 0:
                Modifier3 modifier0 = (Modifier3) this.modifier;
                Function0 function0 = (Function0) this.screen;
                OutlineShape outlineShape = (OutlineShape) this.onAction;
                ColorQuad colorQuad = (ColorQuad) this.analytics;
                // The lowest bit is set before the runtime adjusts the flags for this call; kinds
                // 1 and 2 do the same.
                int flags0 = ComposableLambdas.updateChangedFlags(this.flags | 1);
                SurfaceComposables.clickableSurface(modifier0, function0, this.enabled, outlineShape, colorQuad, this.content, composer, flags0);
                break;
            case 1:
                TextValue textValue = (TextValue) this.screen;
                ContentLambda bVar = (ContentLambda) this.onAction;
                TextFieldStyle textFieldStyle = (TextFieldStyle) this.analytics;
                Modifier3 modifier1 = (Modifier3) this.modifier;
                ContentLambda bVar2 = (ContentLambda) this.content;
                int flags1 = ComposableLambdas.updateChangedFlags(this.flags | 1);
                FieldComposables.labeledField(textValue, bVar, textFieldStyle, modifier1, this.enabled, bVar2, composer, flags1);
                break;
            case 2:
                TextValue textValue2 = (TextValue) this.modifier;
                TextFieldStyle textFieldStyle2 = (TextFieldStyle) this.screen;
                InputTransform inputTransform = (InputTransform) this.onAction;
                ContentSurface contentSurface = (ContentSurface) this.analytics;
                ContentLambda b = (ContentLambda) this.content;
                int flags2 = ComposableLambdas.updateChangedFlags(this.flags | 1);
                FieldDecorations.decorate(textValue2, textFieldStyle2, inputTransform, this.enabled, contentSurface, b, composer, flags2);
                break;
            // Reached for kind 3. Here content is passed as the third argument, not later as in
            // the other cases.
            default:
                VideoStreamFeedState videoStreamFeedState = (VideoStreamFeedState) this.screen;
                Function1 function1 = (Function1) this.onAction;
                VideoStreamAnalytics$Page videoStreamAnalytics$Page = (VideoStreamAnalytics$Page) this.analytics;
                Modifier3 modifier3 = (Modifier3) this.modifier;
                int flags3 = ComposableLambdas.updateChangedFlags(this.flags | 1);
                VideoFeedComposables.feedContent(videoStreamFeedState, function1, this.content, videoStreamAnalytics$Page, this.enabled, modifier3, composer, flags3);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 constructor, for a clickable surface with a shape and ColorQuad colors.
     */
    public MultiScreenLambda(Modifier3 modifier3, Function0 function0, boolean z, OutlineShape outlineShape, ColorQuad colorQuad, Function2 function2, int i) {
        this.kind = 0;
        this.modifier = modifier3;
        this.screen = function0;
        this.enabled = z;
        this.onAction = outlineShape;
        this.analytics = colorQuad;
        this.content = function2;
        this.flags = i;
    }

    /**
     * Kind 2 constructor, for field decorations. The TextValue goes into modifier and the style
     * into screen.
     */
    public MultiScreenLambda(TextValue textValue, TextFieldStyle textFieldStyle, InputTransform inputTransform, boolean z, ContentSurface contentSurface, ContentLambda bVar, int i) {
        this.kind = 2;
        this.modifier = textValue;
        this.screen = textFieldStyle;
        this.onAction = inputTransform;
        this.enabled = z;
        this.analytics = contentSurface;
        this.content = bVar;
        this.flags = i;
    }

    /**
     * Kind 3 constructor, for the video feed content together with its analytics page.
     */
    public MultiScreenLambda(VideoStreamFeedState videoStreamFeedState, Function1 function1, Function2 function2, VideoStreamAnalytics$Page videoStreamAnalytics$Page, boolean z, Modifier3 modifier3, int i) {
        this.kind = 3;
        this.screen = videoStreamFeedState;
        this.onAction = function1;
        this.content = function2;
        this.analytics = videoStreamAnalytics$Page;
        this.enabled = z;
        this.modifier = modifier3;
        this.flags = i;
    }
}
