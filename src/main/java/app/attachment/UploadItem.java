package app.attachment;

/**
 * Contract for one upload attachment: name, size, MIME type, target URL and retry count.
 */
public abstract class UploadItem {
    public abstract String getFileName();

    public abstract int getRetryCount();

    public abstract String getMimeType();

    public abstract String getUploadUrl();

    public abstract long getFileSize();
}
