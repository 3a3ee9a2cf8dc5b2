/*
 * Function2 that renders one of two screens when invoked with a composer. The first constructor
 * (kind 0) gives the picker content, and the second (kind 1) gives the stream state content. Both
 * constructors store their arguments in nine shared Object fields, and invoke casts them back by
 * kind, so the field names fit only some of the cases.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import dates.ColorInfo;
import events.StreamEventHandler;
import app.videoview.PipNavigationAction;
import lazylayout.FeedPagerState;
import runtime.ComposableLambdas;
import runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videostream.VideoStreamComposeKt;
import to.telnetor.android.ui.videostream.VideoStreamTeaser;
import to.telnetor.android.ui.videoview.VkVideoViewMode;

public final class ScreenContentLambda implements Function2 {
    /**
     * Set by the constructor to 0 or 1. Invoke treats any value other than 0 as 1.
     */
    public final int kind;
    /**
     * Holds a FeedPagerState for kind 0 and the first String for kind 1.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    public final Object handler;
    /**
     * Holds a ColorInfo for kind 0 and a VkVideoViewMode for kind 1.
     */
    public final Object mode;
    /**
     * Holds an IntRange for kind 0 and a PipNavigationAction for kind 1.
     */
    public final Object range;
    public final Object slot;
    public final Object analytics;
    public final Object callback;
    /**
     * For kind 0, ORed with 1 and adjusted before the pickerContent call. For kind 1, passed
     * unaltered as the last argument to StreamStateContent.
     */
    public final int flags;

    /**
     * Kind 0 constructor. The boxed Long may be null and reaches pickerContent exactly as given.
     */
    public ScreenContentLambda(FeedPagerState feedPagerState, Long l, Function1 function1, Function1 function12, ColorInfo colorInfo, IntRange intRange, PickerFormatter formatter, PickerColors colors, RepliesFetcher repliesFetcher, int i) {
        this.kind = 0;
        this.primary = feedPagerState;
        this.secondary = l;
        this.extra = function1;
        this.handler = function12;
        this.mode = colorInfo;
        this.range = intRange;
        this.slot = formatter;
        this.analytics = colors;
        this.callback = repliesFetcher;
        this.flags = i;
    }

    /**
     * Kind 1 constructor, for the stream state content. Its value i is stored in flags.
     */
    public ScreenContentLambda(String str, String str2, PostUnit postUnit, VideoStreamTeaser videoStreamTeaser, VkVideoViewMode vkVideoViewMode, PipNavigationAction pipNavigationAction, Function0 function0, StreamEventHandler streamEventHandler, Function2 function2, int extraFlags, int i) {
        this.kind = 1;
        this.primary = str;
        this.secondary = str2;
        this.extra = postUnit;
        this.handler = videoStreamTeaser;
        this.mode = vkVideoViewMode;
        this.range = pipNavigationAction;
        this.slot = function0;
        this.analytics = streamEventHandler;
        this.callback = function2;
        this.flags = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                FeedPagerState feedPagerState = (FeedPagerState) this.primary;
                Long l = (Long) this.secondary;
                Function1 function1 = (Function1) this.extra;
                Function1 function12 = (Function1) this.handler;
                ColorInfo colorInfo = (ColorInfo) this.mode;
                IntRange intRange = (IntRange) this.range;
                PickerFormatter formatter = (PickerFormatter) this.slot;
                PickerColors colors = (PickerColors) this.analytics;
                RepliesFetcher repliesFetcher = (RepliesFetcher) this.callback;
                PostUnitPositionInteractor.pickerContent(feedPagerState, l, function1, function12, colorInfo, intRange, formatter, colors, repliesFetcher, composer, ComposableLambdas.updateChangedFlags(this.flags | 1));
                break;
            default:
                String str = (String) this.primary;
                String str2 = (String) this.secondary;
                PostUnit postUnit = (PostUnit) this.extra;
                VideoStreamTeaser videoStreamTeaser = (VideoStreamTeaser) this.handler;
                VkVideoViewMode vkVideoViewMode = (VkVideoViewMode) this.mode;
                PipNavigationAction pipNavigationAction = (PipNavigationAction) this.range;
                Function0 function0 = (Function0) this.slot;
                StreamEventHandler streamEventHandler = (StreamEventHandler) this.analytics;
                Function2 function2 = (Function2) this.callback;
                // The first flag word is the constant updateChangedFlags(221185). The stored flags
                // travel separately as the second word.
                VideoStreamComposeKt.StreamStateContent(str, str2, postUnit, videoStreamTeaser, vkVideoViewMode, pipNavigationAction, function0, streamEventHandler, function2, composer, ComposableLambdas.updateChangedFlags(221185), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
