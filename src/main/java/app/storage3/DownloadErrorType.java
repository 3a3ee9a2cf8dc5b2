/*
 * Four kinds of file operation failure; FileOperationException puts their names into its messages.
 */
package app.storage3;

public enum DownloadErrorType {
    DELETE,
    RENAME,
    MKDIR,
    READ_WRITE
}
