/*
 * Packs up to three captured values and a kind number into one Function2, so eight different
 * composable calls can be handed around as the same callback type. A constructor stores the
 * values, and invoke, called with a composer and a boxed integer, picks the target by kind, casts
 * the stored values back to the types that target expects and returns Unit. What arg2 and arg3
 * hold depends on the kind, so each constructor must be paired with kinds whose case reads the
 * fields in the order that constructor wrote them.
 */
package app.report.ui;

import androidx.lifecycle.z_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.attachment.UploadItem;
import app.complaint.ComplaintScreenKt;
import app.feedback.RatingItem;
import app.post2.PostHeaderViewState;
import app.post2.PostUiState;
import app.ui6.PreviewLoader;
import support.SupportState;
import to.telnetor.android.domain.models.ComplaintReasonType;
import uicommon.AttachmentViewKt;
import app.ui4.ComponentsKt;
import app.ui4.SupportComposeKt;
import app.ui4.UrlImageComposables;
import app.ui5.ScreenComposables;
import app.ui.subscription.SubscriptionComposables;

public final class DelegatingLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 7 each pick a specific call, and any other value falls
     * through to the SubscriptionCard branch.
     */
    public final int kind;
    /**
     * The captured values are typed as Object because their meaning depends on kind, and invoke
     * casts them, so a kind that doesn't match the stored values throws ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;
    public final la.g_2 arg3;

    /**
     * Stores the values in parameter order, so arg2 gets the second parameter; cases 0, 2, 3, 5, 6
     * and 7 read arg2 as the earlier of their two trailing values.
     */
    public DelegatingLambda(Object obj, Object obj2, la.g_2 function, int flags, int kind) {
        this.kind = kind;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = function;
    }

    /**
     * Puts the Function1 in arg3 and the Function0 in arg2, the reverse of the parameter order;
     * cases 1 and default read them back the same way and pass arg3 before arg2.
     */
    public DelegatingLambda(Object obj, Function1 function1, Function0 function0, int flags, int kind) {
        this.kind = kind;
        this.arg1 = obj;
        this.arg3 = function1;
        this.arg2 = function0;
    }

    /**
     * Fixes kind to 4, whose case hands previewLoader, modifier and content to SnackbarHost;
     * previewLoader goes into arg2 and the modifier into arg1, matching what that case reads.
     */
    public DelegatingLambda(PreviewLoader previewLoader, y0.s_2 modifier, u0.b content, int flags) {
        this.kind = 4;
        this.arg2 = previewLoader;
        this.arg1 = modifier;
        this.arg3 = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    y0.s_2 modifier = (y0.s_2) this.arg1;
                    Function0 primaryAction = (Function0) this.arg2;
                    Function0 secondaryAction = (Function0) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    // Unlike the other branches, the m0.b.D result goes first and the modifier
                    // last, matching ActionButtons' parameter order.
                    ReportComponents.ActionButtons(m0.b.D(7), primaryAction, secondaryAction, composer, modifier);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComplaintReasonType complaintReasonType = (ComplaintReasonType) this.arg1;
                    Function1 function1 = (Function1) this.arg3;
                    Function0 function0 = (Function0) this.arg2;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    ComplaintScreenKt.ReasonSelector(complaintReasonType, function1, function0, composer, m0.b.D(433));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    y0.s_2 modifier = (y0.s_2) this.arg1;
                    SupportState supportState = (SupportState) this.arg2;
                    Function1 function1 = (Function1) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    SupportComposeKt.SupportContent(modifier, supportState, function1, composer, m0.b.D(1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    z_2 sessionState = (z_2) this.arg2;
                    Function1 function1 = (Function1) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = m0.b.D(1);
                    // arg1 is passed on uncast, as Object, so this kind accepts any first value.
                    UrlImageComposables.observeOnce(this.arg1, sessionState, function1, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    PreviewLoader previewLoader = (PreviewLoader) this.arg2;
                    y0.s_2 modifier = (y0.s_2) this.arg1;
                    u0.b content = (u0.b) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    SubscriptionComposables.SnackbarHost(previewLoader, modifier, content, composer, m0.b.D(391));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    UploadItem uploadItem = (UploadItem) this.arg1;
                    Function0 primaryAction = (Function0) this.arg2;
                    Function0 secondaryAction = (Function0) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    AttachmentViewKt.AttachmentContent(uploadItem, primaryAction, secondaryAction, composer, m0.b.D(1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    List list = (List) this.arg1;
                    RatingItem ratingItem = (RatingItem) this.arg2;
                    Function1 function1 = (Function1) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    ComponentsKt.itemList(list, ratingItem, function1, composer, m0.b.D(1));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    PostHeaderViewState postHeaderViewState = (PostHeaderViewState) this.arg1;
                    Function1 firstCallback = (Function1) this.arg2;
                    Function1 secondCallback = (Function1) this.arg3;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    ScreenComposables.PopupHeader(postHeaderViewState, firstCallback, secondCallback, composer, m0.b.D(1));
                    return Unit.INSTANCE;
                }
            // Reached for every kind outside 0 to 7, including negative values.
            default:
                {
                    PostUiState postUiState = (PostUiState) this.arg1;
                    Function1 function1 = (Function1) this.arg3;
                    Function0 function0 = (Function0) this.arg2;
                    m0.n composer = (m0.n) obj;
                    ((Integer) obj2).intValue();
                    SubscriptionComposables.SubscriptionCard(postUiState, function1, function0, composer, m0.b.D(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
