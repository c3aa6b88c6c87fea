/*
 * Holder of the BGA photo picker's folder-popup callback (cn.bingoogolapple.photopicker.pw, not
 * served by Maven Central). The popup itself is the app's dialog/PhotoFolderPopup; only its
 * Delegate type is needed, as PhotoFolderPopup calls it.
 */
package cn.bingoogolapple.photopicker.pw;

public final class BGAPhotoFolderPw {
    private BGAPhotoFolderPw() {
    }

    public interface Delegate {
        /** A folder other than the selected one was tapped. */
        void onSelectedFolder(int position);

        /** The popup starts closing (its exit animation runs now). */
        void executeDismissAnim();
    }
}
