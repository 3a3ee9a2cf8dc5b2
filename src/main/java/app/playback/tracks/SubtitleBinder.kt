/*
 * Fills the subtitles sheet's rows: it inflates an image-text row, shows a SubtitleItem's label
 * and selects the row when that item is marked selected.
 */
package app.playback.tracks

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ImageTextItemBinding

/**
 * Rows of [SubtitlesSheet]. Expects only SubtitleItem items.
 */
class SubtitleBinder(private val sheet: SubtitlesSheet) : DownloadFileInsertAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBinding =
        ImageTextItemBinding.inflate(sheet.layoutInflater, parent)

    override fun onBindViewHolder(viewBinding: ViewBinding, item: EntityDeleteAdapter) {
        (viewBinding as ImageTextItemBinding).apply {
            // Any item that is not a SubtitleItem throws ClassCastException here.
            text.text = (item as SubtitleItem).label
            root.isSelected = item.selected
        }
    }
}
