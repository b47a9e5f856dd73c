/*
 * Callers share one instance from getInstance. Generic encode casts its data to Resource and hands
 * it to encodeResource, which ignores its arguments.
 */
package app.codec;

import java.io.OutputStream;

import codec.ResourceEncoder;

import resource.Resource;

/**
 * Resource encoder that writes nothing and always reports failure.
 */
public class NullResourceEncoder implements ResourceEncoder {

  private static final NullResourceEncoder INSTANCE = new NullResourceEncoder();

  public static NullResourceEncoder getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean encode(Object data, OutputStream os) {
    // The cast runs before encodeResource, so data that is not a Resource throws
    // ClassCastException instead of returning false, while null passes the cast.
    return encodeResource((Resource) data, os);
  }

  public boolean encodeResource(Resource data, OutputStream os) {
    return false;
  }

  @Override
  public String getId() {
    return "";
  }
}
