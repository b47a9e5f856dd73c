package overlay;

/**
 * Where a downloaded shared save state and its cover go, from the game's rom name, the market's
 * game path and the shared state's id (AbsDownloadStateActivity's subclass supplies them).
 */
public interface CheatEncoder {
    /** Path of the state file. */
    String getCustomTexturePath(String romName, String gameFilePath, int serialNumber);

    /** Path of the state's cover picture. */
    String getTexturePath(String romName, String gameFilePath, int serialNumber);
}
