package app.model

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.playback.tracks.DownloadFileInsertAdapter
import app.playback.tracks.EntityDeleteAdapter
import app.ui.binding.ImageTextItemBinding
import app.ui.helpers.getResolutionLabel

/**
 * The rows of TrackSelectionDialog: one video track each (its quality label; the automatic row has
 * no track), marked when it is the checked one. Expects only TaggedItem items.
 */
class VideoTrackBinder(private val dialog: TrackSelectionDialog, private val context: Context) : DownloadFileInsertAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBinding =
        ImageTextItemBinding.inflate(dialog.layoutInflater, parent)

    override fun onBindViewHolder(viewBinding: ViewBinding, item: EntityDeleteAdapter) {
        (viewBinding as ImageTextItemBinding).apply {
            val row = item as TaggedItem
            text.text = getResolutionLabel(row.key, context)
            root.isSelected = row.needsUpdate
        }
    }
}
