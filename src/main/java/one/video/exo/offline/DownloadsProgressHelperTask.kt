/*
 * Function object that refreshes the given downloads progress helper whenever it is invoked.
 */
package one.video.exo.offline

internal class DownloadsProgressHelperTask(private val helper: DownloadsProgressHelper) : () -> Unit {
    override fun invoke() = helper.refresh()
}
