/*
 * Sink with its own Buffer2 that also acts as a NIO WritableByteChannel. Each write method returns
 * the sink, so calls can be chained, while writeAll takes a whole Source and returns a long.
 */
package iostream;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
   Buffer2 buffer();

   BufferedSink emitCompleteSegments();

   @Override
   void flush() throws IOException;

   BufferedSink emit(long value);

   BufferedSink write(ByteString byteString);

   BufferedSink write(byte[] source);

   BufferedSink write(byte[] source, int length);

   BufferedSink writeByte(int value);

   BufferedSink writeInt(int value);

   BufferedSink writeShort(int value);

   BufferedSink writeUtf8(String text);

   long writeAll(Source source);
}
