package capture;

/**
 * Told each translation result the screen translator shows.
 */
public interface ResultListener {
    void onResult(String result);
}
