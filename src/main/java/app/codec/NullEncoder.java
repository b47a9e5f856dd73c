/*
 * Callers share the one instance from getInstance, and encode ignores both its data and its
 * stream, so false is the only result it can give.
 */
package app.codec;

import java.io.OutputStream;

import codec.Encoder;

/** Encoder that writes nothing and always reports failure. */
public class NullEncoder implements Encoder {
  private static final NullEncoder INSTANCE = new NullEncoder();

  public static Encoder getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean encode(Object data, OutputStream os) {
    return false;
  }

  @Override
  public String getId() {
    return "";
  }
}
