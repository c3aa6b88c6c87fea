/*
 * Shows a list of photo folders in a full-screen popup below an anchor view. Opening slides the
 * list down and fades the backdrop in, and closing reverses both. The base popup's hooks find the
 * views, create the adapter and attach it to the list, and setFolders() then fills it. A folder
 * tap tells the delegate the new index if it differs from the stored one, records it and closes
 * the popup; a tap on the root layout also closes it. dismiss() holds off the real dismissal for
 * the 300 ms the exit animations run.
 */
package com.gardavex.gooddays.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.gardavex.gooddays.R;

import java.util.ArrayList;

public class PhotoFolderPopup extends cn.bingoogolapple.photopicker.pw.BGABasePopupWindow implements BGAOnRVItemClickListener {
    private RecyclerView folderList;
    private LinearLayout folderRoot;
    private cn.bingoogolapple.photopicker.pw.BGAPhotoFolderPw.Delegate listener;
    private PhotoFolderAdapter adapter;
    /**
     * Starts at 0, so a first tap on the first folder closes the popup without calling
     * onSelectedFolder().
     */
    private int selectedIndex;
    public PhotoFolderPopup(Activity activity, View anchorView, cn.bingoogolapple.photopicker.pw.BGAPhotoFolderPw.Delegate listener) {
        super(activity, R.layout.dialog_photo_folder, anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listener = listener;
    }

    @Override
    protected void initView() {
        folderRoot = this.getViewById(R.id.ll_photo_folder_root);
        folderList = this.getViewById(R.id.rv_photo_folder_content);
    }

    @Override
    protected void processLogic() {
        this.setAnimationStyle(android.R.style.Animation);
        this.folderList.setLayoutManager(new LinearLayoutManager(this.mActivity));
        this.folderList.setAdapter(this.adapter);
    }

    @Override
    protected void setListener() {
        this.folderRoot.setOnClickListener(this);
        // The adapter is created here, while processLogic() attaches it to the list, so processLogic() only gets a
        // non-null adapter if setListener() has already run.
        this.adapter = new PhotoFolderAdapter(this.folderList);
        this.adapter.setOnRVItemClickListener(this);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Must not be called before setListener() has created the adapter.
     */
    public void setFolders(ArrayList<cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel> folders) {
        this.adapter.setData(folders);
    }

    @Override
    public void dismiss() {
        ViewPropertyAnimatorCompat listAnimator = ViewCompat.animate(this.folderList);
        // Moving the list up by the whole window height slides it out past the top edge.
        listAnimator.translationY(-this.mWindowRootView.getHeight());
        listAnimator.setDuration(300L);
        listAnimator.start();
        ViewPropertyAnimatorCompat rootAnimator = ViewCompat.animate(this.folderRoot);
        // Alpha is first snapped to 1 with a zero-duration animation, so the fade-out always
        // starts from fully opaque.
        rootAnimator.alpha(1.0F);
        rootAnimator.setDuration(0L);
        rootAnimator.start();
        rootAnimator = ViewCompat.animate(this.folderRoot);
        rootAnimator.alpha(0.0F);
        rootAnimator.setDuration(300L);
        rootAnimator.start();
        if (this.listener != null) {
            // Lets the delegate run its own closing animation alongside this one.
            this.listener.executeDismissAnim();
        }

        // The real dismissal waits 300 ms, the same as the animation durations above, so the popup
        // stays on screen until they end.
        this.folderList.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoFolderPopup.super.dismiss();
            }
        }, 300L);
    }

    public void showAnchored() {
        // From API 24 the popup is placed at an explicit y just below the anchor. For example, an
        // anchor at window y 200 with height 120 gives offsetY 320.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            this.mAnchorView.getLocationInWindow(location);
            int offsetY = location[1] + this.mAnchorView.getHeight();
            // Only above API 24 is the height cut to the space left below the anchor. For example,
            // a screen height of 2000 minus 320 gives 1680.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                this.setHeight(BGAPhotoPickerUtil.getScreenHeight() - offsetY);
            }

            this.showAtLocation(this.mAnchorView, Gravity.NO_GRAVITY, 0, offsetY);
        } else {
            this.showAsDropDown(this.mAnchorView);
        }

        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.folderList);
        // The list is snapped above the window with no duration and then slid back to 0 over 300
        // ms, while the root fades from 0 to 1 over the same time.
        animator.translationY(-this.mWindowRootView.getHeight());
        animator.setDuration(0L);
        animator.start();
        animator = ViewCompat.animate(this.folderList);
        animator.translationY(0.0F);
        animator.setDuration(300L);
        animator.start();
        animator = ViewCompat.animate(this.folderRoot);
        animator.alpha(0.0F);
        animator.setDuration(0L);
        animator.start();
        animator = ViewCompat.animate(this.folderRoot);
        animator.alpha(1.0F);
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_photo_folder_root) {
            this.dismiss();
        }

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // The delegate is told only when the index changes; selectedIndex is updated and dismiss()
        // runs on every tap.
        if (this.listener != null && this.selectedIndex != position) {
            this.listener.onSelectedFolder(position);
        }

        this.selectedIndex = position;
        this.dismiss();
    }

    private class PhotoFolderAdapter extends BGARecyclerViewAdapter<cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel> {
        private int itemSize;

        public PhotoFolderAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.bga_pp_item_photo_folder);
            // Starting with an empty list lets the adapter report zero items until setFolders() is
            // called.
            this.mData = new ArrayList<>();
            // The thumbnail size is a tenth of what BGAPhotoPickerUtil.getScreenWidth() returns.
            this.itemSize = BGAPhotoPickerUtil.getScreenWidth() / 10;
        }

        @Override
        protected void fillData(cn.bingoogolapple.baseadapter.BGAViewHolderHelper helper, int position, cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel folder) {
            // Name, count and cover come from the folder model; the cover is loaded at itemSize
            // with a light placeholder image.
            helper.setText(R.id.tv_item_photo_folder_name, folder.name);
            helper.setText(R.id.tv_item_photo_folder_count, String.valueOf(folder.getCount()));
            cn.bingoogolapple.photopicker.imageloader.BGAImage.display(helper.getImageView(R.id.iv_item_photo_folder_photo), R.mipmap.bga_pp_ic_holder_light, folder.coverPath, this.itemSize);
        }
    }
}
