package slots;

/**
 * How one game's numbered slot files are named: a state file and its picture per slot number,
 * in one folder, with a pattern that finds the state files and captures their numbers.
 */
public abstract class SlotFileNaming {
    public abstract String getBaseDirectory();

    public abstract String getSequenceName(int fileNumber);

    public abstract String getPngName(int fileNumber);

    public abstract String getVersionPattern();
}
