package app.ui.listener

import android.view.View
import android.widget.TextView
import app.util.BaseViewHolder
import to.telnetor.android.R

class SettingsViewHolder(val root: View) : BaseViewHolder(root) {

    /**
     * Both ids must exist in the inflated layout, or assigning null to these non-null properties
     * throws.
     */
    val title: TextView = root.findViewById(R.id.title)
    val check: View = root.findViewById(R.id.check)
}
