/*
 * A frame layout base for subtitle views. It keeps the latest subtitle items that the attached
 * player pushes through its listener. Setting player moves the listener from the old player to the
 * new one and clears the items. The items are written into a Bundle when the view saves state and
 * read back when it restores. Subclasses draw by overriding setRenderItems.
 */
package one.video.ux.text

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import one.video.player.OneVideoPlayer
import app.text.TextParcel
import player.savedstate.BundleSavedState
import to.telnetor.mobile.R

abstract class BaseSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The color resource is resolved on first access rather than at construction.
     */
    private val _defaultBackgroundColor: Int by lazy {
        ContextCompat.getColor(context, R.color.one_video_subtitle_background)
    }

    val defaultTextColor = Color.WHITE
    val defaultBackgroundColor: Int
        get() = _defaultBackgroundColor

    private var renderItems: List<TextParcel>? = null

    /**
     * Subclasses that override this must call super, or the items will not be saved with the view
     * state.
     */
    open fun setRenderItems(list: List<TextParcel>?) {
        this.renderItems = list
    }

    @Suppress("MemberVisibilityCanBePrivate")
    var player: OneVideoPlayer? = null
        set(value) {
            // The listener is detached before the new player is stored, so at most one player
            // feeds this view.
            field?.removeSubtitleRenderListener(playerListener)
            value?.addSubtitleRenderListener(playerListener)
            field = value
            // Clears items left over from the previous player, so they are neither shown nor
            // saved.
            setRenderItems(null)
        }

    protected val playerListener: OneVideoPlayer.SubtitleRenderListener = object : OneVideoPlayer.SubtitleRenderListener {
        override fun onSubtitleRenderItems(list: ArrayList<TextParcel>) {
            setRenderItems(list)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is passed straight up unchanged.
        if (state !is BundleSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // A null bundle means no items were saved, so the current items stay as they are.
        state.state?.let { bundle ->
            setRenderItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(STATE_ITEMS, TextParcel::class.java)
                } else {
                    bundle.getParcelableArrayList(STATE_ITEMS)
                }
            )
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The items are copied into an ArrayList because putParcelableArrayList needs one. Null
        // items produce a null bundle.
        val list = this.renderItems?.let {
            ArrayList<TextParcel>().apply { addAll(it) }
        }
        val bundle = list?.let {
            Bundle().apply {
                putParcelableArrayList(STATE_ITEMS, it)
            }
        }
        return BundleSavedState(superState, bundle)
    }

    private companion object {
        private const val STATE_ITEMS = "current_items"
    }
}
