/*
 * Publication message with data, a ClientInfo and a 64-bit offset, decoded from a ByteString by
 * parseFrom. Its field numbers start at 4, not 1. The runtime matches them against the names
 * listed in BUILD_MESSAGE_INFO and fills the private fields. Getters return the stored values,
 * with a default ClientInfo in place of an unset info.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class Publication extends GeneratedMessageLite {
    public static final int DATA_FIELD_NUMBER = 4;
    private ByteString data_ = ByteString.EMPTY;

    public final ByteString getData() {
        return data_;
    }

    public static final int INFO_FIELD_NUMBER = 5;
    private ClientInfo info_;

    public final ClientInfo getInfo() {
        // A null info_ means the info field was absent from the parsed input.
        return (info_ == null) ? ClientInfo.getDefaultInstance() : info_;
    }

    public static final int OFFSET_FIELD_NUMBER = 6;
    /**
     * Defaults to 0 for a publication that carries no offset.
     */
    private long offset_;

    public final long getOffset() {
        return offset_;
    }

    public static Publication parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Publication) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    public final Object g(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Publication();
            }
            case NEW_BUILDER: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                // Listed by ascending field number: data_ 4, info_ 5, offset_ 6.
                Object[] objects = new Object[] {"data_", "info_", "offset_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                // PARSER is volatile, so a parser built inside the lock is fully visible to
                // threads that later skip the lock.
                if (parser == null) {
                    synchronized (Publication.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke with no case above.
        throw new UnsupportedOperationException();
    }

    private static final Publication DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Publication();
        GeneratedMessageLite.registerDefaultInstance(Publication.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser PARSER;
}
