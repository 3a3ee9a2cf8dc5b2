/*
 * Defines a protobuf lite message holding a recoverable flag, a string epoch, a long offset, a
 * second flag and a byte payload under field numbers 1 and 4 to 7. parseFrom decodes it from a
 * ByteString. g answers the runtime's requests for instances, field layout and a lazily built
 * parser, and three getters read the first flag, the epoch and the offset.
 */
package app.proto;

import com.google.protobuf.C_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.MethodToInvoke;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class StreamPosition extends GeneratedMessageLite {
    public static final int RECOVERABLE_FIELD_NUMBER = 1;
    public static final int EPOCH_FIELD_NUMBER = 4;
    public static final int OFFSET_FIELD_NUMBER = 5;
    public static final int POSITIONED_FIELD_NUMBER = 6;
    public static final int DATA_FIELD_NUMBER = 7;
    private static final StreamPosition DEFAULT_INSTANCE = new StreamPosition();
    private static volatile Parser PARSER;
    private boolean recoverable_;
    private String epoch_ = "";
    private long offset_;
    private boolean positioned_;
    /**
     * Absent fields keep these defaults: false, an empty string, 0, false and empty bytes.
     */
    private ByteString data_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(StreamPosition.class, DEFAULT_INSTANCE);
    }

    public static StreamPosition parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (StreamPosition) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    @Override
    public final Object g(MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamPosition();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // Names run in ascending field-number order 1, 4, 5, 6, 7; numbers 2 and 3 carry
                // no field here.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"recoverable_", "epoch_", "offset_", "positioned_", "data_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation: the volatile field is read once, and the recheck under
                // the class lock leaves a single stored parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StreamPosition.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new C_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized; the request to set this state returns
                // null and stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getEpoch() {
        return this.epoch_;
    }

    public final long getOffset() {
        // Returns 0 when the offset field was absent from the parsed bytes.
        return this.offset_;
    }

    public final boolean getRecoverable() {
        return this.recoverable_;
    }
}
