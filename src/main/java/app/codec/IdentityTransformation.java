/*
 * Transformation that returns the input resource unchanged and ignores the requested output width
 * and height; callers share the one instance from getInstance.
 */
package app.codec;

import codec.Transformation;

import resource.Resource;

public class IdentityTransformation implements Transformation {
  private static final Transformation INSTANCE = new IdentityTransformation();

  public static IdentityTransformation getInstance() {
    return (IdentityTransformation) INSTANCE;
  }

  @Override
  public Resource transform(Resource resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public String getId() {
    return "";
  }
}
