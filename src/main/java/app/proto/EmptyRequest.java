/*
 * Message type with no fields. newBuilder hands out an EmptyRequestBuilder based on the shared
 * default instance, and the g dispatch answers the runtime's requests for instances, builders,
 * layout and parser.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class EmptyRequest extends GeneratedMessageLite {

    private static final EmptyRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EmptyRequest();
        // Registration comes after assignment so the runtime is given the built instance and not
        // null.
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest.class, DEFAULT_INSTANCE);
    }

    public static EmptyRequestBuilder newBuilder() {
        // The cast holds because the NEW_BUILDER case below returns an EmptyRequestBuilder.
        return (EmptyRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object g(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyRequest();
            }
            case NEW_BUILDER: {
                return new EmptyRequestBuilder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                // With no fields there is no objects array, so the layout comes from this info
                // string alone.
                String info = "\0\0";
                return new RawMessageInfo(DEFAULT_INSTANCE, info, null);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Checked once without the lock and again under it, so racing first callers share
                // a single parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser();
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
        throw new UnsupportedOperationException();
    }

    private static volatile Parser PARSER;
}
