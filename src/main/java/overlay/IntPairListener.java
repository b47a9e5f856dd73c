package overlay;

/**
 * Receives two values entered together, such as a button's x and y position.
 */
public interface IntPairListener {
    void onValuesChanged(int first, int second);
}
