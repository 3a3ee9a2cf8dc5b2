/*
 * Binary size units, each 1024 times the one below it.
 */
package to.telnetor.android.utils.io.file

enum class FileUnitSize(val bytes: Long) {
  BYTE(1),
  KB(BYTE.bytes shl 10),
  MB(KB.bytes shl 10),
  GB(MB.bytes shl 10),
  TB(GB.bytes shl 10),
}
