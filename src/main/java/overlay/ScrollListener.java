package overlay;

/**
 * Told when the on-screen controls switch mode (0 and 1 menu modes, 2 editing): the new mode first,
 * then the old one.
 */
public interface ScrollListener {
    void onScrolled(int toMode, int fromMode);
}
