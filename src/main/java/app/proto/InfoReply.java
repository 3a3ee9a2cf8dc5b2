/*
 * Reply message wrapping a single ClientInfo, decoded from a ByteString by parseFrom. The g
 * dispatch gives the runtime instances, the default, a layout naming info_, and a parser created
 * on first use.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class InfoReply extends GeneratedMessageLite {
  public static final int INFO_FIELD_NUMBER = 1;
  private ClientInfo info_;

  public final ClientInfo getInfo() {
    // An unset info_ is null, so the getter substitutes ClientInfo's default instance and callers
    // get an object instead of null.
    return (info_ == null) ? ClientInfo.getDefaultInstance() : info_;
  }

  public static InfoReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
    // Bytes that are not a valid encoding throw InvalidProtocolBufferException.
    return (InfoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  public final Object g(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new InfoReply();
      }
      case NEW_BUILDER: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"info_"};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (InfoReply.class) {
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
      // The memoized initialization state is fixed at 1, so every InfoReply counts as initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  private static final InfoReply DEFAULT_INSTANCE;
  static { DEFAULT_INSTANCE = new InfoReply(); GeneratedMessageLite.registerDefaultInstance(InfoReply.class, DEFAULT_INSTANCE); }
  private static volatile Parser PARSER;
}
