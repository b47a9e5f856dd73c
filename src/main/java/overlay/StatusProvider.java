package overlay;

/**
 * Status-bar provider the host may provide (EmulatorSettingsManager.getStatusProvider).
 */
public interface StatusProvider {
}
