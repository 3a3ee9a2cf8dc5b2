/*
 * Byte origin that reads into a Buffer2 and exposes a WorkerRequest timeout.
 */
package iostream;

import java.io.Closeable;

public interface Source extends Closeable {
   long read(Buffer2 sink, long byteCount);

   WorkerRequest timeout();
}
