/*
 * Defines a protobuf lite message with an int id, an optional nested ErrorMessage and a byte
 * result. It is read from a byte array stream holding a varint length prefix followed by the
 * message bytes. parseDelimitedFrom decodes the prefix by hand, parses the following bytes against
 * the default instance, and rethrows any failure unchecked through sneakyThrow. As in the other
 * messages, g answers the runtime's requests for instances, layout and the parser.
 */
package app.proto;

import com.google.protobuf.C_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MethodToInvoke;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.a_2;
import com.google.protobuf.k_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class Response extends GeneratedMessageLite {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int ERROR_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 3;
    private static final Response DEFAULT_INSTANCE = new Response();
    private static volatile Parser PARSER;
    private int id_;
    private ErrorMessage error_;
    private ByteString result_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(Response.class, DEFAULT_INSTANCE);
    }

    public static Response parseDelimitedFrom(ByteArrayInputStream byteArrayInputStream) {
        try {
            Response defaultInstance = DEFAULT_INSTANCE;
            ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
            GeneratedMessageLite parseDelimitedFrom = null;
            boolean endOfStream;
            int size;
            try {
                // A read of -1 means the stream is already empty, so nothing is parsed and
                // parseDelimitedFrom stays null.
                size = byteArrayInputStream.read();
                endOfStream = size == -1;
                // A first byte below 0x80 is the whole size, 0 to 127; otherwise its low seven
                // bits start a multi-byte varint.
                if (!endOfStream && (size & 0x80) != 0) {
                    // The size prefix is a varint; decode its remaining bytes
                    size &= 0x7f;
                    int shift = 7;
                    boolean complete = false;
                    // Each following byte adds seven higher bits. For example, 0xAC then 0x02
                    // gives 0x2C | (2 << 7) = 44 + 256 = 300, and a byte with its high bit clear
                    // ends the prefix. This loop reads at most four more bytes, at shifts 7, 14,
                    // 21 and 28.
                    for (; shift < 32; shift += 7) {
                        int next = byteArrayInputStream.read();
                        if (next == -1) {
                            // A stream that ends inside the prefix is reported as truncated, not
                            // as empty.
                            throw InvalidProtocolBufferException.truncatedMessage();
                        }
                        size |= (next & 0x7f) << shift;
                        if ((next & 0x80) == 0) {
                            complete = true;
                            break;
                        }
                    }
                    // Bytes beyond 32 bits are consumed and discarded
                    for (; !complete && shift < 64; shift += 7) {
                        int next = byteArrayInputStream.read();
                        if (next == -1) {
                            throw InvalidProtocolBufferException.truncatedMessage();
                        }
                        if ((next & 0x80) == 0) {
                            complete = true;
                        }
                    }
                    // A prefix still unfinished after ten bytes in all is rejected as malformed.
                    if (!complete) {
                        throw InvalidProtocolBufferException.malformedVarint();
                    }
                }
            } catch (IOException e) {
                // Read failures surface as the protobuf parse exception.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            if (!endOfStream) {
                a_2 limitedStream = new a_2(byteArrayInputStream, size, 0);
                k_2 codedInputStream = new k_2(limitedStream);
                parseDelimitedFrom = GeneratedMessageLite.parsePartialFrom(defaultInstance, codedInputStream, extensionRegistry);
                codedInputStream.b(0);
            }
            // The parse above is partial, so initialization is checked afterwards.
            GeneratedMessageLite.checkMessageInitialized(parseDelimitedFrom);
            return (Response) parseDelimitedFrom;
        } catch (Throwable throwable) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow, so the method
            // declares no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object g(MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Response();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"id_", "error_", "result_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked creation as in Envelope: only the thread that finds the
                // field still null under the lock stores a parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Response.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new C_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ErrorMessage getError() {
        ErrorMessage errorMessage = this.error_;
        // An unset error yields ErrorMessage's default instance instead of the null field.
        return errorMessage == null ? ErrorMessage.getDefaultInstance() : errorMessage;
    }

    public final int getId() {
        return this.id_;
    }

    public final ByteString getResult() {
        return this.result_;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime. The RuntimeException return type
        // only lets callers write throw sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
