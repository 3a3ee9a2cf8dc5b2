/*
 * Supplies a renderer factory whose player gets the items as its chain and whose renderer list
 * gets one enabled ErrorType2.
 */
package app.player.media

import app.ui.util.EntityDeleteAdapter
import app.player.factory.RendererFactoryBase
import app.player.factory.RendererOutput
import app.player.builder.BuiltPlayer
import app.player.builder.PlayerBuilder
import app.ui.binding.FastSeekBinding
import android.content.Context
import android.os.Looper
import android.support.v4.media.session.u_2
import app.player.renderer.ErrorType2

internal class MediaRendererFactory(context: Context, val items: ArrayList<EntityDeleteAdapter>) : RendererFactoryBase(context) {

    override fun buildPlayer(context: Context): BuiltPlayer {
        val builder = PlayerBuilder(context)
        // The items list is copied to an array and spread as varargs into u_2, whose result
        // becomes the builder's chain.
        builder.chain = u_2(*items.toTypedArray())
        return builder.build()
    }

    override fun buildRenderers(
        context: Context,
        output: RendererOutput,
        outputLooper: Looper,
        out: ArrayList<Any>
    ) {
        // Adds exactly one renderer to out, built on the given output and looper with
        // FastSeekBinding(2), and enables it before adding.
        ErrorType2(output, outputLooper, FastSeekBinding(2)).apply {
            enabled = true
            out.add(this)
        }
    }
}
