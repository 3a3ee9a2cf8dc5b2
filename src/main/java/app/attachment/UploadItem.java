package app.attachment;

/**
 * Contract for one upload attachment: name, icon, key, title and the id of its upload entity.
 */
public abstract class UploadItem {
    public abstract String getFileName();

    public abstract int getIconRes();

    public abstract String getMimeType();

    public abstract String getUploadUrl();

    public abstract long getUploadId();
}
