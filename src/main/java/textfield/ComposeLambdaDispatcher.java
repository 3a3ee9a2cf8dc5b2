/*
 * Stores a receiver, one boolean and three other objects together with a kind, and on invoke
 * re-runs one of six composable calls chosen by that kind. Three constructors fix kind at 0, 2 or
 * 4. The seven-argument constructor takes kind from its last parameter and accepts plain Objects,
 * so a caller choosing 1, 3 or any other value must supply objects of the types that case casts
 * to. Each case casts the shared fields back to its own types and calls its target with the
 * Composer and a flag word that updateChangedFlags builds from a constant.
 */
package textfield;

import graphics.Shape;

import material.IconSpec;
import material.LabelSpec;

import app.events3.EventSource;

import app.blog.tags.AuthorFilterViewState;

import navigation.NavController;

import app.ui.helpers.AppHelpers;

import app.cache.entities.PostIdImpl;

import app.complaint.ComplaintScreenKt;

import input.TextFieldState;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import to.telnetor.android.ui.videostream.Message;
import to.telnetor.android.ui.videostream.VideoStreamScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for several composables; {@code kind} selects which one is invoked again.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * 0, 2 and 4 come from fixed constructors, while 1, 3 and every other value can only come from
     * the seven-argument constructor. Any value outside 0 to 4, negatives included, reaches the
     * DescriptionField case.
     */
    public final int kind;
    public final Object receiver;
    /**
     * The only boolean slot; each case passes it unchanged to its target.
     */
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeLambdaDispatcher(TextFieldDefaults indicatorLine, boolean focused, EventSource interactionSource,
            TextFieldColors colors, Shape shape, int changed) {
        kind = 0;
        receiver = indicatorLine;
        flag = focused;
        first = interactionSource;
        second = colors;
        third = shape;
    }

    /**
     * Field placement must match the casts in invoke. For kind 1, receiver is cast to PostIdImpl,
     * first to Long, second to String and third to Integer. Kind 3 expects AuthorFilterViewState,
     * NavController, Function0 and Function1. Values outside 0 to 4 expect TextFieldState, String,
     * Function1 and Function1. A mismatch throws ClassCastException only when invoke runs, not
     * here.
     */
    public ComposeLambdaDispatcher(Object videoId, Object playHistoryItem, boolean isPlaying, Object onPlayVideo, Object progress, int changedFlags, int type) {
        kind = type;
        receiver = videoId;
        first = playHistoryItem;
        flag = isPlaying;
        second = onPlayVideo;
        third = progress;
    }

    public ComposeLambdaDispatcher(IconSpec interactionSource, boolean isFocused, EventSource onFocusChanged, LabelSpec draw,
            Shape shape, int changed) {
        IconSpec iconSpec = IconSpec.INSTANCE;
        kind = 2;
        receiver = interactionSource;
        flag = isFocused;
        first = onFocusChanged;
        second = draw;
        third = shape;
    }

    /**
     * Stores fields in the order case 4 reads them back: receiver is the title, first the URL,
     * second the message and third the lookup function.
     */
    public ComposeLambdaDispatcher(String title, String videoUrl, Message message, boolean isHighlighted,
            Function1 getMessageIdByTimestamp, int changed) {
        kind = 4;
        receiver = title;
        first = videoUrl;
        second = message;
        flag = isHighlighted;
        third = getMessageIdByTimestamp;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // These local names follow the kind 0 and 2 layouts, but every case re-casts them to its
        // own types, so the names say nothing about what another kind holds.
        Object onFocusChanged = this.third;
        Object draw = this.second;
        Object it = this.first;
        Object interactionSource = this.receiver;
        switch (kind) {
            case 0: {
                // The Composer arrives as the first argument; the second is unboxed as a Number
                // only and its value is ignored.
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The flag word is built from a fixed constant rather than from any stored field.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(196609);
                ((TextFieldDefaults) interactionSource).indicatorLine(flag, (EventSource) it, (TextFieldColors) draw, (Shape) onFocusChanged, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                PostIdImpl videoId = (PostIdImpl) interactionSource;
                Long videoTime = (Long) it;
                String videoUrl = (String) draw;
                Integer progress = (Integer) onFocusChanged;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Kinds 1, 3 and 4 and the default case all pass updateChangedFlags(1) as their
                // flag word.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.VideoItem(videoId, videoTime, flag, videoUrl, progress, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                IconSpec spec = (IconSpec) interactionSource;
                IconSpec instance = IconSpec.INSTANCE;
                IconSpec instance2 = IconSpec.INSTANCE;
                EventSource source = (EventSource) it;
                LabelSpec label = (LabelSpec) draw;
                Shape shape = (Shape) onFocusChanged;
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(114822145);
                spec.container(flag, source, label, shape, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 3: {
                AuthorFilterViewState filterState = (AuthorFilterViewState) interactionSource;
                NavController navController = (NavController) it;
                Function0 clickJob = (Function0) draw;
                Function1 showSearchBar = (Function1) onFocusChanged;
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                com.bumptech.glide.c_2.f(filterState, navController, flag, clickJob, showSearchBar, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 4: {
                String title = (String) interactionSource;
                String videoUrl = (String) it;
                Message message = (Message) draw;
                Function1 getMessageIdByTimestamp = (Function1) onFocusChanged;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                VideoStreamScreenKt.ChatMessageItem(title, videoUrl, message, flag, getMessageIdByTimestamp, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Reached for 5 or any other value outside 0 to 4 that the seven-argument constructor
            // received.
            default: {
                TextFieldState description = (TextFieldState) interactionSource;
                String descriptionError = (String) it;
                Function1 onDescriptionChange = (Function1) draw;
                Function1 onErrorClear = (Function1) onFocusChanged;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ComplaintScreenKt.DescriptionField(description, descriptionError, flag, onDescriptionChange, onErrorClear, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
