/*
 * The two outcomes that make the complaint view close itself.
 */
package to.telnetor.android.ui.complaint

enum class ComplaintUiCompletion {
    SUCCESSFULLY_SENT, SILENTLY_CLOSE
}
