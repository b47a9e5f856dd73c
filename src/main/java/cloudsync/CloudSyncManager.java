package cloudsync;

import session.SessionTracker;

/**
 * Keeps what is recorded per market game (its play time) in step with EmulatorSettingsManager's
 * cloud flags, the game id: a new id ends the previous game's session, flushPending writes what is
 * pending.
 */
public class CloudSyncManager {
    public static CloudSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void pushChanges() {
        SessionTracker.getInstance().startSession();
    }

    public void flushPending() {
        SessionTracker.getInstance().flush();
    }

    private static abstract class InstanceHolder {
        private static final CloudSyncManager INSTANCE = new CloudSyncManager();
    }
}
