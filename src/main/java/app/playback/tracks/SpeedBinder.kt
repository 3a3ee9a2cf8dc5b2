package app.playback.tracks

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ImageTextItemBinding
import to.telnetor.mobile.R

/**
 * Rows of [SpeedSheet]: the speed as a multiplier ("0.5x", "2x"), the normal speed by its name.
 * Expects only SpeedItem items.
 */
class SpeedBinder(private val sheet: SpeedSheet) : DownloadFileInsertAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBinding =
        ImageTextItemBinding.inflate(sheet.layoutInflater, parent)

    override fun onBindViewHolder(viewBinding: ViewBinding, item: EntityDeleteAdapter) {
        (viewBinding as ImageTextItemBinding).apply {
            val speed = (item as SpeedItem).speed
            text.text = if (speed == 1f) {
                root.context.getString(R.string.one_video_playback_speed_normal)
            } else {
                speed.toString().removeSuffix(".0") + "x"
            }
            root.isSelected = item.selected
        }
    }
}
