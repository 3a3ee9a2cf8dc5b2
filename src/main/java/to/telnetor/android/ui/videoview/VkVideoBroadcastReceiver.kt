/*
 * Turns broadcast intents with known action strings into playback commands and sends them on the
 * pipeline returned by AppHelpers.getSubscriptionStatus(). A null intent or null action sends
 * nothing. Each of the five recognised actions maps to exactly one command object.
 */
package to.telnetor.android.ui.videoview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.helpers.AppHelpers
import app.blog.model.FastForward
import app.blog.model.Pause
import app.blog.model.Resume
import app.blog.model.Rewind
import app.blog.model.StopSignal

class VkVideoBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.action

        intent?.let { safeIntent ->

            safeIntent.action?.let { action ->

                val eventsPipeline = AppHelpers.getSubscriptionStatus()

                // The when expression is evaluated first, so send receives the matched command.
                eventsPipeline.send(
                    when (action) {
                        "to.telnetor.intent.action.vkvideo.pause" -> {
                            // The broadcast carries no reason, so the pause is recorded as
                            // UNKNOWN.
                            Pause(PauseReason.UNKNOWN)
                        }

                        "to.telnetor.intent.action.vkvideo.resume" -> {
                            Resume
                        }

                        "to.telnetor.intent.action.vkvideo.rewind" -> {
                            Rewind
                        }

                        "to.telnetor.intent.action.vkvideo.fforward" -> {
                            FastForward
                        }

                        "to.telnetor.intent.action.vkvideo.stop" -> {
                            StopSignal.INSTANCE
                        }

                        else -> {
                            // Returning from inside the when leaves onReceive, so an unrecognised
                            // action reaches neither send nor the pipeline.
                            return
                        }
                    }
                )
            }
        }
    }
}
