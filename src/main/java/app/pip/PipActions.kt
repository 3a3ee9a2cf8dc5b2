/*
 * Builds the fixed set of picture-in-picture remote actions that PipController picks from each
 * time it rebuilds its params. Each action comes from RemoteActionFactory with an icon, a title
 * and a code. The play, pause, replay and both enabled seek actions take their code from a
 * PlayerAction entry. The two disabled seek variants reuse the icon and title of their enabled
 * twins but are switched off, so the action row can keep three slots while seeking is unavailable.
 */
package app.pip

import android.app.RemoteAction
import androidx.activity.ComponentActivity
import app.cache.cleanup.PlayerAction
import app.remote.RemoteActionFactory
import to.telnetor.android.R

/**
 * All fields are assigned once in init and never reassigned, so every rebuild of the params picks
 * from the same action instances.
 */
class PipActions(context: ComponentActivity) {
    val playAction: RemoteAction
    val pauseAction: RemoteAction
    val replayAction: RemoteAction
    val seekForwardAction: RemoteAction
    val seekForwardDisabledAction: RemoteAction
    val seekBackwardAction: RemoteAction
    val seekBackwardDisabledAction: RemoteAction

    init {
        playAction = RemoteActionFactory.createRemoteAction(
            context,
            R.drawable.ic_player_play_24,
            R.string.vk_player_play_action,
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PLAY.code()
        )
        pauseAction = RemoteActionFactory.createRemoteAction(
            context,
            R.drawable.ic_player_pause_24,
            R.string.vk_player_pause_action,
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PAUSE.code()
        )
        replayAction = RemoteActionFactory.createRemoteAction(
            context,
            R.drawable.ic_player_replay_24,
            R.string.vk_player_replay_action,
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_REPLAY.code()
        )
        seekForwardAction = RemoteActionFactory.createRemoteAction(
            context,
            R.drawable.ic_player_seek_forward_24,
            R.string.vk_player_seek_forward_action,
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_FORWARD.code()
        )
        // Same icon and title as seekForwardAction; only the fourth argument and the disabled flag
        // differ, so the system shows the button but it cannot be triggered.
        seekForwardDisabledAction =
            RemoteActionFactory.createRemoteAction(
                context,
                R.drawable.ic_player_seek_forward_24,
                R.string.vk_player_seek_forward_action,
                R.id.vk_player_seek_forward_action_disabled_iv
            )
                .apply { isEnabled = false }

        seekBackwardAction = RemoteActionFactory.createRemoteAction(
            context,
            R.drawable.ic_player_seek_backword_24,
            R.string.vk_player_seek_backward_action,
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_BACKWARD.code()
        )
        // Mirrors seekForwardDisabledAction for the backward direction.
        seekBackwardDisabledAction =
            RemoteActionFactory.createRemoteAction(
                context,
                R.drawable.ic_player_seek_backword_24,
                R.string.vk_player_seek_backward_action,
                R.id.vk_player_seek_backward_action_disabled_iv
            )
                .apply { isEnabled = false }
    }
}
