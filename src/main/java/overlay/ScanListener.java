package overlay;

/**
 * Told when the state list has been read, so the pause menu can close.
 */
public interface ScanListener {
    void onScanComplete();
}
