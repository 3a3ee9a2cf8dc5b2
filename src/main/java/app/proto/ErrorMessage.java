/*
 * Error message with an integer code and a text message, both read through getters. The g dispatch
 * gives the runtime the field layout and a parser built on first use. getDefaultInstance exposes
 * the shared empty instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class ErrorMessage extends GeneratedMessageLite {
  public static final int CODE_FIELD_NUMBER = 1;
  /**
   * Defaults to 0, and message_ defaults to the empty string, so the getters return those values
   * for an unset field.
   */
  private int code_;

  public final int getCode() {
    return code_;
  }

  public static final int MESSAGE_FIELD_NUMBER = 2;
  private String message_ = "";

  public final String getMessage() {
    return message_;
  }

  @Override
  public final Object g(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ErrorMessage();
      }
      case NEW_BUILDER: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
        // Field names are listed in field-number order: code_ is 1 and message_ is 2.
        Object[] objects = new Object[] {"code_", "message_"};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ErrorMessage.class) {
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

  private static final ErrorMessage DEFAULT_INSTANCE;
  static { DEFAULT_INSTANCE = new ErrorMessage(); GeneratedMessageLite.registerDefaultInstance(ErrorMessage.class, DEFAULT_INSTANCE); }
  /**
   * Returns the same registered instance on every call, with code 0 and an empty message.
   */
  public static ErrorMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static volatile Parser PARSER;
}
