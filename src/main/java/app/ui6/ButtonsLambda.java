/*
 * Replays one media-embed composable from PostMediaRenderer for a PostUnit and a liked flag, each
 * time it is invoked with a Composer. The stored kind chooses the renderer, and several kind
 * values lead to the same one. Each branch applies the same changed-mask adjustment before its
 * call and returns Unit. The second invoke argument is unused.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.file.PostMediaRenderer;

import to.telnetor.android.data.db.entities.PostUnit;

public final class ButtonsLambda implements Function2 {
    /**
     * Any int is accepted. invoke maps 0 to 9 to specific branches, and every other value falls
     * into the default branch.
     */
    public final int kind;
    public final PostUnit post;
    public final boolean liked;
    public final int changedBits;
    public final int defaultBits;

    /**
     * kind is the last constructor parameter but the first field assigned. Callers must pass it
     * after the two mask ints.
     */
    public ButtonsLambda(PostUnit post, boolean liked, int changedBits,
                         int defaultBits, int kind) {
        this.kind = kind;
        this.post = post;
        this.liked = liked;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        int kind = this.kind;
        Composer c = (Composer) composer;
        // Kinds 0, 6, 7 and 8 call renderGiphyEmbed. Kinds 1 and 2 call renderCoubEmbed. Kinds 3,
        // 4 and 5 call renderKinescopeEmbed. Kind 9 and any unlisted value call renderTwitchEmbed.
        // For example, kind 4 calls Kinescope and kind 12 calls Twitch.
        switch (kind) {
            case 0: {
                // Setting bit 0 of changedBits before updateChangedFlags marks the replayed call
                // as forced. Every branch computes the same value.
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderGiphyEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 1: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderCoubEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 2: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderCoubEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 3: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderKinescopeEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 4: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderKinescopeEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 5: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderKinescopeEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 6: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderGiphyEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 7: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderGiphyEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 8: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderGiphyEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            case 9: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderTwitchEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            // Reached for kind 9's neighbours too: 10, -1 or any other unlisted value renders the
            // Twitch embed, not an error.
            default: {
                int c9 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                PostMediaRenderer.renderTwitchEmbed(
                        post,
                        liked,
                        c,
                        c9,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
