/*
 * Three sub-states of the rate flow: Rate, Report and ReportComplete.
 */
package to.telnetor.android.ui.rate.models

enum class RateSubState {
    Rate,
    Report,
    ReportComplete
}
