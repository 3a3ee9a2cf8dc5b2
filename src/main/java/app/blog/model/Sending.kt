/*
 * Pairs arbitrary data with a report state; withState keeps the data and replaces only the state.
 */
package app.blog.model

import app.report.ui.ReportComponents

data class Sending(
    val data : Any?,
    val state : ReportComponents,
) {
    fun withState(state: ReportComponents) : Sending =
        Sending(data = this.data , state = state)
}
