/*
 * Two distinct PopupAction instances, PRIMARY and SECONDARY, with no fields of their own, told
 * apart only by identity.
 */
package app.login;

public final class DownloadFileInsertAdapter extends PopupAction {
   public static final DownloadFileInsertAdapter PRIMARY = new DownloadFileInsertAdapter();
   public static final DownloadFileInsertAdapter SECONDARY = new DownloadFileInsertAdapter();
}
