/*
 * Item action adding uri at index; toString uses the short name Add.
 */
package app.posteditor.state

import android.net.Uri

data class AddAttachment(val index: Int, val uri: Uri) : ItemAction() {
    override fun toString(): String = "Add(index=$index, uri=$uri)"
}
