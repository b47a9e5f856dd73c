package overlay;

/**
 * Told the new value when the speed cycles (EmulatorSettingsManager.cycleOrientation).
 */
public interface ProgressListener {
    void setProgress(int value);
}
