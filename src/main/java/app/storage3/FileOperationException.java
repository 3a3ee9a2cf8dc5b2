/*
 * A checked exception for failed file operations whose cause is a plain Exception describing the
 * file involved. The message names the DownloadErrorType, for example "failed to MKDIR". The
 * three-argument form appends the given exception's message but does not keep that exception as
 * the cause.
 */
package app.storage3;

import android.os.Environment;

import java.io.File;

public final class FileOperationException extends Exception {
    public FileOperationException(DownloadErrorType type, File file) {
        super("failed to ".concat(String.valueOf(type)), new Exception(describeFile(file)));
    }

    public FileOperationException(DownloadErrorType type, File file, Exception exc) {
        // exc must be non-null because getMessage is called on it; a null message prints as null.
        super("failed to " + type + ": " + exc.getMessage(), new Exception(describeFile(file)));
    }

    public FileOperationException(String str, Throwable th) {
        super(str, th);
    }

    public static String describeFile(File file) {
        // The result is the absolute path, then "(exist)" or "(not exist)", then the external
        // storage state string for that file.
        return file.getAbsolutePath() + " (" + (file.exists() ? "exist" : "not exist") + ") " + Environment.getExternalStorageState(file);
    }
}
