/*
 * Defines a protobuf lite message with an enum-coded type number, a string channel and a byte
 * payload. parseFrom decodes it from a ByteString, using the shared default instance as the
 * template. The runtime drives the message through g, which returns new instances, the default
 * instance, the field layout and a lazily created parser.
 */
package app.proto;

import com.google.protobuf.C_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.MethodToInvoke;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class Envelope extends GeneratedMessageLite {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int CHANNEL_FIELD_NUMBER = 2;
    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Created before the static block below runs, because static initializers run in textual
     * order, so the registration never receives null.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    private static volatile Parser PARSER;
    private int type_;
    private String channel_ = "";
    /**
     * Absent fields keep these defaults: type number 0, an empty channel and empty bytes.
     */
    private ByteString data_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(Envelope.class, DEFAULT_INSTANCE);
    }

    public static Envelope parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Envelope) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    @Override
    public final Object g(MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Envelope();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // Field names are listed in the order of field numbers 1 to 3.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"type_", "channel_", "data_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lazy creation: the volatile field is read once into a local, and
                // the recheck under the class lock stops two threads from each storing a parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Envelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new C_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The cached initialization state is always 1, meaning initialized, and the
                // request to set it is ignored below.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getChannel() {
        return this.channel_;
    }

    public final ByteString getData() {
        return this.data_;
    }

    public final CommandType getType() {
        CommandType forNumber = CommandType.forNumber(this.type_);
        // A type number with no matching CommandType comes back as UNRECOGNIZED rather than null.
        return forNumber == null ? CommandType.UNRECOGNIZED : forNumber;
    }
}
