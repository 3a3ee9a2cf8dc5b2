/*
 * Feeds JSON lists through the app's Gson to check the deserializers that pick a subclass or
 * constant from a type field. Each case pairs known tags with ones that fall back to an Unknown
 * object or a default value. The asserts pin down which spellings and cases of a tag match.
 */
package to.telnetor.android.data

import app.model.enums.Notification
import app.model.enums.UnknownNotification
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.DonationResponse
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.ws.ChatChannelMessage

/** The type-switching deserializers as App.onCreate registers them on the app's Gson. */
@RunWith(RobolectricTestRunner::class)
class DeserializersTest {

    /**
     * The function is inline with a reified T, so the anonymous TypeToken captures the full
     * List<T> type at runtime.
     */
    private inline fun <reified T> list(json: String): List<T> =
        App.instance.gson.fromJson(json, object : TypeToken<List<T>>() {}.type)

    @Test
    fun eachModelDecodesByItsTypeFieldAndUnknownTypesFallBack() {
        // The same tag in upper case does not match.
        val notifications = list<Notification>("""[{"type":"post_new","id":"7"},{"type":"POST_NEW"},{"type":"gift"}]""")
        assertEquals("7", (notifications[0] as NotificationsResponse.Item.PostNew).id)
        // Both the upper-case tag and the unknown one decode to UnknownNotification.
        assertEquals(listOf(UnknownNotification, UnknownNotification), notifications.drop(1))

        // A mixed-case tag still decodes, with its blogId read into ChatUnban.
        assertEquals(
            listOf(UserChannelMessage.ChatUnban(5), UserChannelMessage.Unknown),
            list<UserChannelMessage>("""[{"type":"CHAT_unban","blogId":5},{"type":"gift"}]"""),
        )
        // An object without any type falls back to Unknown.
        val chat = list<ChatChannelMessage>("""[{"type":"dialog_delete_message"},{}]""")
        assertTrue(chat[0] is ChatChannelMessage.ChatDeleteMessage)
        assertEquals(ChatChannelMessage.Unknown, chat[1])

        val donations = list<DonationResponse>("""[{"type":"target"},{"type":"gift"}]""")
        assertTrue(donations[0] is DonationResponse.TargetDonationResponse)
        assertEquals(DonationResponse.UnknownDonationResponse, donations[1])
        // image is not a known part, and FILE in upper case is not matched either.
        assertEquals(
            listOf(UploadPart.None, UploadPart.None),
            list<UploadPart>("""[{"type":"image"},{"type":"FILE"}]"""),
        )
        // The lower-case tag gives UploadPart.File.
        assertTrue(list<UploadPart>("""[{"type":"file"}]""")[0] is UploadPart.File)
        // BOLD decodes to its constant, while lower-case bold falls back to NORMAL.
        assertEquals(
            listOf(PostUnitTextStyleType.BOLD, PostUnitTextStyleType.NORMAL),
            list<PostUnitTextStyleType>("""["BOLD","bold"]"""),
        )
    }
}
