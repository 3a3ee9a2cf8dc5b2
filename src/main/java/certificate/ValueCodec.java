/*
 * Contract for writing a value with a DerWriter and reading it back from a DerReader.
 */
package certificate;

import app.holder.DerWriter;

import java.io.EOFException;
import java.net.ProtocolException;

public interface ValueCodec {
    void write(DerWriter output, Object value);

    Object read(DerReader reader) throws EOFException, ProtocolException;
}
