/*
 * Holds two named integer constants; the private constructor prevents instances.
 */
package app.stack;

public final class ViewTags {
    public static final int is_pooling_container_tag = 2131362281;
    public static final int pooling_container_listener_holder_tag = 2131362587;

    private ViewTags() {
    }
}
