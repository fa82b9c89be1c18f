package com.valvotra.nuanxindjkb.utils;

/**
 * Robolectric's application in place of MyApplication: the host leaves nativeLibraryDir unset,
 * which Fresco's SoLoader reads.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }
}
