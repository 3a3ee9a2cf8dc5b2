package to.telnetor.android

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.ui.helpers.AppHelpers
import app.ws.WebSocketState
import kotlinx.coroutines.runBlocking
import loginstate.LoginPhoneAction
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import ru.pelraro.libverify.controls.VerificationController
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Test helper: signs a user in through the app's own phone sign-in (the view model that
 * LoginPhoneScreen uses: enter the phone, ask for the code, enter the code the backend stand-in
 * issued). Afterwards AuthSession holds the tokens and the profile session (AppHelpers.authSession)
 * the user. Seed users: +79990000001 Anna (blog "anna"), +79990000002 Boris (blog "boris"),
 * +79990000003 Vera (reader); another number signs up a new user.
 */
object SignIn {

    /**
     * Signs in [phone]; returns the route the screen would go to ("Main" or "SendUserName"). A new user, asked for a
     * name, then gives "[name] <id>" as on SendUserName (unless [name] is null).
     */
    fun phone(phone: String = "+79990000003", name: String? = "User"): String {
        firebase()
        val store = ViewModelStore()
        try {
            val vm = ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[LoginPhoneViewModel::class]
            vm.inputPhone(phone)
            vm.onGetCode()
            await("code request") { vm.viewState.value.verificationState == VerificationController.State.ENTER_SMS_CODE }
            val code = TestHost.backend.lastCode(phone) ?: error("no code issued for $phone")
            vm.onPinChanged(TextFieldValue(code))
            val action = await("sign-in") { vm.viewState.value.action as? LoginPhoneAction.ToAuthCode }
            await("profile") { !profile.isAnonymous }
            // The app then opens the user's own database and parts (ProfileInteractor.loadCurrentUser).
            await("the user's data") { AppHelpers.getAppHolder().userDataStorage.userId == profile.id }
            if (action.route == "SendUserName" && name != null) {
                runBlocking { AppHelpers.session().changeName("$name ${profile.id}") }.getOrThrow()
                await("the name") { !profile.requireNameAfterLogin }
            }
            return action.route
        } finally {
            store.clear()
        }
    }

    /**
     * The app's Firebase config (google-services) is not in the tree: the phone screen's view model
     * asks FirebaseMessaging for the push token, so a placeholder Firebase app is set up first.
     */
    fun firebase() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").setGcmSenderId("1").build())
    }

    /**
     * The app's own websocket is connected (after a failed connect it retries in 3 or 30 s) and, on the backend, its
     * connection (the newest one) has subscribed to the user's dialogs channel: a message published before that
     * (e.g. one another user posts) reaches no one.
     */
    fun dialogsSubscribed() = App.instance.appHolder.socketSession.value?.client?.connectionStatus?.value == WebSocketState.CONNECTED
        && TestHost.backend.wsSubscribed("dialogs:" + profile.id)

    /** The signed-in user's profile (the app's profile session). */
    val profile: ProfileV1 get() = AppHelpers.authSession.profile

    /**
     * Runs the main looper until [value] gives non-null/true (60 s at most: with two builds' test JVMs
     * at once on a machine, a cold first start, e.g. of the media player, can take more than 20 s).
     */
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        error("SignIn: timed out waiting for $what")
    }

    /**
     * Moves Robolectric's clock on by 10 ms, for a wait on a player: ExoPlayer's playback thread schedules its next
     * step at a clock time, and [await] runs the main looper without moving the clock, so the player could stay
     * buffering for good.
     */
    fun moveClock() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
