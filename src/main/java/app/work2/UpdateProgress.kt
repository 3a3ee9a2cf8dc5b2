/*
 * Carries optional text, an ongoing flag, and progress measured against max, which defaults to
 * 100.
 */
package app.work2

data class UpdateProgress(
    val text: String?,
    val ongoing: Boolean,
    val progress: Int,
    val max: Int = 100,
)
