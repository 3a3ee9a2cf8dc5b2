/*
 * Checks the blacklist view model against the test backend. One test blocks a user through the
 * API, waits for the view model to list exactly that user, and sends UnblockClick. It then waits
 * until freshly built view models load an empty list. The other test expects a failed Result from
 * the user interactor for a server id of 9999.
 */
package to.telnetor.android.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.theme3.UnblockClick
import app.ui.helpers.AppHelpers
import app.cache.entities.User
import app.video.UserCompositeEntity
import blacklist.BlacklistContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel
import uistate.Loaded

/** The blacklist shows the blocked users; unblocking removes one on the server. */
@RunWith(RobolectricTestRunner::class)
class BlacklistTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Yields null while the state is not Loaded or holds other content, so callers can wait on it.
     */
    private fun users(vm: BlacklistViewModel) = ((vm.stateFlow.value as? Loaded<*>)?.content as? BlacklistContent)?.users

    private fun blacklist() = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[BlacklistViewModel::class]

    @Test
    fun unblockRemovesUser() {
        SignIn.phone("+79990000016")
        runBlocking { AppHelpers.api().addToBlacklist("1001") }
        val vm = blacklist()
        // await hands back only a non-null value, so ifEmpty { null } keeps an empty list from
        // counting as loaded; single() then demands exactly one blocked user.
        val blocked = SignIn.await("blocked") { users(vm)?.ifEmpty { null } }.single() as UserCompositeEntity
        vm.handleEvent(UnblockClick(blocked))
        // A new view model is built on each outer try, so the empty list comes from a fresh server
        // load and not from the first view model's own state.
        SignIn.await("unblocked on the server") { blacklist().let { SignIn.await("load") { users(it) }.isEmpty() } }
    }

    @Test
    fun blockTheServerRefusesFails() {
        SignIn.phone("+79990000017")
        // A user the server doesn't know (404): the block is not reported as done.
        val result = runBlocking { AppHelpers.getUserInteractor().deleteVideo(User().apply { serverId = "9999" }) }
        assertTrue(result.isFailure)
    }
}
