/*
 * Packs a subject, an int level, a payload and a kind code into a function that runs later; invoke
 * casts subject and payload according to kind. Kind 2 tells every listener the repeat mode is
 * level. Kind 0 builds text naming a junction and its ids in hex. Kind 1 selects level in a
 * MeasureCache and passes the selection to a function. Any other kind builds column cursors. A
 * kind that does not match the argument types throws ClassCastException.
 */
package app.cache.cleanup

import app.serial.internal.EnumSerialDescriptor
import cursors.CursorUtil
import descriptors.DescriptorKind
import measure.MeasureCache
import player.ChangeDispatcher
import player.Player

class DeferredTask(
    val subject: Any?,
    val level: Int,
    val payload: Any?,
    val kind: Int
): () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            2 -> {
                val changeDispatcher = subject as ChangeDispatcher
                val player = payload as Player
                changeDispatcher.listeners.forEach {
                    it.onRepeatModeChanged(player, level)
                }
            }
            0 -> {
                val junction = subject as Junction
                val ids = payload as LongArray
                val prefix = "  ".j(level+1)
                "update" + prefix + junction.name + " - " + ids.size + " objects: " + ids.joinToString(transform = {it.toHexString()}) + " "
            }
            1 -> {
                val function = subject as (Any?) -> Any?
                val nextStep = payload as MeasureCache
                nextStep.select(level)
                function.invoke(
                    nextStep.selected()
                )
                Unit
            }
            else -> {
                val table = subject as String
                val desc = payload as EnumSerialDescriptor
                (0 until level).map {
                    CursorUtil.create(table+"."+desc.columns[it], DescriptorKind.COLUMN)
                }.toTypedArray()
            }
        }
    }

    /**
     * Reorders the arguments into the primary order and fixes kind at 2.
     */
    constructor(subject: ChangeDispatcher, payload: Player, level: Int): this(subject, level, payload, 2)
}
