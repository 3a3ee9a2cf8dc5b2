package to.telnetor.android.media

import app.cast.stub.DisabledCastController
import app.cast2.CastViewModel
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.TestHost

/**
 * Cast needs Google Play services and a cast device, neither of which exists here: the app then
 * builds the disabled controller, and a post's cast state never says the unit is being cast.
 */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @Test
    fun withoutPlayServicesNothingIsCast() {
        val cast = AppHelpers.cast()
        assertTrue(cast is DisabledCastController)
        cast.playPostUnit(to.telnetor.android.data.db.entities.PostUnit(to.telnetor.android.data.network.models.MediaType.ok_video).apply { id = "v1" })
        val vm = CastViewModel("v1").apply { onRemembered() }
        assertFalse(vm.state.value.isCast || cast.isConnected())
    }
}
