// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3.datatype;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.listener.UploadBatchListener;

/**
 * An uploaded file: a copy in the store's "files" folder, reached by a file:// URL.
 */
public class BmobFile {
    private final String url;

    private BmobFile(String url) {
        this.url = url;
    }

    /** Copies each path into the store, reporting progress, then one URL per file. */
    public static void uploadBatch(String[] paths, final UploadBatchListener listener) {
        final List<BmobFile> files = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        final int total = paths.length;
        for (int i = 0; i < total; i++) {
            final String path = paths[i];
            File src = new File(path);
            File dst = new File(new File(BmobStore.dir(), "files"), System.nanoTime() + "_" + src.getName());
            if (!BmobStore.copy(src, dst)) {
                BmobStore.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(9016, "file not found: " + path);
                    }
                });
                return;
            }
            String url = Uri.fromFile(dst).toString();
            files.add(new BmobFile(url));
            urls.add(url);
            final int index = i + 1;
            BmobStore.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(index, 100, total, index * 100 / total);
                }
            });
        }
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(files, urls);
            }
        });
    }
}
