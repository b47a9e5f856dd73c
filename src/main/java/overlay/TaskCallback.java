package overlay;

/**
 * Result of a background task such as a cloud-save upload: a message when it is skipped, the error
 * when it fails, or success.
 */
public interface TaskCallback {
    void onMessage(String message);

    void onError(Exception e);

    void onSuccess();
}
