/*
 * Small working replacement for the BGA photo picker's popup-window base
 * (cn.bingoogolapple.photopicker.pw, not served by Maven Central), written from its one user,
 * dialog/PhotoFolderPopup: it inflates the layout as the window's content, makes the window focusable
 * and dismissible by an outside touch, then calls initView(), setListener() and processLogic() in
 * that order. Clicks on views the subclass registers come to onClick.
 */
package cn.bingoogolapple.photopicker.pw;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BGABasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Activity mActivity;
    protected View mWindowRootView;
    protected View mAnchorView;

    public BGABasePopupWindow(Activity activity, int layoutId, View anchorView, int width, int height) {
        super(LayoutInflater.from(activity).inflate(layoutId, null), width, height, true);
        mActivity = activity;
        mWindowRootView = getContentView();
        mAnchorView = anchorView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        initView();
        setListener();
        processLogic();
    }

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void processLogic();

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        return (VT) mWindowRootView.findViewById(id);
    }
}
