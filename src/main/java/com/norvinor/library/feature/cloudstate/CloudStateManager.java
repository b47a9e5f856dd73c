/*
 * Manages an emulator's cloud save states. For an upload, it checks the touch-active flag, VIP
 * status, the stored upload-type setting and Wi-Fi. It then zips the save into the cache, sends it
 * to BOS through BCEUtil, uploads an optional cover and registers the save with CreateCloudSave. A
 * download goes into a per-emulator cache directory; the file is then checked against its MD5, its
 * first file entry is unzipped, and the result is loaded into the overlay. Background work runs on
 * one lazily created single-thread executor, so tasks run one at a time in submission order.
 * Results for callers are posted to the main handler.
 */
package com.norvinor.library.feature.cloudstate;

import android.text.TextUtils;

import app.network.ApiClient;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.ArchiveHelper;
import app.util.DateFormatter;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.BCEUploadResultBean;
import com.norvinor.library.bean.SimpleResponseBean;
import com.norvinor.library.bean.UploadPicResponseBean;
import com.norvinor.library.netWork.JsonConvert;
import com.baidubce.http.BceHttpResponse;
import com.baidubce.util.BLog;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import overlay.TaskCallback;

import account.CloudAccount;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 云进度相关管理器
 */
public class CloudStateManager {
    /**
     * The tag of this manager's requests.
     */
    private static final String TAG = CloudStateManager.class.getCanonicalName();

    /**
     * One worker thread, so a queued upload, lookup or delete waits for earlier tasks to finish.
     */
    private ScheduledExecutorService executor;
    /**
     * Null until the first addListener; setUploadType and removeListener check for that. Adding
     * the same listener twice makes it notified twice.
     */
    private List<UploadTypeListener> listeners;

    /**
     * Example: emuId 42 gives <external cache>/cloudState/42. Downloaded and extracted files for
     * that emulator live here.
     */
    public static File getCloudStateDir(long emuId) {
        return new File(App.getContext().getExternalCacheDir(), "cloudState/" + emuId);
    }

    /**
     * Despite its name, the url parameter is an extension (downloadArchive passes one). A missing
     * dot is added, so "zip" and ".zip" both give identity + ".zip".
     */
    public static File getArchiveFile(long emuId, String identity, String url) {
        String extension = url;
        if (!extension.startsWith(".")) {
            extension = "." + extension;
        }

        File archiveFile = new File(getCloudStateDir(emuId), identity + extension);
        return archiveFile;
    }

    public static CloudStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        return executor;
    }

    /**
     * 存档上传类型：0-关闭，1-仅WIFI，2-无论何种状态
     *
     * @return 存档上传类型
     */
    public static int getUploadType() {
        // 0 means off, 1 Wi-Fi only, 2 any network. Any other stored value makes
        // uploadArchiveIfEnabled return without calling the callback.
        return AppPrefs.getInstance().getVipCloudStateUploadType();
    }

    // 删除存档文件
    private static void deleteFile(File file) {
        ArchiveHelper.deleteFile(file);
    }

    // 删除云存档目录
    private static void deleteCloudStateDir(long emuId) {
        ArchiveHelper.deleteFile(getCloudStateDir(emuId));
    }

    // 删除指定MD5的存档文件
    private static void deleteByMd5(long emuId, String md5) {
        // Matches on base name only, ignoring case and extension. So the downloaded zip and the
        // file extracted from it, both named after the same MD5, are deleted together.
        List<File> files = ArchiveHelper.listFilesInDirWithFilter(
                getCloudStateDir(emuId).getPath(),
                file -> AppUtils.getFileNameWithoutExtension(file).equalsIgnoreCase(md5)
        );
        for (File file : files) {
            ArchiveHelper.deleteFile(file);
        }
    }

    // 根据MD5查找存档文件，找到后回调
    private static void findArchiveByMd5(long emuId, String md5, FileLookupCallback callback) {
        List<File> files = ArchiveHelper.listFilesInDirWithFilter(
                getCloudStateDir(emuId).getPath(),
                file -> AppUtils.getFileNameWithoutExtension(file).equalsIgnoreCase(md5)
        );

        // A zip counts only if its own MD5 equals its name; a non-zip file with a matching name is
        // accepted without hashing. Example: a mismatched abc.zip is skipped and abc.sav, if
        // listed, is reported.
        File found = null;
        if (!files.isEmpty()) {
            for (File file : files) {
                if (AppUtils.getExtension(file).equalsIgnoreCase("zip")) {
                    if (!TextUtils.isEmpty(md5) && ArchiveHelper.getFileMd5(file).equalsIgnoreCase(md5)) {
                        found = file;
                        App.getMainHandler().post(() -> callback.onFound(file));
                        break;
                    }
                } else {
                    found = file;
                    App.getMainHandler().post(() -> callback.onFound(file));
                    break;
                }
            }
        }
        // Each call posts exactly one of onFound or onNotFound, including when the directory
        // listing is empty.
        if (found == null) {
            App.getMainHandler().post(callback::onNotFound);
        }
    }

    /**
     * Loads the given file as state through refreshCloudState; nothing is sent over the network
     * here.
     */
    private void onUploaded(File localArchiveFile) {
        refreshCloudState(localArchiveFile);
    }

    // 解压存档，回调结果后交给刷新处理
    private void compressAndUpload(File localArchive, String archiveName, ResultCallback callback) {
        // Extracts rather than compresses: a non-zip comes back unchanged, a zip is replaced by
        // its first file entry. Both posts use the main handler in order, so onSuccess runs before
        // the state is loaded.
        File destFile = extractFirstEntry(localArchive, archiveName);
        if (destFile == null) {
            if (callback != null) {
                App.getMainHandler().post(callback::onFailure);
            }
            return;
        }
        if (callback != null) {
            App.getMainHandler().post(callback::onSuccess);
        }
        App.getMainHandler().post(() -> onUploaded(destFile));
    }

    private void archiveAndUploadFile(File localArchive, String archiveName, ResultCallback callback) {
        compressAndUpload(localArchive, archiveName, callback);
    }

    // 校验文件后回传
    private void checkLocalFile(File destFile, String expectedMd5, DownloadCallback callback) {
        // Runs on the thread that called it. A missing file is reported at once; hashing and
        // extraction go to the executor.
        if (!destFile.exists()) {
            callback.onFileMissing();
            return;
        }
        runAsync(() -> handleDownloadedFile(expectedMd5, destFile, callback));
    }

    // 处理下载结果
    private void handleDownloadedFile(String expectedMd5, File destFile, DownloadCallback callback) {
        // An empty expected MD5 skips the check, and the comparison ignores case. On a match, the
        // extracted file is named after the MD5, which lets findArchiveByMd5 and deleteByMd5
        // locate it later.
        if (TextUtils.isEmpty(expectedMd5) || ArchiveHelper.getFileMd5(destFile).equalsIgnoreCase(expectedMd5)) {
            compressAndUpload(destFile, expectedMd5, callback);
        } else {
            Logger.debug("存档文件MD5校验失败");
            ArchiveHelper.deleteFile(destFile);
            App.getMainHandler().post(callback::onFailure);
        }
    }

    private void runAsync(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    private static void deliverFile(DownloadCallback callback, File destFile) {
        callback.onFileReady(destFile);
    }

    // 验证后回调
    private void verifyCanCreate(long emuId, Runnable runnable) throws Exception {
        // Blocking request; only called from the executor. The runnable runs on the same thread
        // only for code 0. Otherwise the thrown message reaches uploadLocalArchive's catch and
        // goes to callback.onError.
        SimpleResponseBean response = (SimpleResponseBean) ApiClient.postRequestWith("https://service.emuhost.example/EmuHandle.aspx", TAG)
                .params("Act", "canCreateCloudSave")
                .params("EmuId", emuId)
                .converter(new JsonConvert<>(SimpleResponseBean.class))
                .adapt()
                .execute()
                .body();
        if (response.getCode() == 0) {
            runnable.run();
        } else {
            Logger.debug("无法继续上传存档");
            throw new Exception("无法继续上传存档:" + response.getMessage());
        }
    }

    // 刷新进度
    private void refreshCloudState(File localArchive) {
        // The overlay is hidden even when no provider exists to load the state.
        EmulatorSettingsManager.hideOverlay();
        if (EmulatorSettingsManager.getOverlayProvider() != null) {
            EmulatorSettingsManager.getOverlayProvider().loadState(localArchive.getAbsolutePath());
        }
    }

    // 将存档压缩至缓存目录下的新文件
    private File zipToCache(File localArchive) {
        // The name carries the current millis so uploads get separate files. Null is returned both
        // when compressToZip reports false and when it throws; uploadToCloud deletes the file
        // after use.
        File cachedZipFile = new File(App.getContext().getCacheDir(), "cloud_state_" + System.currentTimeMillis() + ".zip");
        try {
            if (!ArchiveHelper.compressToZip(localArchive, cachedZipFile)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return cachedZipFile;
    }

    // 上传本地存档
    private void uploadLocalArchive(String localArchiveUrl, TaskCallback callback, long emuId, String archiveTitle, String coverPath) {
        // A missing file is reported through onMessage, not onError, and shows no toast.
        File localArchive = new File(localArchiveUrl);
        if (!localArchive.isFile() || !localArchive.exists()) {
            if (callback != null) {
                callback.onMessage("存档文件不存在");
            }
            return;
        }
        try {
            // uploadToCloud runs inline on this executor thread after the server allows it. A
            // refusal or network failure lands in the catch below, which calls onError without a
            // toast.
            verifyCanCreate(emuId, () -> {
                uploadToCloud(localArchive, archiveTitle, callback, coverPath, emuId);
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    // 上传封面（如有）
    private String uploadCover(String coverPath) {
        try {
            // The cover is optional: a missing file, a non-zero code or an exception yields null,
            // and the save is then registered without a Cover parameter.
            if (TextUtils.isEmpty(coverPath)) {
                return null;
            }
            File cover = new File(coverPath);
            if (!cover.isFile() || !cover.exists()) {
                return null;
            }
            UploadPicResponseBean coverResponse = (UploadPicResponseBean) ApiClient.postRequestWith("https://emufile.emuhost.example//MarketHandle.aspx", TAG)
                    .params("Act", "UploadImage")
                    .params("CommentType", 6)
                    .params("Cover", cover)
                    .converter(new JsonConvert<>(UploadPicResponseBean.class))
                    .adapt()
                    .execute()
                    .body();
            if (coverResponse.getCode() == 0) {
                return coverResponse.getFileLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 上传并回传
    private void uploadToCloud(File localArchive, String archiveTitle, TaskCallback callback, String coverPath, long emuId) {
        // Order matters: zip, upload to BOS, read the size, then delete the zip. File.length()
        // returns 0 for a deleted file.
        File zipFile = zipToCache(localArchive);
        if (zipFile == null) {
            Logger.debug("压缩存档失败，取消上传");
            reportUploadError(archiveTitle, callback, new Exception("压缩存档失败，取消上传"));
            return;
        }
        BCEUploadResultBean uploadResultBean = BCEUtil.uploadArchiveToBce(zipFile);
        // Null means BCEUtil hit an exception; the temporary zip is deleted here because the
        // delete below is not reached.
        if (uploadResultBean == null) {
            Logger.debug("百度云上传失败");
            reportUploadError(archiveTitle, callback, new Exception("百度云上传失败"));
            ArchiveHelper.deleteFile(zipFile);
            return;
        }
        final long fileSize = zipFile.length();
        ArchiveHelper.deleteFile(zipFile);
        // 获取上传凭证失败时没有上传结果
        if (uploadResultBean.getPutObjectResponse() == null) {
            Logger.debug("百度云上传失败");
            reportUploadError(archiveTitle, callback, new Exception("百度云上传失败"));
            return;
        }
        final BceHttpResponse httpResponse = uploadResultBean.getPutObjectResponse().getHttpResponse();
        final int statusCode = httpResponse.getStatusCode();
        // Only HTTP 200 counts as a finished upload.
        if (statusCode != 200) {
            Logger.debug("百度云上传失败,code:" + statusCode);
            reportUploadError(archiveTitle, callback, new Exception("百度云上传失败：" + httpResponse.getStatusText()));
            return;
        }

        // The cover is uploaded only after the archive reached BOS, so a failed archive upload
        // sends no cover.
        final String cover = uploadCover(coverPath);
        // The server gets the BOS object key as FileLink, not a URL.
        final String fileLink = uploadResultBean.getBceParam().getObjectKey();
        final String fileMd5 = uploadResultBean.getFileMd5();
        // SaveTime comes from the original save file's last-modified time, not the temporary
        // zip's.
        final String saveTime = DateFormatter.formatDefault(localArchive.lastModified());
        try {
            Response<SimpleResponseBean> createResponse = createCloudSave(emuId, archiveTitle, fileLink, fileSize, fileMd5, saveTime, cover);

            SimpleResponseBean bean = createResponse.body();
            if (bean.getCode() == 0) {
                Logger.debug("存档回溯上传成功");
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            } else {
                Logger.debug("存档回溯上传失败");
                reportUploadError(archiveTitle, callback, new Exception(bean.getMessage()));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportUploadError(archiveTitle, callback, e);
        }
    }

    /**
     * Blocking call; the caller reads the body and treats code 0 as success.
     */
    private Response<SimpleResponseBean> createCloudSave(long emuId, String archiveTitle, String fileLink, long fileSize, String fileMd5, String saveTime, String cover) throws Exception {
        Request request = ApiClient.postRequestWith("https://service.emuhost.example/EmuHandle.aspx", TAG)
                .params("Act", "CreateCloudSave")
                .params("EmuId", emuId)
                .params("Title", archiveTitle)
                .params("FileLink", fileLink)
                .params("FileSize", fileSize)
                .params("MD5", fileMd5)
                .params("SaveTime", saveTime)
                .converter(new JsonConvert<>(SimpleResponseBean.class));
        if (!TextUtils.isEmpty(cover)) {
            request.params("Cover", cover);
        }
        return request
                .adapt()
                .execute();
    }

    /**
     * Used for every failure in uploadToCloud: callback.onError if a callback is given, and a
     * toast naming the save title either way.
     */
    private void reportUploadError(String archiveTitle, TaskCallback callback, Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
        ToastUtils.showToast("存档回溯上传失败：\"" + archiveTitle + "\"");
    }

    // 解压压缩文件并将游戏资源文件重命名后回传
    private File extractFirstEntry(File localArchive, String archiveName) {
        // A non-zip file is returned unchanged and is neither renamed nor deleted.
        String extension = AppUtils.getExtension(localArchive);
        if (!extension.equalsIgnoreCase("zip")) {
            return localArchive;
        }

        ZipFile archiveFile = null;
        try {
            // 打开压缩文件，使用GBK编码
            archiveFile = new ZipFile(localArchive, "GBK");

            // 获取压缩文件条目枚举
            Enumeration<ZipEntry> entries = archiveFile.getEntries();
            // 遍历文件
            while (entries.hasMoreElements()) {
                // 获取文件
                ZipEntry entry = entries.nextElement();
                // 判断是否文件夹
                if (entry.isDirectory()) {
                    // Only the first file entry is used; directories are skipped and later entries
                    // are ignored.
                    continue;
                }
                // Only the entry's extension is kept. Example: archiveName "abc" and an entry
                // ending in ".st0" give abc.st0 next to the zip.
                File destFile = new File(localArchive.getParentFile(), archiveName + "." + AppUtils.getExtension(entry.getName()));
                // Failing to create the file returns null; the finally block still closes the zip.
                if (!ArchiveHelper.createOrReplaceFile(destFile)) {
                    return null;
                }

                ArchiveHelper.extractEntry(archiveFile, entry, destFile);

                // The zip is deleted only after extractEntry returns. An IOException from
                // extraction goes to the catch, and the zip is kept.
                ArchiveHelper.deleteFile(localArchive);

                return destFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (archiveFile != null) {
                try {
                    archiveFile.close();
                } catch (IOException e) {
                }
            }
        }
        // Also reached when the zip has no file entries or opening or reading it fails.
        return null;
    }

    /**
     * Extracts the given file and loads it as state, all on the executor; the callback is
     * optional.
     */
    public void compressAndUploadAsync(File localArchive, String archiveName, ResultCallback callback) {
        runAsync(() -> archiveAndUploadFile(localArchive, archiveName, callback));
    }

    /**
     * The callback runs on the main thread, not the executor.
     */
    public void findArchiveAsync(long emuId, String md5, FileLookupCallback callback) {
        runAsync(() -> findArchiveByMd5(emuId, md5, callback));
    }

    public void deleteByMd5Async(long emuId, String md5) {
        runAsync(() -> deleteByMd5(emuId, md5));
    }

    public void deleteCloudStateDirAsync(long emuId) {
        runAsync(() -> deleteCloudStateDir(emuId));
    }

    public void deleteFileAsync(File destFile) {
        runAsync(() -> deleteFile(destFile));
    }

    public void addListener(UploadTypeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(UploadTypeListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Checks run in order: touch active, VIP, upload type, then Wi-Fi for type 1. Each refusal
     * goes to onMessage. Network work is only queued through startUpload, so any thread may call
     * this.
     */
    public static void uploadArchiveIfEnabled(String archiveTitle, String archivePath, String cover, TaskCallback callback) {
        if (!EmulatorSettingsManager.isTouchActive()) {
            if (callback != null) {
                callback.onMessage("模拟器不支持存档回溯");
            }
            return;
        }
        if (!CloudAccount.isVip()) {
            if (callback != null) {
                callback.onMessage("非VIP");
            }
            return;
        }
        int cloudStateUploadType = getUploadType();
        if (cloudStateUploadType == 0) {
            if (callback != null) {
                callback.onMessage("当前上传类型设置为关闭");
            }
            return;
        }
        if (cloudStateUploadType == 2) {
            // The value from getCloudFlags is what startUpload receives as the emulator id.
            CloudStateManager.getInstance().startUpload(EmulatorSettingsManager.getCloudFlags(), archiveTitle, archivePath, cover, callback);
            return;
        }
        if (cloudStateUploadType == 1) {
            if (!NetworkUtils.isWifiConnected()) {
                Logger.debug("未连接wifi，跳过存档上传");
                if (callback != null) {
                    callback.onMessage("当前上传类型设置为仅wifi且未连接wifi");
                }
                return;
            }
            CloudStateManager.getInstance().startUpload(EmulatorSettingsManager.getCloudFlags(), archiveTitle, archivePath, cover, callback);
        }
    }

    /**
     * Saves the value first, then notifies listeners synchronously on the calling thread. No range
     * check is made on the type.
     */
    public static void setUploadType(int type) {
        AppPrefs.getInstance().setVipCloudStateUploadType(type);
        List<UploadTypeListener> listeners = getInstance().listeners;
        if (listeners != null) {
            for (UploadTypeListener listener : listeners) {
                listener.onUploadTypeChanged(type);
            }
        }
    }

    // 触发上传
    private void startUpload(long emuId, String archiveTitle, String archivePath, String cover, TaskCallback callback) {
        runAsync(() -> uploadLocalArchive(archivePath, callback, emuId, archiveTitle, cover));
    }

    public void downloadArchive(String tag, long emuId, String url, String identity, DownloadCallback callback) {
        // The identity doubles as the expected MD5 in checkLocalFile, and the file is named after
        // it. Example: identity "abc" and a ".zip" url give cloudState/<emuId>/abc.zip.
        File destFile = getArchiveFile(emuId, identity, AppUtils.getExtension(url));

        // A Referer header is sent with the download request.
        ApiClient.getRequestWith(url, tag)
                .headers("Referer", "http://www.emuhost.example/")
                .execute(new FileCallback(destFile.getParent(), destFile.getName()) {
                    @Override
                    public void onSuccess(Response response) {
                        // Verification starts only after the file is written. Its onSuccess or
                        // onFailure arrives later from the executor, usually after onFinish.
                        checkLocalFile(destFile, identity, callback);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // A download error gives onFailure. The file check never runs, so no
                        // onFileMissing follows.
                        callback.onFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onFinish();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        callback.onStart();
                    }

                    @Override
                    public void downloadProgress(Progress downloadProgress) {
                        super.downloadProgress(downloadProgress);
                        // fraction runs from 0 to 1 and the cast truncates. Example: 0.456 × 100 =
                        // 45.6 → 45.
                        int progress = (int) (downloadProgress.fraction * 100);
                        callback.onProgress(progress);
                    }
                });
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    public interface FileLookupCallback {
        void onFound(File file);

        void onNotFound();
    }

    /**
     * onSuccess and onFailure come from the download error or from verification and extraction.
     * onFileMissing is called synchronously when the written file is absent.
     */
    public interface DownloadCallback extends ResultCallback {
        void onFinish();

        void onFileReady(File file);

        void onProgress(int progress);

        void onStart();

        void onFileMissing();
    }

    public interface UploadTypeListener {
        void onUploadTypeChanged(int uploadType);
    }

    /**
     * INSTANCE is created on the first getInstance call. The JVM's class initialization makes that
     * creation happen once.
     */
    private static abstract class InstanceHolder {
        private static final CloudStateManager INSTANCE = new CloudStateManager();
    }

    private CloudStateManager() {
        // Enables BCE SDK logging once, when the singleton is created, depending on the sync
        // setting at that moment.
        if (EmulatorSettingsManager.isSyncEnabled()) {
            BLog.enableLog();
        }
    }
}
