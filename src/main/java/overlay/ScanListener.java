package overlay;

/**
 * Told when the state list has been read, so the panel can be released.
 */
public interface ScanListener {
    void onScanComplete();
}
