/*
 * Downloads a shared save archive for a game and records it locally. onCreate reads and checks the
 * intent extras, sets up the views and a status layout, then checks storage permissions. Once they
 * are granted, fetchArchiveInfo loads the archive's metadata and binds it, then either asks before
 * replacing a file that is already recorded or calls startDownload. startDownload fetches the
 * cover and the archive in parallel; the archive's success callback checks the MD5, then unzips
 * when needed and saves a database record on a background thread before returning to the UI
 * thread. Subclasses name the activity that the success dialog opens.
 */
package com.norvinor.library.abs.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiClient;
import app.storage.GameDatabase;
import app.util.ArchiveHelper;
import app.util.BackgroundExecutor;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.ToastUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.NetArchiveBean;
import com.norvinor.library.db.bean.DBNetArchiveBean;
import com.norvinor.library.netWork.BaseBean;
import com.norvinor.library.netWork.EmptyCallback;
import com.norvinor.library.netWork.JsonCallback;
import com.norvinor.library.ui.widget.DownloadProgressButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import overlay.CheatEncoder;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public abstract class AbsDownloadStateActivity extends Activity implements CheatEncoder {
   private static final String TAG = AbsDownloadStateActivity.class.getName();

   /**
    * Read from a long extra and narrowed to int; -1 means the extra was missing, and onCreate then
    * stops at the info-error dialog.
    */
   private int archiveId;
   private String romName;
   private String userId;
   private String marketPath;
   private StatusLayoutManager stateLayout;
   private ImageView coverView;
   private TextView titleView;
   private TextView contentView;
   private DownloadProgressButton progressButton;

   //第一步：进入页面，读取参数
   private void readIntentExtras() {
      Intent intent = getIntent();
      archiveId = (int) intent.getLongExtra("archive_id", -1);
      userId = intent.getStringExtra("user_id");
      // Must be non-empty, as onCreate checks; together with romName and archiveId it feeds both
      // path methods.
      marketPath = intent.getStringExtra("extraMarketPath");
      romName = intent.getStringExtra("rom_name");
   }

   //第三步：判断存储权限
   private void checkStoragePermission() {
      // When getPermissions returns null, this returns at once: nothing is requested,
      // onPermissionGranted is never called, and so no archive info is fetched.
      String[] permissions = getPermissions();
      if (permissions == null) {
         return;
      }
      boolean permissionAllGranted = true;
      for (String permission : permissions) {
         // The loop does not stop at the first denial; a single missing permission is enough to
         // request the whole array.
         if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionAllGranted = false;
         }
      }
      // The request code 200 used below must match the check in onRequestPermissionsResult, which
      // ignores every other code.
      if (permissionAllGranted) {
         // 权限已获取，直接进行下一步
         onPermissionGranted();
      } else {
         // 请求权限
         ActivityCompat.requestPermissions(this, permissions, 200);
      }
   }

   /**
    * Reports the download to the counting endpoint. UserId is sent only when non-empty, and the
    * response is ignored through EmptyCallback. It is called from the archive download's onSuccess
    * before the MD5 check, so a transfer that later fails verification is still counted.
    */
   private void countDownload() {
      GetRequest request = (GetRequest) ApiClient.getRequest("https://service.portal.example/Count.aspx", this)
         .params("Act", "DownSave")
         .params("SaveId", archiveId);
      if (!TextUtils.isEmpty(userId)) {
         request.params("UserId", userId);
      }
      request.execute(new EmptyCallback<>());
   }

   //第二步：参数读取完成，初始化UI
   private void initViews() {
      findViewById(IdResources.iv_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      coverView = findViewById(IdResources.iv_cover);
      titleView = findViewById(IdResources.tv_title);
      contentView = findViewById(IdResources.tv_content);
      progressButton = findViewById(IdResources.progress_bar);
      // Wraps layout_content so that loading, error and content states can be switched. Tapping
      // the error view calls fetchArchiveInfo again, which is the only retry path for the metadata
      // request.
      stateLayout = new StatusLayoutManager.Builder(findViewById(IdResources.layout_content))
         .setDefaultEmptyClickViewVisible(false)
         .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {
               super.onErrorChildClick(view);
               fetchArchiveInfo();
            }
         })
         .build();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode == 200) {
         // An empty grantResults array leaves this true, so onPermissionGranted runs in that case
         // as well.
         boolean allPermissionsGranted = true;
         for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
               allPermissionsGranted = false;
               break;
            }
         }
         if (allPermissionsGranted) {
            onPermissionGranted();
         } else {
            showErrorAndFinish(getString(StringResourceIds.emu_lib_error_no_permissions));
         }
      }
   }

   /**
    * Destination of the downloaded archive, or of the file extracted from it; it is also the path
    * checked for an existing download.
    */
   private String getRomFilePath() {
      return getCustomTexturePath(romName, marketPath, archiveId);
   }

   /**
    * Destination of the cover image, which is also stored in the database record as its image
    * path.
    */
   private String getSavePath() {
      return getTexturePath(romName, marketPath, archiveId);
   }

   private boolean handleExistingFile(String filePath, NetArchiveBean netArchiveBean) {
      File file = new File(filePath);
      // All three must hold: the file exists, it is non-empty, and the database has a record for
      // this id. Returning true hands the next step to the dialog, where confirm downloads again
      // and cancel finishes; false lets the caller start downloading at once.
      if (file.exists() && file.length() > 0 && GameDatabase.getInstance().getArchive(netArchiveBean.getId()) != null) {
         //显示确认弹窗
         DialogUtils.showCancelableResDialog(this, StringResourceIds.emu_lib_state_downloaded, new OnClickListener() {
               @Override
               public void onClick(View v) {
                  startDownload(netArchiveBean);
               }
            }, new OnClickListener() {
               @Override
               public void onClick(View v) {
                  finish();
               }
            }, false);
         return true;
      }
      return false;
   }

   private void updateUnzipProgress(float percent) {
      // unzipFile runs on the background executor, so the button update is posted to the UI
      // thread.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            progressButton.setTextAndProgress("解压中", percent);
         }
      });
   }

   /**
    * Also the retry action of the status layout's error view.
    */
   private void fetchArchiveInfo() {
      ((GetRequest) ((GetRequest) ApiClient.getRequest("https://service.portal.example/Get.aspx", this)
         .params("Act", "getSaveShare"))
         .params("Id", archiveId))
         .execute(new JsonCallback<BaseBean<NetArchiveBean>>() {
            @Override
            public void onStart(Request request) {
               super.onStart(request);
               stateLayout.showLoadingLayout();
            }

            @Override
            public void onError(Response progress) {
               super.onError(progress);
               stateLayout.showErrorLayout();
            }

            @Override
            public void onSuccess(Response response) {
               BaseBean<NetArchiveBean> netArchiveBeanBaseBean = (BaseBean<NetArchiveBean>) response.body();
               NetArchiveBean netArchiveBean = netArchiveBeanBaseBean.getData();
               // The id from the intent replaces the server's, so the saved record and the later
               // lookup in handleExistingFile use the same key.
               netArchiveBean.setId(archiveId);

               // This check comes before showSuccessLayout, so the loading layout stays behind the
               // info-error dialog, whose button finishes the activity.
               if (TextUtils.isEmpty(netArchiveBean.getFileLink())) {
                  showInfoError();
                  return;
               }

               //请求成功显示实际内容
               stateLayout.showSuccessLayout();
               //绑定信息
               bindArchiveInfo(netArchiveBean);

               String filePath = getRomFilePath();

               //如果存档文件存在并且非空的，则显示已下载
               if (handleExistingFile(filePath, netArchiveBean)) {
                  return;
               }

               //开始下载
               startDownload(netArchiveBean);
            }
         });
   }

   private void showDownloadError(NetArchiveBean netArchiveBean) {
      // Download callbacks can arrive after the user has left, so no dialog is shown once the
      // activity is finishing or destroyed.
      if (isFinishing() || isDestroyed()) {
         return;
      }
      DialogUtils.showCancelableResDialog(this, StringResourceIds.emu_lib_download_state_error, new OnClickListener() {
            @Override
            public void onClick(View v) {
               startDownload(netArchiveBean);
            }
         },
         new OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
         }, false);
   }

   private void showDownloadSuccess() {
      if (isFinishing() || isDestroyed()) {
         return;
      }
      DialogUtils.showCancelableResDialog(this, StringResourceIds.emu_lib_download_state_success, new OnClickListener() {
            @Override
            public void onClick(View v) {
               launchTargetActivity();
            }
         },
         new OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
         }, false);
   }

   /**
    * Writes the first non-directory entry whose destination can be created to destPath, deletes
    * the zip and returns true, without reading any later entries. Returns false when no entry is
    * written or an IOException occurs, and the zip is kept in that case.
    */
   private boolean unzipFile(File file, String destPath) {
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            progressButton.setProgress(0f);
         }
      });
      long archiveFileSize = ArchiveHelper.getFileSize(file.getAbsolutePath());
      // Entry names in the archive are decoded as GBK.
      try (ZipFile zipFile = new ZipFile(file, "GBK")) {
         Enumeration<ZipEntry> entries = zipFile.getEntries();
         while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (!entry.isDirectory()) {
               File destFile = new File(destPath);
               // The check looks at destPath's name, not the entry's, so a destination ending in
               // .txt skips every entry and the method returns false.
               if (destFile.getName().endsWith(".txt")) {
                  continue;
               }
               if (!ArchiveHelper.createOrReplaceFile(destFile)) {
                  continue;
               }
               long currentSize = 0;
               long lastUpdateTime = 0;
               // getSize is -1 when the entry does not record its size, and the archive file's
               // size is used instead. The Math.min clamp then keeps the percent at 100 or below
               // if more bytes are written than that; for example, 3000 KB written against a 2000
               // KB fallback gives 150, clamped to 100.
               long totalSize = entry.getSize() > 0 ? entry.getSize() : archiveFileSize;
               try (BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                  byte[] buff = new byte[1024];
                  int len = bufferedInputStream.read(buff);
                  while (len != -1) {
                     fileOutputStream.write(buff, 0, len);
                     currentSize += len;
                     // Progress is posted at most every 100 ms, plus once when the written size
                     // reaches the entry's uncompressed size. Because lastUpdateTime starts at 0,
                     // the first chunk always posts. Example: 512 KB written of a 2048 KB size
                     // gives 25.
                     if (System.currentTimeMillis() - lastUpdateTime >= 100 || currentSize == totalSize) {
                        lastUpdateTime = System.currentTimeMillis();
                        float percent = Math.min(100f, currentSize * 1.0f / totalSize * 100);
                        updateUnzipProgress(percent);
                     }
                     len = bufferedInputStream.read(buff);
                  }
               }
               //删除压缩包
               file.delete();
               return true;
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return false;
   }

   private void bindArchiveInfo(NetArchiveBean archiveBean) {
      // An empty cover URL hides the image view instead of leaving an empty slot.
      if (TextUtils.isEmpty(archiveBean.getCover())) {
         coverView.setVisibility(View.GONE);
      } else {
         coverView.setVisibility(View.VISIBLE);
         EmulatorSettingsManager.getImageLoader2().loadImage(archiveBean.getCover(), coverView);
      }
      titleView.setText(archiveBean.getName());
      contentView.setText(archiveBean.getContent());
   }

   private void downloadFile(String filePath, String savePath, NetArchiveBean netArchiveBean) {

      String url = netArchiveBean.getFileLink();
      String md5 = netArchiveBean.getMd5();
      // The link's suffix picks the mode. A .zip link is saved in filePath's directory under a
      // name that OkGo derives, because the name passed is null, and is extracted later; any other
      // link is saved directly under filePath's name.
      boolean isZip = url.endsWith(".zip");
      //准备下载
      File file = new File(filePath);
      FileCallback fileCallback = new FileCallback(file.getParent(), isZip ? null : file.getName()) {
         @Override
         public void onError(Response response) {
            super.onError(response);
            showDownloadError(netArchiveBean);
         }

         @Override
         public void onStart(Request request) {
            super.onStart(request);
            progressButton.setState(1);
         }

         @Override
         public void downloadProgress(Progress progress) {
            super.downloadProgress(progress);
            String title = "下载中";
            // fraction runs from 0 to 1; for example, 0.42 is shown as 42.
            float percent = progress.fraction * 100;
            progressButton.setTextAndProgress(title, percent);
         }


         //在后台线程中执行：如果是zip则先解压，然后保存到数据库
         private void saveRecord(boolean isZip, File file, String filePath,
                                 NetArchiveBean netArchiveBean, String imagePath) {
            // Read before unzipping because unzipFile deletes the zip, after which lastModified
            // would return 0.
            long fileTime = file.lastModified();
            if (isZip) {
               //解压
               if (!unzipFile(file, filePath)) {
                  runOnUiThread(() -> onDownloadError(netArchiveBean));
                  return;
               }
            }

            // This local shadows the activity field but holds the same value, copied into the bean
            // in fetchArchiveInfo.
            int archiveId = netArchiveBean.getId();
            String archiveName = netArchiveBean.getName();
            String archiveContent = netArchiveBean.getContent();
            String archiveTime = DateFormat.format("yyyy/MM/dd HH:mm", fileTime).toString();
            String archiveFileTime = netArchiveBean.getFileTime();
            DBNetArchiveBean dbArchiveBean = new DBNetArchiveBean(archiveId, archiveName, archiveContent, archiveTime, imagePath, filePath, archiveFileTime);
            // This record is what handleExistingFile looks up by id on the next visit.
            GameDatabase.getInstance().saveArchive(dbArchiveBean);
            // Views may only be touched on the UI thread, so completion is posted there.
            runOnUiThread(() -> onDownloadComplete());
         }

         private void onDownloadError(NetArchiveBean netArchiveBean) {
            AbsDownloadStateActivity.this.showDownloadError(netArchiveBean);
         }

         private void onDownloadComplete() {
            progressButton.setState(3);
            progressButton.setCurrentText("完成");
            AbsDownloadStateActivity.this.showDownloadSuccess();
         }

         @Override
         public void onSuccess(Response response) {
            countDownload();

            File resultFile = (File) response.body();
            // A missing file fails at once. The MD5 is compared, ignoring case, only when the
            // server supplied one. Either failure shows the retry dialog.
            if (!resultFile.exists()
               || (!TextUtils.isEmpty(netArchiveBean.getMd5())
               && !ArchiveHelper.getFileMd5(resultFile).equalsIgnoreCase(md5))) {
               showDownloadError(netArchiveBean);
               return;
            }

            // Extraction and the database write run off the main thread, and saveRecord posts its
            // result back with runOnUiThread.
            BackgroundExecutor.getInstance().execute(()
               -> saveRecord(isZip, resultFile, filePath, netArchiveBean, savePath)
            );
         }
      };
      //开启下载
      ((GetRequest) ApiClient.getRequest(url, this)
         .headers("Referer", "http://www.portal.example/"))
         .execute(fileCallback);
   }

   /**
    * The cover is fetched separately from the archive. Success is only logged, and onError is not
    * overridden, so a failed cover download changes nothing on screen.
    */
   private void downloadCover(String coverUrl, String coverPath) {
      //准备下载
      File file = new File(coverPath);
      FileCallback coverFileCallback = new FileCallback(file.getParent(), file.getName()) {
         @Override
         public void onSuccess(Response response) {
            File resultFile = (File) response.body();
            Logger.debugWithTag(TAG, "图片下载完成：" + resultFile.getAbsolutePath());
         }
      };
      //开启下载
      ((GetRequest) ApiClient.getRequest(coverUrl, this)
         .headers("Referer", "http://www.portal.example/"))
         .execute(coverFileCallback);
   }

   /**
    * When a cover URL is present but the save path is empty, this returns before the archive
    * download starts. An empty archive path shows the info-error dialog instead.
    */
   private void startDownload(NetArchiveBean netArchiveBean) {
      String filePath = getRomFilePath();
      String savePath = getSavePath();
      String coverUrl
         = netArchiveBean.getCover();
      if (!TextUtils.isEmpty(coverUrl)) {
         if (TextUtils.isEmpty(savePath)) {
            return;
         }
         downloadCover(coverUrl, savePath);
      }
      if (!TextUtils.isEmpty(filePath)) {
         downloadFile(filePath, savePath, netArchiveBean);
      } else {
         showInfoError();
      }
   }

   private void showInfoError() {
      if (isFinishing() || isDestroyed()) {
         return;
      }
      DialogUtils.showTipResWithListener(this, StringResourceIds.emu_lib_download_state_info_error, new OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }

   /**
    * The activity opened by launchTargetActivity after a successful download.
    */
   protected abstract Class getTargetActivityClass();

   /**
    * Subclasses can override this to change the set that checkStoragePermission checks and
    * requests.
    */
   protected String[] getPermissions() {
      return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
   }

   /**
    * Called once every permission from getPermissions is held, either right away or from
    * onRequestPermissionsResult.
    */
   protected void onPermissionGranted() {
      //第四步：获取网络资源信息
      fetchArchiveInfo();
   }

   protected void launchTargetActivity() {
      // Copies all extras of this activity's intent, then sets extraMarketAction to 0. CLEAR_TOP
      // reuses an instance of the target that is already in the task by clearing the activities
      // above it, and this activity finishes afterwards.
      Intent targetIntent = new Intent(this, getTargetActivityClass());
      targetIntent.putExtras(getIntent());
      targetIntent.putExtra("extraMarketAction", 0);
      targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(targetIntent);
      finish();
   }

   protected void showErrorAndFinish(CharSequence message) {
      ToastUtils.showToast(message);
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutResources.emu_lib_activity_download_state);

      //第一步：进入页面，读取参数
      readIntentExtras();

      //校验参数
      if (archiveId == -1 || TextUtils.isEmpty(marketPath)) {
         showInfoError();
         return;
      }

      //第二步：参数读取完成，初始化UI
      initViews();

      //第三步：判断存储权限
      checkStoragePermission();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Cancels requests tagged with this activity so that their callbacks stop after it is
      // destroyed.
      OkGo.getInstance().cancelTag(this);
   }
}
