// A plain stand-in for the emulator engine, the front end's native library (JNI), which can't be had here.
// It runs no game: it keeps what a running game's engine reports and does what its callers observe. It runs
// and stops a game file, reading the game id, revision and console from its disc header; changes discs;
// pauses; reports FPS and the speed set on it (an unlimited speed runs at twice full speed); saves
// screenshots as plain PNGs (grey, with a light bar where a game shows a line of text) and numbered state
// files in the state directory, and loads those or one at a path; keeps the cheat codes and controller
// input it is given; mutes audio as the settings say.
package org.zalrorio.zalrorio;

import android.app.Application;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import m2.DirectoryPaths;

import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;
import org.zalrorio.zalrorio.model.GameFile;
import org.zalrorio.zalrorio.ui.platform.Platform;

public final class NativeLibrary {
    /** The buttons and axes of the emulated controllers, as input events name them. */
    public static final class ButtonType {
        public static final int BUTTON_A = 0;
        public static final int BUTTON_B = 1;
        public static final int BUTTON_START = 2;
        public static final int BUTTON_X = 3;
        public static final int BUTTON_Y = 4;
        public static final int BUTTON_Z = 5;
        public static final int TRIGGER_L = 6;
        public static final int TRIGGER_R = 7;
        /** The main stick's axes, -1 to 1, right and down positive. */
        public static final int STICK_MAIN_X = 8;
        public static final int STICK_MAIN_Y = 9;
        public static final int WIIMOTE_BUTTON_A = 100;
        public static final int WIIMOTE_BUTTON_B = 101;
        public static final int WIIMOTE_BUTTON_MINUS = 102;
        public static final int WIIMOTE_BUTTON_PLUS = 103;
        public static final int WIIMOTE_BUTTON_HOME = 104;
        public static final int WIIMOTE_BUTTON_1 = 105;
        public static final int WIIMOTE_BUTTON_2 = 106;
        public static final int WIIMOTE_IR_X = 107;
        public static final int WIIMOTE_IR_Y = 108;
        public static final int NUNCHUK_BUTTON_C = 200;
        public static final int NUNCHUK_BUTTON_Z = 201;
        public static final int CLASSIC_BUTTON_A = 300;
        public static final int CLASSIC_BUTTON_B = 301;
        public static final int CLASSIC_BUTTON_X = 302;
        public static final int CLASSIC_BUTTON_Y = 303;
        public static final int CLASSIC_BUTTON_MINUS = 304;
        public static final int CLASSIC_BUTTON_PLUS = 305;
        public static final int CLASSIC_BUTTON_HOME = 306;
        public static final int CLASSIC_TRIGGER_L = 307;
        public static final int CLASSIC_TRIGGER_R = 308;
        public static final int CLASSIC_BUTTON_ZL = 309;
        public static final int CLASSIC_BUTTON_ZR = 310;
    }

    public static final class ButtonState {
        public static final int RELEASED = 0;
        public static final int PRESSED = 1;
    }

    /** The emulated USB figure devices: the Skylanders portal and the Disney Infinity base. */
    public static final int FIGURE_PORTAL = 0;
    public static final int FIGURE_BASE = 1;

    private static final float FRAME_RATE = 60f;
    /** How fast the stand-in runs a game whose speed is unlimited (0): twice full speed. */
    private static final float UNLIMITED_SPEED = 2f;
    private static final int NATIVE_WIDTH = 640;
    private static final int NATIVE_HEIGHT = 528;

    private static WeakReference<EmulationActivity> emulationActivity = new WeakReference<>(null);
    private static GameFile game;
    private static boolean running;
    private static boolean paused;
    private static float speed = 1f;
    private static double frames;
    private static long countedUntil;
    private static boolean audioMuted;
    private static String[] cheatCodes;
    private static final int[] wiimoteSources = new int[4];
    private static final Map<Integer, Float> input = new HashMap<>();
    private static final Map<Integer, String> figures = new HashMap<>();
    private static int surfaceWidth;
    private static int surfaceHeight;

    private NativeLibrary() {
    }

    /**
     * Boots the first of paths (the others are further discs); a file that isn't a disc image
     * doesn't run. The stand-in has no Riivolution patches to boot with.
     */
    public static void Run(String[] paths, boolean riivolution) {
        StopEmulation();
        game = GameFile.parse(paths[0]);
        running = game != null;
        Settings.setCurrentGame(running ? game.getGameId() : null);
        paused = false;
        frames = 0;
        countedUntil = SystemClock.uptimeMillis();
        UpdateSoundStream();
        RefreshWiimotes();
    }

    public static void StopEmulation() {
        running = false;
        Settings.setCurrentGame(null);
        cheatCodes = null;
        input.clear();
    }

    public static boolean IsRunning() {
        return running;
    }

    public static void PauseEmulation() {
        countFrames();
        paused = true;
    }

    public static void UnPauseEmulation() {
        countFrames();
        paused = false;
    }

    public static boolean IsPaused() {
        return paused;
    }

    public static float GetFPS() {
        return running && !paused ? FRAME_RATE * runSpeed() : 0f;
    }

    /** The emulation speed as a share of full speed: 1 is 100%. */
    public static float GetSpeed() {
        return running && !paused ? runSpeed() : 0f;
    }

    private static float runSpeed() {
        return speed == 0f ? UNLIMITED_SPEED : speed;
    }

    /** The speed limit as a share of full speed; 0 for none. */
    public static void SetSpeed(float newSpeed) {
        countFrames();
        speed = newSpeed;
    }

    /** The size of the surface the game is drawn on. */
    public static void SurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** Where on the surface the game's picture is, as left, top, right, bottom: the largest 4:3 area, centred. */
    public static int[] GetTargetRectangle() {
        int width = Math.min(surfaceWidth, surfaceHeight * 4 / 3);
        int height = width * 3 / 4;
        int left = (surfaceWidth - width) / 2;
        int top = (surfaceHeight - height) / 2;
        return new int[]{left, top, left + width, top + height};
    }

    /** Saves the current picture as a PNG at path, then tells the app, as the engine does when a screenshot is done. */
    public static void SaveScreenShotAs(String path) {
        int[] rect = GetTargetRectangle();
        int width = rect[2] > rect[0] ? rect[2] - rect[0] : NATIVE_WIDTH;
        int height = rect[3] > rect[1] ? rect[3] - rect[1] : NATIVE_HEIGHT;
        try {
            writePng(path, width, height, 0x404040, 0xE0E0E0);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        callApplication("onScreenshotSaved", path);
    }

    /** Calls the app back by name, as the engine does through JNI. */
    private static void callApplication(String method, String... args) {
        EmulationActivity activity = emulationActivity.get();
        if (activity != null) {
            Application app = activity.getApplication();
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            try {
                app.getClass().getMethod(method, types).invoke(app, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    /** Puts the disc image at path in the running game's drive, then tells the app, as the engine does. */
    public static void ChangeDisc(String path) {
        GameFile disc = GameFile.parse(path);
        if (!running || disc == null) {
            return;
        }
        game = disc;
        Settings.setCurrentGame(game.getGameId());
        callApplication("onSwitchedDisc");
    }

    /**
     * A PNG of one colour with a bar of another across its middle half, where a game shows a line
     * of text: 8-bit RGB rows, each with filter 0, deflated into one IDAT chunk.
     */
    private static void writePng(String path, int width, int height, int rgb, int barRgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        byte[] barRow = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            int bar = x >= width / 4 && x < width * 3 / 4 ? barRgb : rgb;
            for (int channel = 0; channel < 3; channel++) {
                row[1 + x * 3 + channel] = (byte) (rgb >> (16 - channel * 8));
                barRow[1 + x * 3 + channel] = (byte) (bar >> (16 - channel * 8));
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(y >= height * 7 / 16 && y < height * 9 / 16 ? barRow : row);
            }
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            writeChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put(new byte[]{8, 2, 0, 0, 0}).array());
            writeChunk(out, "IDAT", pixels.toByteArray());
            writeChunk(out, "IEND", new byte[0]);
        }
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Saves a screenshot in the game's folder of ScreenShots, numbered after the ones there. */
    public static void SaveScreenShot() {
        File dir = new File(DirectoryPaths.getScreenShotDirectory(), GetCurrentGameID());
        dir.mkdirs();
        int number = 1;
        File file;
        while ((file = new File(dir, GetCurrentGameID() + "-" + number + ".png")).exists()) {
            number++;
        }
        SaveScreenShotAs(file.getPath());
    }

    /** Saves the running game's state in slot's numbered file in the state directory. */
    public static void SaveState(int slot) {
        if (!running) {
            return;
        }
        countFrames();
        Properties state = new Properties();
        state.setProperty("game_id", game.getGameId());
        state.setProperty("revision", Integer.toString(game.getRevision()));
        state.setProperty("frame", Long.toString((long) frames));
        try (OutputStream out = new FileOutputStream(getStateFile(slot))) {
            state.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Loads slot's state into the running game; false when there is none of this game. */
    public static boolean LoadState(int slot) {
        return running && LoadStateAs(getStateFile(slot).getPath());
    }

    /** Loads the state file at path (a slot's, or one fetched from elsewhere); false when it isn't one of this game. */
    public static boolean LoadStateAs(String path) {
        File file = new File(path);
        if (!running || !file.isFile()) {
            return false;
        }
        Properties state = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            state.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (!game.getGameId().equals(state.getProperty("game_id"))) {
            return false;
        }
        countFrames();
        frames = Long.parseLong(state.getProperty("frame", "0"));
        return true;
    }

    private static File getStateFile(int slot) {
        return new File(DirectoryPaths.getStateDirectory(),
                String.format(Locale.ROOT, "%s_version_4.s%02d", game.getGameId(), slot));
    }

    private static void countFrames() {
        long now = SystemClock.uptimeMillis();
        if (running && !paused) {
            frames += (now - countedUntil) * FRAME_RATE * runSpeed() / 1000;
        }
        countedUntil = now;
    }

    /** The codes in force, one cheat per entry ("ADDR VALUE" or "ADDR:VALUE" lines); null for none. */
    public static void UpdateCheatAiWu(String[] codes) {
        cheatCodes = codes == null ? null : codes.clone();
    }

    public static String[] GetCheatCodes() {
        return cheatCodes;
    }

    public static boolean IsGameMetadataValid() {
        return running;
    }

    public static String GetCurrentGameID() {
        return running ? game.getGameId() : "";
    }

    public static int GetCurrentGameRevisionUnchecked() {
        return running ? game.getRevision() : 0;
    }

    /** Where the running Wii game keeps its save data. */
    public static String GetCurrentGameTitlePath() {
        return running ? DirectoryPaths.getMemoryCardDirectory() + game.getSavePath() : "";
    }

    public static boolean IsEmulatingWii() {
        return running && game.getPlatform() == Platform.WII.toInt();
    }

    public static boolean IsAudioMute() {
        return audioMuted;
    }

    /** Takes the audio settings into the running game. */
    public static void UpdateSoundStream() {
        audioMuted = BooleanSetting.MAIN_AUDIO_MUTED.getBoolean();
    }

    /** Connects the Wii Remotes the settings enable and drops the others. */
    public static void RefreshWiimotes() {
        IntSetting[] sources = {IntSetting.WIIMOTE_1_SOURCE, IntSetting.WIIMOTE_2_SOURCE,
                IntSetting.WIIMOTE_3_SOURCE, IntSetting.WIIMOTE_4_SOURCE};
        for (int i = 0; i < sources.length; i++) {
            wiimoteSources[i] = sources[i].getInt();
        }
    }

    /**
     * A button of controller (0-3 GameCube controllers, 4-7 Wii Remotes) pressed or released; false
     * when no game runs or that Wii Remote isn't connected.
     */
    public static boolean onGamePadEvent(int controller, int button, int action) {
        return onGamePadMoveEvent(controller, button, action == ButtonState.PRESSED ? 1f : 0f);
    }

    /** An axis of controller set to value (-1 to 1). */
    public static boolean onGamePadMoveEvent(int controller, int axis, float value) {
        if (!running || (controller >= 4 && wiimoteSources[controller - 4] == 0)) {
            return false;
        }
        input.put(controller * 1000 + axis, value);
        return true;
    }

    /** What the game reads from a button (1 pressed, 0 released) or axis of controller. */
    public static float GetInputValue(int controller, int id) {
        Float value = input.get(controller * 1000 + id);
        return value == null ? 0f : value;
    }

    /** The figure file in slot of device, or null for an empty slot. */
    public static String GetFigureName(int device, int slot) {
        return figures.get(device * 100 + slot);
    }

    public static void LoadFigure(int device, int slot, String figureFile) {
        figures.put(device * 100 + slot, figureFile);
    }

    public static void RemoveFigure(int device, int slot) {
        figures.remove(device * 100 + slot);
    }

    public static EmulationActivity getEmulationActivity() {
        return emulationActivity.get();
    }

    public static void setEmulationActivity(EmulationActivity activity) {
        emulationActivity = new WeakReference<>(activity);
    }

    public static void clearEmulationActivity(EmulationActivity activity) {
        if (emulationActivity.get() == activity) {
            emulationActivity.clear();
        }
    }
}
