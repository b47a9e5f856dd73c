/*
 * Holds a single integer view id constant; the private constructor prevents instantiation.
 */
package resource;

public final class ViewIds {
    public static final int view_tree_view_model_store_owner = 2131362872;

    private ViewIds() {
    }
}
