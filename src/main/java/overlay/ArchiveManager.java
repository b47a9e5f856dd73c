package overlay;

import com.norvinor.library.bean.ArchiveBean;

import java.util.List;

/**
 * The front end's save states (EmulatorSettingsManager.setOverlayProvider): the list, new, load,
 * overwrite, delete and share, and loading a state file fetched from the cloud.
 */
public interface ArchiveManager {
    List<ArchiveBean> getArchiveList();

    void saveNewState();

    void loadArchive(int archiveId);

    void coverArchive(int archiveId);

    void deleteArchive(int archiveId);

    void shareArchive(ArchiveBean archive);

    void loadState(String path);
}
