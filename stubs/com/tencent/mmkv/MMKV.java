// Stand-in for Tencent MMKV. The served com.tencent:mmkv needs its native library, built for Android devices
// only; nothing in the app reads or writes through MMKV, so initialising only makes the root folder.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    public static String initialize(Context context) {
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", null);
    }

    public static String initialize(String rootDir, LibLoader loader) {
        new File(rootDir).mkdirs();
        return rootDir;
    }
}
