/*
 * Source backed by a Buffer2 that also serves as a NIO ReadableByteChannel. It offers typed reads
 * of bytes, numbers, strings and lines. Several reads declare EOFException for end of input, while
 * request answers with a boolean. peek returns a BufferSource, and select takes an Options.
 */
package iostream;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
   Buffer2 buffer();

   boolean exhausted();

   void require(long byteCount) throws EOFException;

   boolean request(long byteCount);

   byte readByte() throws EOFException;

   void readFully(Buffer2 sink, long byteCount) throws EOFException;

   void readFully(byte[] sink) throws EOFException;

   int readInt() throws EOFException;

   long readAll(Buffer2 sink);

   ByteString readByteString(long byteCount) throws EOFException;

   BufferSource peek();

   String readString(Charset charset);

   short readShort() throws EOFException;

   String readUtf8(long byteCount) throws EOFException;

   String readUtf8Line() throws EOFException;

   long readDecimalLong() throws EOFException;

   InputStream inputStream();

   long readLong() throws EOFException;

   void skip(long byteCount) throws EOFException;

   int select(Options options);
}
