package to.telnetor.android.media

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.RequestStatus
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType
import java.io.File
import java.net.URL

/** A file attached to a message is sent in parts by UploadWork to the stand-in's upload host, which then serves it. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        SignIn.phone()
        // the upload limits come with the online config that the app's start loads
        SignIn.await("online config") { AppHelpers.appConfig.onlineConfigCurrentVersion.uploadConfig.file.maxSize.takeIf { it > 0 } }
    }

    /** Stores a pending message attachment, runs the upload work and returns the row once it left IN_PROGRESS. */
    private fun upload(file: File, size: Long, type: MediaType = MediaType.file): UploadFileEntity {
        val dao = AppHelpers.getAppDatabase().uploadFileDao()
        val id = dao.insertRow(UploadFileEntity(localUrl = Uri.fromFile(file).toString(), title = file.name, size = size,
            mediaType = type, mimeType = "application/octet-stream", parentId = 5, parentType = ParentType.MESSAGE,
            state = RequestStatus.IN_PROGRESS))
        AppHelpers.scheduleUpload()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("upload_work").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        return SignIn.await("upload") { dao.getByParent(5, ParentType.MESSAGE).single { it._id == id }.takeIf { it.state != RequestStatus.IN_PROGRESS } }
    }

    @Test
    fun uploadWorkSendsPendingFile() {
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val row = upload(File(context.cacheDir, "note.bin").apply { writeBytes(bytes) }, 3000)
        assertEquals(RequestStatus.SUCCESS, row.state)
        assertArrayEquals(bytes, URL(TestHost.backend.baseUrl() + "media/f/" + row.serverId).readBytes())
    }

    /** A video goes in 1 MiB chunks to the upload URL; its name may be in any script, and every chunk's connection is handed back. */
    @Test
    fun uploadWorkSendsVideoWithCyrillicName() {
        val bytes = ByteArray(2_500_000) { (it % 251).toByte() }
        val row = upload(File(context.cacheDir, "видео.mp4").apply { writeBytes(bytes) }, bytes.size.toLong(), MediaType.ok_video)
        assertEquals(RequestStatus.SUCCESS, row.state)
        assertArrayEquals(bytes, URL(TestHost.backend.baseUrl() + "media/f/" + row.serverId).readBytes())
        val pool = AppHelpers.getAppHolder().uploadHttpClient.connectionPool
        assertEquals(pool.connectionCount(), pool.idleConnectionCount())
    }

    @Test
    fun fileOverTheLimitIsMarkedUnsupported() {
        val row = upload(File(context.cacheDir, "big.bin").apply { writeBytes(ByteArray(10)) }, 200L * 1048576)
        assertEquals(RequestStatus.FAIL, row.state)
        assertEquals(ErrorType.UNSUPPORTED, row.error)
    }
}
