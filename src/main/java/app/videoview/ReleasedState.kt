package app.videoview

/**
 * The player state after release: terminal, a released player never plays again. One instance,
 * so it is compared with `==` / `is` (Java: instanceof).
 */
object ReleasedState : PlayerState2 {
    override fun toString(): String = "Released"
}
