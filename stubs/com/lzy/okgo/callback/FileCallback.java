// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves the response body as destFileDir/destFileName (the name defaults to the URL's last path
 * segment) and reports the download's progress on the main thread; the delivered body is the file.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            java.util.List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        float reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) done / total : 0;
                if (progress.fraction - reported >= 0.01f || progress.fraction >= 1f) {
                    reported = progress.fraction;
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
                }
            }
        }
        return file;
    }
}
