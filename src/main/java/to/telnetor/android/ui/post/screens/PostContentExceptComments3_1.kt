package to.telnetor.android.ui.post.screens

/**
 * Used as onOpenMediaContent for paragraphs. Calling it has no effect.
 */
internal object PostContentExceptComments3_1 : Function0<Unit> {
    override fun invoke() {

    }
}
