package app.videoview

/**
 * Animates the owner's input state toward target minus the buffer value, so a target of 100 and a
 * buffer of 30 animate to 70.
 */
class ProgressAnimation(val owner: PlayerInputController, val target: Int) {
    suspend fun run(buffer: Int?) {
        // A null buffer starts no animation.
        if (buffer != null) {
            val anim = owner.inputStateCopy
            anim.animateTo(target - buffer)
        }
    }
}
