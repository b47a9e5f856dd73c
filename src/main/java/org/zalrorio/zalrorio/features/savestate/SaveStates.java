package org.zalrorio.zalrorio.features.savestate;

import android.text.TextUtils;

import com.norvinor.CustomTextureNames;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.ArchiveBean;
import com.norvinor.library.db.bean.DBNetArchiveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.storage.GameDatabase;
import app.util.ArchiveHelper;
import app.util.DateFormatter;
import app.util.MarketNavigator;
import overlay.ArchiveManager;
import overlay.ScanListener;
import slots.SlotFileNaming;

import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.R;

/**
 * The running game's save states for the overlay's state tab: the engine's numbered state files in
 * the state directory, each with the screenshot taken as it was saved for its cover and its name
 * from GameDatabase. QUICK_SLOT holds the quick state of the shortcut keys; a new state takes the
 * lowest free slot of the others. A shared state downloaded from the market lies in the slot of its
 * archive id (DownloadStateActivity).
 */
public final class SaveStates implements ArchiveManager {
    /** The quick state's slot, which the shortcut keys save to and load from; sendCloudStateFile skips it. */
    public static final int QUICK_SLOT = 10;

    private final SlotFileNaming naming = CustomTextureNames.Companion.getInstance();

    private File getStateFile(int slot) {
        return new File(naming.getBaseDirectory(), naming.getSequenceName(slot));
    }

    private File getCoverFile(int slot) {
        return new File(naming.getBaseDirectory(), naming.getPngName(slot));
    }

    /** The name the user gave, else the shared state's, else the slot's own. */
    private String getName(int slot, File file) {
        String name = GameDatabase.getInstance().getArchiveDisplayName(slot, file);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return slot == QUICK_SLOT ? App.getContext().getString(R.string.emu_lib_key_name_save_fast_state)
                : App.getContext().getString(R.string.emu_lib_menu_state) + " " + slot;
    }

    private int getType(int slot, File file) {
        if (slot == QUICK_SLOT) {
            return ArchiveBean.FAST;
        }
        DBNetArchiveBean shared = GameDatabase.getInstance().getArchive(slot);
        return shared != null && file.getPath().equals(shared.getLocalFilePath()) ? ArchiveBean.NETWORK : ArchiveBean.NORMAL;
    }

    /** The newest first. */
    @Override
    public List<ArchiveBean> getArchiveList() {
        List<ArchiveBean> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(naming.getVersionPattern());
        File[] files = new File(naming.getBaseDirectory()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher matcher = pattern.matcher(file.getName());
            if (matcher.matches()) {
                int slot = Integer.parseInt(matcher.group(1));
                list.add(new ArchiveBean(getType(slot, file), slot, getName(slot, file),
                        DateFormatter.formatDefault(file.lastModified()), getCoverFile(slot).getPath(), file.getPath()));
            }
        }
        list.sort(Comparator.comparingLong((ArchiveBean archive) -> new File(archive.getLocalFilePath()).lastModified()).reversed());
        return list;
    }

    /** Saves in the lowest free slot, then uploads it when the cloud-save condition holds. */
    @Override
    public void saveNewState() {
        int slot = 1;
        while (slot == QUICK_SLOT || getStateFile(slot).exists()) {
            slot++;
        }
        save(slot);
        File file = getStateFile(slot);
        EmulatorSettingsManager.requestCloudState(slot, file.getPath(), getName(slot, file));
    }

    /** The state and its cover, then the state tab is told, which closes the pause menu. */
    private void save(int slot) {
        NativeLibrary.SaveState(slot);
        NativeLibrary.SaveScreenShotAs(getCoverFile(slot).getPath());
        ScanListener statePage = EmulatorSettingsManager.getInputBridge();
        if (statePage != null) {
            statePage.onScanComplete();
        }
    }

    @Override
    public void loadArchive(int archiveId) {
        NativeLibrary.LoadState(archiveId);
    }

    @Override
    public void coverArchive(int archiveId) {
        save(archiveId);
    }

    @Override
    public void deleteArchive(int archiveId) {
        File file = getStateFile(archiveId);
        ArchiveHelper.deleteFile(file);
        ArchiveHelper.deleteFile(getCoverFile(archiveId));
        GameDatabase.getInstance().removeArchiveAndState(archiveId, file);
    }

    @Override
    public void shareArchive(ArchiveBean archive) {
        MarketNavigator.copyArchiveToMarket(archive);
    }

    @Override
    public void loadState(String path) {
        NativeLibrary.LoadStateAs(path);
    }
}
