/*
 * Luban's compression callback (top.zibin.luban, not served by Maven Central), as the app's callers
 * implement it. All three are called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
