package overlay;

/**
 * Receives the result code of a finished market action (export or delete).
 */
public interface ResultListener {
    void onResult(int resultCode);
}
