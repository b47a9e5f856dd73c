package state;

import java.io.File;

/**
 * Files that belong to a save state: its cover picture lies beside the state file, named after it
 * and the slot ("name.s03" in slot 3 has "name_3.png").
 */
public abstract class StateFileHelper {
    public static File createFile(int slot, File stateFile) {
        String name = stateFile.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(stateFile.getParentFile(), base + "_" + slot + ".png");
    }
}
