/*
 * Coroutine body that reads the list held by its receiver scope and builds an IntRange from the a
 * fields of two of its entries. It then sends the view model an ItemsLayoutChange that carries the
 * captured items and that range. create copies viewModel and items into a fresh instance and keeps
 * the receiver, and invoke chains create with invokeSuspend(Unit). The body finishes in one step
 * and returns Unit without suspending.
 */
package app.screens;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import L.p_2;
import L.q_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui6.ItemsLayoutChange;

import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel;

public final class LoadNotificationsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final NotificationsScreenViewModel viewModel;
    public final List items;

    public LoadNotificationsCoroutine(NotificationsScreenViewModel viewModel, List items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        LoadNotificationsCoroutine coroutine = new LoadNotificationsCoroutine(this.viewModel, this.items, completion);
        // invokeSuspend casts scope to p_2 and reads its list. An instance made only by the
        // constructor has a null scope and would throw there.
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((LoadNotificationsCoroutine)this.create(((p_2)value), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntRange visibleRange;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        List lst = ((p_2)this.scope).k;
        // An empty list is treated as no list, so no element is read from it and the range sent is
        // null.
        if(lst.isEmpty()) {
            lst = null;
        }

        // Range of item indices from the first to the last visible item
        if(lst == null) {
            visibleRange = null;
        }
        else {
            // IntRange includes both ends. If the two entries have a = 4 and a = 9, the range is
            // 4..9 and covers six indices.
            visibleRange = new IntRange((((q_2)CollectionsKt.P(lst))).a, (((q_2)CollectionsKt.W(lst))).a);
        }

        // The range may be null, so handleEvent must accept a change that has items but no range.
        ItemsLayoutChange change = new ItemsLayoutChange(this.items, visibleRange);
        this.viewModel.handleEvent(change);
        return Unit.INSTANCE;
    }
}
