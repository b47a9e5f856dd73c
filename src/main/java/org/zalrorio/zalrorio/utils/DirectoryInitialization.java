package org.zalrorio.zalrorio.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the front end's user directory once per process: Config (with Profiles), GameSettings,
 * StateSaves, MemoryCards, Load/Textures and ScreenShots under the app's external files dir, and
 * Sys beside it with the built-in Wii Remote profiles. Work waiting for it runs when it is done.
 */
public final class DirectoryInitialization {
    private static final String[] USER_FOLDERS = {
            "Config/Profiles", "GameSettings", "StateSaves", "MemoryCards", "Load/Textures", "ScreenShots"};
    /** The built-in Wii Remote profiles: name, extension, held sideways. */
    private static final String[][] WIIMOTE_PROFILES = {
            {"内置：Wii控制器(通用手柄需手动选择手柄设备)", "None", "False"},
            {"内置：横置Wii控制器(通用手柄需手动选择手柄设备)", "None", "True"},
            {"内置：Wii控制器+Nunchuk(通用手柄需手动选择手柄设备)", "Nunchuk", "False"},
            {"内置：经典控制器(通用手柄需手动选择手柄设备)", "Classic", "False"}};
    private static final List<Runnable> waiting = new ArrayList<>();
    private static String userDirectory;
    private static String sysDirectory;

    private DirectoryInitialization() {
    }

    public static boolean shouldStart(Context context) {
        return userDirectory == null;
    }

    public static void start(Context context) {
        File root = context.getExternalFilesDir(null);
        File user = new File(root, "User");
        for (String folder : USER_FOLDERS) {
            new File(user, folder).mkdirs();
        }
        File sys = new File(root, "Sys");
        File profiles = new File(sys, "Profiles/Wiimote");
        profiles.mkdirs();
        for (String[] profile : WIIMOTE_PROFILES) {
            String text = "[Profile]\nExtension = " + profile[1] + "\nSideways = " + profile[2] + "\n";
            try {
                Files.write(new File(profiles, profile[0] + ".ini").toPath(), text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        userDirectory = user.getPath();
        sysDirectory = sys.getPath();
        List<Runnable> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    public static boolean areDirectoriesReady() {
        return userDirectory != null;
    }

    public static String getUserDirectory() {
        return userDirectory;
    }

    /** Where the built-in profiles are (Profiles/Wiimote). */
    public static String getSysDirectory() {
        return sysDirectory;
    }

    static void runWhenReady(Runnable runnable) {
        if (areDirectoriesReady()) {
            runnable.run();
        } else {
            waiting.add(runnable);
        }
    }

    static void cancel(Runnable runnable) {
        waiting.remove(runnable);
    }
}
