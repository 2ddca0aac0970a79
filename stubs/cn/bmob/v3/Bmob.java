// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class Bmob {
    /** Opens the store in the folder "bmob" of the app's files folder; appId is not checked. */
    public static void initialize(Context context, String appId) {
        BmobStore.dir = new File(context.getFilesDir(), "bmob");
        BmobStore.handler = new Handler(Looper.getMainLooper());
    }
}
