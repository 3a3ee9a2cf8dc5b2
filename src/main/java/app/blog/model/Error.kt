/*
 * Wraps a Throwable as a ReportComponents subtype; equality compares the cause object.
 */
package app.blog.model

import app.report.ui.ReportComponents

data class Error(val cause: Throwable) : ReportComponents()
