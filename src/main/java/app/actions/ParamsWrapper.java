/*
 * Captures a full parameter set for one of two composables that take default-parameter masks, and
 * replays it when the Compose runtime calls invoke with a Composer. Each constructor fixes kind:
 * the one taking AccessEvents builds kind 0, which forwards to LabeledValueRow, and the one taking
 * callbacks and a NavController builds kind 1, which forwards to NavigationScreen. In both
 * branches mask is combined with 1 before updateChangedFlags, while defaultMask is passed through
 * unchanged as the last argument.
 */
package app.actions;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import access.AccessEvent;

import navigation.NavController;

import app.ui.common.LinearBarcodeWriter;

import resources.StringResources;

public final class ParamsWrapper implements Function2 {
    public final int kind;
    /**
     * Passed first to both composables, ahead of the six captured objects.
     */
    public final int primaryValue;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final int mask;
    /**
     * Forwarded as the final argument without any change.
     */
    public final int defaultMask;

    /**
     * The parameter order here differs from the field order, but the default branch of invoke
     * reads the fields back so that NavigationScreen receives them in this constructor's order:
     * first, fourth, second, third, fifth, sixth.
     */
    public ParamsWrapper(int primaryValue, Function1 first, Function0 fourth, Function1 second, Function0 third, Function1 fifth, NavController sixth, int mask, int defaultMask) {
        this.kind = 1;
        this.primaryValue = primaryValue;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
        this.mask = mask;
        this.defaultMask = defaultMask;
    }

    /**
     * Here the parameters and fields line up one to one, and LabeledValueRow receives them in the
     * same order.
     */
    public ParamsWrapper(int primaryValue, AccessEvent first, String second, Integer third, AccessEvent fourth, BigDecimal fifth, SubscriptionState sixth, int mask, int defaultMask) {
        this.kind = 0;
        this.primaryValue = primaryValue;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.mask = mask;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                AccessEvent accessEvent = (AccessEvent)this.first;
                String title = (String)this.second;
                Integer n = (Integer)this.third;
                AccessEvent onClick = (AccessEvent)this.fourth;
                BigDecimal d = (BigDecimal)this.fifth;
                SubscriptionState value = (SubscriptionState)this.sixth;
                Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                // OR-ing with 1 always sets the lowest bit before updateChangedFlags; for example,
                // mask 6 becomes 7 and mask 0 becomes 1.
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.mask | 1);
                LinearBarcodeWriter.LabeledValueRow(this.primaryValue, accessEvent, title, n, onClick, d, value, composer, n2, this.defaultMask);
                return Unit.INSTANCE;
            default:
                Function1 onNavigateBack = (Function1)this.first;
                Function0 onNavigateToSettings = (Function0)this.fourth;
                Function1 onNavigateToMessages = (Function1)this.second;
                Function0 onNavigateToCloseFriends = (Function0)this.third;
                Function1 onNavigateToChat = (Function1)this.fifth;
                NavController navController = (NavController)this.sixth;
                Composer composer2 = (Composer)arg1;
                ((Integer)arg2).intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.mask | 1);
                // Any kind other than 0 reaches this branch, and only the constructor above sets
                // kind to 1.
                StringResources.NavigationScreen(this.primaryValue, onNavigateBack, onNavigateToSettings, onNavigateToMessages, onNavigateToCloseFriends, onNavigateToChat, navController, composer2, n3, this.defaultMask);
                return Unit.INSTANCE;
        }
    }
}
