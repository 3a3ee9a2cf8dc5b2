/*
 * An icon button with a fixed settings drawable and style that holds an optional settings menu and
 * lifecycle listener, and refits the menu when the device configuration changes.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import app.video.controls.BaseIconView
import app.video.controls.StateDispatcher
import to.telnetor.mobile.R
import app.settings.SettingsMenu
import app.playback.tracks.DialogLifecycleListener

class SettingsButton(context: Context, attributeSet: AttributeSet? = null) : BaseIconView(
    context,
    attributeSet,
    0,
    R.drawable.core_black_settings,
    R.style.ControlIconButton
) {

    var dialog: SettingsMenu? = null
    var dialogLifecycleListener: DialogLifecycleListener? = null
    val stateDispatcher = StateDispatcher { this }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // With no menu set nothing happens; otherwise screens are rebound before each existing sub
        // dialog is refitted to the width.
        dialog?.run {
            rebindScreens()
            qualityDialog?.fitWidth()
            subtitlesDialog?.fitWidth()
            speedDialog?.fitWidth()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
