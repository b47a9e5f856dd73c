package overlay;

/**
 * The host's callback for on-screen button presses, handed over by EmulatorSettingsManager.initHost.
 */
public interface OperateCallback {
}
