package app.playback.tracks

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Builds and fills the rows of a track list: the row type by position, a new row's binding and
 * binding an item into a row.
 */
interface DownloadFileInsertAdapter {
    fun getItemViewType(position: Int): Int = 0

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBinding

    fun onBindViewHolder(viewBinding: ViewBinding, item: EntityDeleteAdapter)
}
