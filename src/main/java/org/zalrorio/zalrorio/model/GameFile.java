package org.zalrorio.zalrorio.model;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.zalrorio.zalrorio.ui.platform.Platform;

/**
 * A disc image as its header describes it: the six-character game id at offset 0 (four-character
 * game code and two-character maker code), the revision in byte 7, and the magic word that tells a
 * Wii disc (at 0x18) from a GameCube one (at 0x1C).
 */
public final class GameFile {
    private static final int WII_MAGIC = 0x5D1C9EA3;
    private static final int GAMECUBE_MAGIC = 0xC2339F3D;

    private final String path;
    private final String gameId;
    private final int revision;
    private final int platform;

    private GameFile(String path, String gameId, int revision, int platform) {
        this.path = path;
        this.gameId = gameId;
        this.revision = revision;
        this.platform = platform;
    }

    /** The game in the file at path; null when it can't be read or isn't a disc image. */
    public static GameFile parse(String path) {
        byte[] header = new byte[0x20];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(header);
        } catch (IOException e) {
            return null;
        }
        ByteBuffer words = ByteBuffer.wrap(header);
        int platform;
        if (words.getInt(0x18) == WII_MAGIC) {
            platform = Platform.WII.toInt();
        } else if (words.getInt(0x1C) == GAMECUBE_MAGIC) {
            platform = Platform.GAMECUBE.toInt();
        } else {
            return null;
        }
        return new GameFile(path, new String(header, 0, 6, StandardCharsets.US_ASCII), header[7] & 0xFF, platform);
    }

    public String getPath() {
        return path;
    }

    public String getGameId() {
        return gameId;
    }

    public int getRevision() {
        return revision;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * Where the game's saves are in the memory-card directory. A GameCube game's memory-card files
     * are GC/<maker>-<game code>-<save name>.gci, and this gives GC/<maker>-<game code>.gci, whose
     * name without the extension starts each of them; a Wii game's save data is the folder Wii/<game id>.
     */
    public String getSavePath() {
        if (platform == Platform.GAMECUBE.toInt()) {
            return "GC/" + gameId.substring(4, 6) + "-" + gameId.substring(0, 4) + ".gci";
        }
        return "Wii/" + gameId;
    }
}
