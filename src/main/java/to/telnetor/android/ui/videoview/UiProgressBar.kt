/*
 * A ProgressBar that can be inflated from XML and always uses the platform progressBarStyle with
 * no style resource.
 */
package to.telnetor.android.ui.videoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class UiProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, android.R.attr.progressBarStyle, 0) {

}
