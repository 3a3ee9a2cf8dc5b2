/*
 * Run as a Callable, the task looks up a download record by server id. If none exists, it creates
 * a DownloadFileEntity from the PostUnit, then refreshes the record's signed query and URL. For
 * audio files and plain files it decides whether to queue the download; if so, the entity is
 * marked IN_PROGRESS, given the next download order, saved and returned. In every other case it
 * returns null and saves nothing.
 */
package app.download;

import java.io.File;
import java.util.concurrent.Callable;

import to.telnetor.android.data.db.entities.DownloadState;

import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.data.network.models.MediaType;

import app.db.dao.DownloadFileDao;

// Queues a file for download; returns the entity, or null when nothing needs downloading.
public final class SaveDownloadFileTask implements Callable {
    public final String fileId;
    public final boolean forceRedownload;
    public final DownloadController owner;
    public final PostUnit postUnit;
    public final String url;

    public SaveDownloadFileTask(DownloadController owner, String fileId, PostUnit postUnit, String url, boolean forceRedownload) {
        this.owner = owner;
        this.fileId = fileId;
        this.postUnit = postUnit;
        this.url = url;
        this.forceRedownload = forceRedownload;
    }

    @Override
    public final Object call() {
        DownloadController controller = owner;
        AppDatabase database = controller.database;
        DownloadFileDao fileDao = database.downloadFileDao();
        String id = fileId;
        DownloadFileEntity file = fileDao.findByServerId(id);
        PostUnit postUnit = this.postUnit;
        String downloadUrl = url;
        // A new entity takes its title, size and type from postUnit. A null title becomes an empty
        // string, and a null size becomes 0.
        if (file == null) {
            String signedQuery = postUnit.getSignedQuery();
            String title = postUnit.getTitle();
            String name = title == null ? "" : title;
            Long size = postUnit.getSize();
            long length = size != null ? size.longValue() : 0L;
            MediaType type = postUnit.getType();
            file = new DownloadFileEntity(0L, id, downloadUrl, null, name, null, null, signedQuery, length, type, null,
                    null, 0L, null, 11369, null);
        }

        // Existing records also get these values overwritten, but the change is saved only if the
        // download is queued below.
        file.setSignedQuery(postUnit.getSignedQuery());
        file.setUrl(downloadUrl);

        boolean shouldDownload = false;

        switch (file.getMediaType()) {
            case audio_file:
            case file:
                {
                    // Unavailable files are skipped and left unchanged.
                    if (!file.isAvailable()) {
                        break;
                    }
                    // A SUCCESS record whose path is non-empty and whose file exists returns null
                    // unless forceRedownload is true. If that file is gone, the state drops to
                    // NONE and the download is queued again.
                    if (file.getState() == DownloadState.SUCCESS && !forceRedownload) {
                        String path = file.getPath();
                        if (path != null && path.length() != 0 && new File(path).exists()) {
                            break;
                        }
                        file.setState(DownloadState.NONE);
                    }

                    // An entry already IN_PROGRESS is not queued twice.
                    if (file.getState() == DownloadState.IN_PROGRESS) {
                        break;
                    }
                    file.setState(DownloadState.IN_PROGRESS);
                    file.setDownloadOrd(DownloadController.getMaxDownloadOrder(database));
                    database.downloadFileDao().save(file);
                    shouldDownload = true;
                    break;
                }
            default:
                break;
        }

        if (shouldDownload) {
            return file;
        }
        return null;
    }
}
