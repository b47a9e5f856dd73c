package org.zalrorio.zalrorio.ui.platform;

/** The console a game is for, stored as its number. */
public enum Platform {
    GAMECUBE(0),
    WII(1);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
