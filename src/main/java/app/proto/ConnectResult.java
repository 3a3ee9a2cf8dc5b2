/*
 * Connect result message carrying a client id, version, expiry flag, ttl, data and a subs map,
 * built by parsing bytes with parseFrom. Parsing goes through the registered default instance and
 * the runtime's parser, which fills the private fields named in the g dispatch. Getters return the
 * stored values directly, except the subs map, which is handed out read-only.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import java.util.Collections;
import java.util.Map;

public final class ConnectResult extends GeneratedMessageLite {
  public static final int CLIENT_FIELD_NUMBER = 1;
  private String client_ = "";

  public final String getClient() {
    return client_;
  }

  public static final int VERSION_FIELD_NUMBER = 2;
  private String version_ = "";

  public static final int EXPIRES_FIELD_NUMBER = 3;
  private boolean expires_;

  public final boolean getExpires() {
    return expires_;
  }

  public static final int TTL_FIELD_NUMBER = 4;
  private int ttl_;

  public final int getTtl() {
    return ttl_;
  }

  public static final int DATA_FIELD_NUMBER = 5;
  private ByteString data_ = ByteString.EMPTY;

  public final ByteString getData() {
    return data_;
  }

  public static final int SUBS_FIELD_NUMBER = 6;
  private MapFieldLite subs_ = MapFieldLite.EMPTY_MAP_FIELD;

  public final Map getSubsMap() {
    // Wraps the map rather than copying it, so callers cannot change the message's map through the
    // returned view.
    return Collections.unmodifiableMap(subs_);
  }

  public static ConnectResult parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    // Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
    // message.
    return (ConnectResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  public final Object g(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ConnectResult();
      }
      case NEW_BUILDER: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          // ProtoDescriptors.descriptor comes right after subs_ as the default entry the runtime
          // uses for that map's keys and values.
          Object[] objects = new Object[] {
            "client_",
            "version_",
            "expires_",
            "ttl_",
            "data_",
            "subs_",
            ProtoDescriptors.descriptor,
          };
          return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is read once without the lock and read again inside it, so only one parser is
        // created when several threads race here.
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ConnectResult.class) {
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
    throw new UnsupportedOperationException();
  }

  private static final ConnectResult DEFAULT_INSTANCE;
  static {
    // The instance must be assigned before registration, since the runtime looks it up by class
    // when parsing.
    DEFAULT_INSTANCE = new ConnectResult();
    GeneratedMessageLite.registerDefaultInstance(
        ConnectResult.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser PARSER;
}
