package overlay;

/**
 * Loading indicator the host may provide (EmulatorSettingsManager.getSyncProvider).
 */
public interface LoadingDialog {
}
