package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A string resource with its format arguments, resolved when it is shown.
 *
 * Equality and hash code compare the arguments by content.
 */
data class StringRef(
    @StringRes val resId: Int,
    val values: Array<Any> = arrayOf(),
) {
    @Composable
    fun render(): String = stringResource(resId, *values)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringRef) return false
        return resId == other.resId && values.contentEquals(other.values)
    }

    override fun hashCode(): Int = 31 * resId + values.contentHashCode()
}
