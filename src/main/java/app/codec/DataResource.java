package app.codec;

import resource.Resource;

/**
 * Base class for {@link Resource} that wrap data objects without any recycle capability.
 *
 */
public abstract class DataResource implements Resource {

  protected final Object data;

  /**
   * Rejects null up front, so get() never returns null.
   */
  public DataResource(Object data) {
    if (data == null) {
      throw new NullPointerException("Data must not be null");
    }
    this.data = data;
  }

  /**
   * Nothing to release; the wrapped object stays reachable through get().
   */
  @SuppressWarnings("unused")
  @Override
  public void recycle() {
    // Do nothing.
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object get() {
    return data;
  }
}
