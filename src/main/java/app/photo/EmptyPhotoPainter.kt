package app.photo

object EmptyPhotoPainter : K0.c_2() {
    /**
     * Draws nothing.
     */
    override fun H0.d_2.i() {
    }

    override fun g(): Long {
        // Same value PhotoPainter.g returns while it has no delegate.
        return 0x7FC00000_7FC00000L
    }
}
