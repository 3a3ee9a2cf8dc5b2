/*
 * Inflates ImageTextItemBinding rows with the sheet's layout inflater. It fills each row with the
 * TrackItem's label and marks the root selected for the current track. Every item is cast to
 * TrackItem.
 */
package app.playback.tracks

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ImageTextItemBinding

class TrackBinder(private val sheet: TrackSelectionSheet) : DownloadFileInsertAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBinding =
        ImageTextItemBinding.inflate(sheet.layoutInflater, parent)

    override fun onBindViewHolder(viewBinding: ViewBinding, item: EntityDeleteAdapter) {
        (viewBinding as ImageTextItemBinding).apply {
            text.text = (item as TrackItem).label
            root.isSelected = item.selected
        }
    }
}
