package n0;

public final class a_2 {
    /**
     * The only member; it is read statically, since the class cannot be instantiated.
     */
    public static final int view_tree_lifecycle_owner = 2131362869;

    private a_2() {
        // private constructor, to prevent instantiation.
    }
}
