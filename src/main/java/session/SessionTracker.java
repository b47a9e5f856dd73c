package session;

import android.os.SystemClock;

import app.storage.GameDatabase;

import com.norvinor.library.EmulatorSettingsManager;

/**
 * Play time of the market game being played: the time the emulation activity is in the foreground,
 * summed per session and written to GameDatabase's playTimeRecord on every pause. A session belongs
 * to the game (EmulatorSettingsManager's cloud flags and channel name) current at its first resume,
 * and ends when the game changes (startSession).
 */
public class SessionTracker {
    private long gameId;
    private String gameName;
    private long sessionStart;
    private long playedMillis;
    private long resumedAt;

    public static SessionTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void onResume() {
        if (sessionStart == 0) {
            begin();
        }
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onPause() {
        flush();
        resumedAt = 0;
    }

    /**
     * Writes the time played so far; a running stretch counts up to now and goes on.
     */
    public synchronized void flush() {
        if (resumedAt != 0) {
            long now = SystemClock.elapsedRealtime();
            playedMillis += now - resumedAt;
            resumedAt = now;
        }
        if (sessionStart != 0 && EmulatorSettingsManager.isNonZero(gameId) && playedMillis > 0) {
            GameDatabase.getInstance().updatePlayTime(gameId, gameName, sessionStart, playedMillis);
        }
    }

    /**
     * Ends the previous game's session; a running one goes on as the new game's.
     */
    public synchronized void startSession() {
        flush();
        sessionStart = 0;
        if (resumedAt != 0) {
            begin();
        }
    }

    private void begin() {
        gameId = EmulatorSettingsManager.getCloudFlags();
        gameName = EmulatorSettingsManager.channelName;
        sessionStart = System.currentTimeMillis();
        playedMillis = 0;
    }

    private static abstract class InstanceHolder {
        private static final SessionTracker INSTANCE = new SessionTracker();
    }
}
