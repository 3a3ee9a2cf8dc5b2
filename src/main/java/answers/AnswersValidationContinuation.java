/*
 * A coroutine body that checks the poll answers held in the view model's state and publishes what
 * it finds. It makes two passes over the same snapshot list. The first pass counts how often each
 * non-empty answer text occurs. The second pass marks each option whose text is empty or repeated,
 * and ORs the matching AnswerError flag into a mask. The mask then goes to the state's validation
 * holder. create stores the scope for invokeSuspend, and invoke calls both straight away.
 */
package answers;

import async.CoroutineLauncher;
import async.CoroutineScope;

import com.google.android.gms.internal.play_billing.G_2;

import coroutineimpl.SuspendLambda;
import kotlin.coroutines.Continuation;

import editorstate.AnswersState;
import editorstate.ListCursor;

import app.coroutine2.SuspendState;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import refs.IntCounter;

import resultutil.ResultKt;

import runtime.MeasureCache;

import app.snapshot.SnapshotMessageList;

public final class AnswersValidationContinuation extends SuspendLambda implements Function2 {

    /**
     * Holds the CoroutineScope handed to create, and invokeSuspend reads it once.
     */
    public Object value;

    public final PollViewModel viewModel;

    public AnswersValidationContinuation(PollViewModel vm, Continuation continuation) {
        super(2, continuation);

        viewModel = vm;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AnswersValidationContinuation continuation2 =
                new AnswersValidationContinuation(viewModel, continuation);

        continuation2.value = value;

        return continuation2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnswersValidationContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        CoroutineScope scope = (CoroutineScope) value;

        // Insertion-ordered counts keyed by exact text. For example, texts "a", "b", "a", "" give
        // {a=2, b=1}, and the empty text is not counted.
        Map<String, Integer> duplicates = new LinkedHashMap<>();

        AnswersState answersState = viewModel.state;

        ListCursor cursor = (ListCursor) ((SnapshotMessageList) answersState.answers).listIterator();

        while (cursor.hasNext()) {
            PollOption option = (PollOption) cursor.next();

            if (option.getText().length() > 0) {
                String text = option.getText();

                String key = option.getText();

                Integer count = (Integer) duplicates.get(key);

                if (count == null) {
                    count = 0;
                }

                duplicates.put(text, count + 1);
            }
        }

        // Bit mask of the AnswerError values found
        IntCounter errorsCounter = new IntCounter(0);

        // If the scope was cancelled after counting, it returns before any option or the
        // validation state is written, so no partial marks are left.
        if (!CoroutineLauncher.isActive(scope)) {
            return Unit.INSTANCE;
        }

        // A fresh iterator is needed because the first one is exhausted.
        cursor = (ListCursor) ((SnapshotMessageList) answersState.answers).listIterator();

        while (cursor.hasNext()) {
            PollOption option = (PollOption) cursor.next();

            String text = option.getText();

            Integer count = (Integer) duplicates.get(text);

            // Empty texts were never counted, so they read as 0 here and are caught only by the
            // empty check below.
            int intCount = count != null ? count : 0;

            if (intCount > 1) {
                errorsCounter.value |= G_2.flagBit(AnswerError.DUPLICATE_ANSWER);
            }

            boolean isEmpty = option.getText().length() == 0;

            AnswerError emptyAnswer = AnswerError.EMPTY_ANSWER;

            if (isEmpty) {
                errorsCounter.value |= G_2.flagBit(emptyAnswer);
            }

            // With {a=2, b=1}, both "a" options and the empty one are set true and "b" is set
            // false, so marks from an earlier run are cleared for options that are now valid.
            boolean isSelected = intCount > 1 || isEmpty;

            option.selected.setValue(isSelected);
        }

        // The mask is written even when it is zero, which clears errors left by a previous
        // validation.
        int errors = errorsCounter.value;

        ((MeasureCache) answersState.validation).update(errors);

        return Unit.INSTANCE;
    }
}
