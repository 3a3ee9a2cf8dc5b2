// Stand-in for the games SDK's support widget page (the SDK is not served): the page path.
package games.my.mrgs.support

class MRGSMyGamesSupportWidgetPage(val path: String) {
    override fun toString(): String = "MRGSMyGamesSupportWidgetPage(path=$path)"

    companion object {
        @JvmField
        val HOME = MRGSMyGamesSupportWidgetPage("/")

        /** The page of one support ticket. */
        @JvmStatic
        fun makeTicketPath(ticketId: String): MRGSMyGamesSupportWidgetPage {
            require(ticketId.isNotEmpty()) { "Ticked id cannot be null or empty." }
            return MRGSMyGamesSupportWidgetPage("/ticket/view/$ticketId")
        }
    }
}
