/*
 * Byte destination that accepts writes from a Buffer2, can be flushed and closed, and exposes a
 * WorkerRequest as its timeout.
 */
package iostream;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
   void write(Buffer2 source, long byteCount);

   @Override
   void flush() throws IOException;

   WorkerRequest timeout();

   @Override
   void close();
}
