/*
 * Packages the arguments for one of two PostCoverViews calls into a two-argument function:
 * CoverImage for variant 0 and UploadOverlay for every other variant. Both calls receive the same
 * seven stored values in the same order, then the first invoke argument cast to n, then the stored
 * flags with bit 0 set, passed through m0.b.D.
 */
package app.post.cover;

import app.attachment.UploadFileState;

import app.ui.common2.CoverRenderer;

import post.editor.PostUnitBlock;

import y0.s_2;

import m0.n;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final PostUnitBlock owner;
    public final CoverRenderer pager;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Function0 onClose;
    public final s_2 state;
    public final UploadFileState navigator;
    public final int changedFlags;

    /**
     * i is stored as changedFlags and i2 as the variant; the other values are kept as given and
     * passed unchanged on each invoke.
     */
    public ScreenLambda(PostUnitBlock postUnitBlock, UploadFileState uploadFileState, CoverRenderer contentRenderer, Function0 function0, Function0 function02, Function0 function03, s_2 modifier3, int i, int i2) {
        this.variant = i2;
        this.owner = postUnitBlock;
        this.navigator = uploadFileState;
        this.pager = contentRenderer;
        this.onRetry = function0;
        this.onBack = function02;
        this.onClose = function03;
        this.state = modifier3;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj must be an n and obj2 a Number, or the casts throw ClassCastException.
                n composer = (n) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 before m0.b.D turns, for example, 0 into 1 and 6 into 7; values
                // already odd pass unchanged.
                int i = this.changedFlags;
                PostCoverViews.CoverImage(this.owner, this.navigator, this.pager, this.onRetry, this.onBack, this.onClose, this.state, composer, m0.b.D(i | 1));
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, so a variant of 1 or 5 both render
            // UploadOverlay.
            default:
                n composer2 = (n) obj;
                ((Number) obj2).intValue();
                int i2 = this.changedFlags;
                PostCoverViews.UploadOverlay(this.owner, this.navigator, this.pager, this.onRetry, this.onBack, this.onClose, this.state, composer2, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
