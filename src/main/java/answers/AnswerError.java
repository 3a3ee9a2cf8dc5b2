package answers;

import enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

/**
 * Poll answer errors. AnswersValidationContinuation ORs each found value into an int mask.
 */
public enum AnswerError {
    EMPTY_ANSWER,
    DUPLICATE_ANSWER;

    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
