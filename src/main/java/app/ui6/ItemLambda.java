/*
 * Replays one of two PostMediaRenderer video composables for a PostUnit, a ContentRef and an
 * expanded flag, each time it is invoked with a Composer. The stored kind chooses the renderer,
 * and each branch applies the same forced changed-mask adjustment before its call. The second
 * argument of invoke is unused, and Unit is always returned.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.cache.entities.ContentRef;

import app.file.PostMediaRenderer;

import to.telnetor.android.data.db.entities.PostUnit;

public final class ItemLambda implements Function2 {
    /**
     * Any int is accepted. Values 0 to 3 have explicit branches, and every other value uses the
     * default branch.
     */
    public final int kind;
    public final PostUnit post;
    public final ContentRef listener;
    public final boolean expanded;
    public final int changedBits;
    public final int defaultBits;

    public ItemLambda(PostUnit post, ContentRef listener, boolean expanded,
                      int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.post = post;
        this.listener = listener;
        this.expanded = expanded;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        int kind = this.kind;
        // Kinds 0, 1 and 2 call renderOkVideo. Kind 3 and any other value call renderVimeoEmbed.
        // For example, kind 2 renders the OK video, while kind 7 renders Vimeo.
        switch (kind) {
            case 0: {
                Composer c = (Composer) core;
                // changedBits | 1 sets the forced bit before updateChangedFlags. The same value is
                // computed in every branch.
                int c5 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderOkVideo(
                        post,
                        listener,
                        expanded,
                        c,
                        c5,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer c = (Composer) core;
                int c5 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderOkVideo(
                        post,
                        listener,
                        expanded,
                        c,
                        c5,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer c = (Composer) core;
                int c5 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderOkVideo(
                        post,
                        listener,
                        expanded,
                        c,
                        c5,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 3: {
                Composer c = (Composer) core;
                int c5 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderVimeoEmbed(
                        post,
                        listener,
                        expanded,
                        c,
                        c5,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer c = (Composer) core;
                int c5 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderVimeoEmbed(
                        post,
                        listener,
                        expanded,
                        c,
                        c5,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
