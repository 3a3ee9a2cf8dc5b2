/*
 * Collects numbered result lines and, on error, writes each one plus a summary line to the
 * diagnostics event log before reporting the exception. The XML constructor reads two styled
 * attributes: index 0 sets the starting value of progress, and index 1 sets a resource id in
 * logger. onResult numbers each line from progress and sets logger back to 0, while onProgress
 * overwrites logger. The error summary therefore shows the last progress value reported since the
 * last result.
 */
package app.cache.cleanup

import constraints.ConstraintAttrs
import constraints.ConstraintBinder
import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Xml
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers

class BufferedLogger: TaskCallback {

    lateinit var lines: ArrayList<String>
    var logger = 0
    var progress = 0
    constructor() {

    }

    constructor(context: Context, parser: XmlResourceParser) {
        lines = ArrayList()
        // Passed as the default to getResourceId, so logger stays -1 when the attribute has no
        // resource id.
        logger = -1
        val attr = context.obtainStyledAttributes(
            Xml.asAttributeSet(parser),
            ConstraintAttrs.state)
        val count = attr.indexCount
        for (j in 0 until count) {
            val ap = attr.getIndex(j)
            if (ap == 0) {
                progress = attr.getResourceId(ap, progress)
            } else if (ap == 1) {
                logger = attr.getResourceId(ap, logger)
                val ty = context.resources.getResourceTypeName(logger)
                context.resources.getResourceName(logger)
                // Only a layout resource is inflated, cast to ConstraintLayout and bound; other
                // resource types just leave their id in logger.
                if ("layout" == ty) {
                    val cl = LayoutInflater.from(context).inflate(logger, null) as ConstraintLayout
                    ConstraintBinder().bind(cl)
                }
            }
        }
        // The TypedArray must not be read after recycle, so this stays after the loop.
        attr.recycle()
    }

    override fun onError(e: Exception) {
        lines.forEach {
            AppHelpers.diagnostics().logEvent(0L, 0L, "DBGC.ErrorLog", "", it)
        }
        AppHelpers.diagnostics().logEvent(0L, 0L, "DBGC.ErrorLog", "${lines.X()} + $logger", "${e.javaClass.name} ${e.message}")

        CrashReporter.reportHandledException(e)
    }

    override fun onResult(line: () -> Any?) {
        // Pre-increment numbers lines from progress plus one, so a start of 0 gives "1 ...". The
        // line lambda is only evaluated here.
        lines.add("${++progress} ${line()}")
        logger = 0
    }

    override fun onProgress(num: Int) {
        logger = num
    }
}
