/*
 * Player-aware control button for the settings menu. It holds the settings controller, the bound
 * player and the dialog show and hide callbacks, and sends clicks to an ActionListener created at
 * construction.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import buttons.ControlButton

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import player.Player

import binding.PlayerAware

import settings.SettingsController

import actions.ActionListener

class SettingsButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ControlButton(
    context, attributeSet, R.drawable.ovp_controls_settings_icon,
    R.string.ovp_controls_settings_description
), PlayerAware {
    var settingsController: SettingsController? = null

    override var player: Player? = null

    var onShowDialog: (() -> Unit)? = null
    var onHideDialog: (() -> Unit)? = null
    var dismissSettingDialogOnChildDialogDismissed = false

    init {
        setOnClickListener(ActionListener(13, this))
    }

    /**
     * After a configuration change, such as a rotation, the settings layout and each speed,
     * quality or audio dialog that is not null lay themselves out again. With no controller,
     * nothing happens.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        settingsController?.apply {
            updateLayout()
            speedDialog?.updateLayout()
            qualityDialog?.updateLayout()
            audioDialog?.updateLayout()
        }
    }
}
