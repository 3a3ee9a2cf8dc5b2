/*
 * Publish request naming a channel and carrying data bytes. newBuilder starts a
 * PublishRequestBuilder from the default instance, and the static setters write the channel and
 * data fields of a given request in place. The g dispatch exposes these two fields, channel_ and
 * data_, to the runtime.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class PublishRequest extends GeneratedMessageLite {

    public static final int CHANNEL_FIELD_NUMBER = 1;
    /**
     * Both fields start empty rather than null until a setter runs.
     */
    private String channel_ = "";
    public static final int DATA_FIELD_NUMBER = 2;
    private ByteString data_ = ByteString.EMPTY;

    public static PublishRequestBuilder newBuilder() {
        return (PublishRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setChannel(PublishRequest instance, String value) {
        // rejects null
        value.getClass();
        // Reached only for a non-null value; null throws first and leaves channel_ unchanged.
        instance.channel_ = value;
    }

    public static void setData(PublishRequest instance, com.google.protobuf.h_2 value) {
        instance.data_ = value;
    }

    @Override
    public final Object g(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PublishRequest();
            }
            case NEW_BUILDER: {
                // NEW_BUILDER yields a PublishRequestBuilder, which the cast in newBuilder relies
                // on.
                return new PublishRequestBuilder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                // channel_ is field 1 and data_ is field 2, listed in that order.
                Object[] objects = new Object[] {"channel_", "data_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PublishRequest.class) {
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
                // Every PublishRequest counts as initialized, so SET returns null without storing
                // anything.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final PublishRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PublishRequest();
        GeneratedMessageLite.registerDefaultInstance(PublishRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser PARSER;
}
