package com.gardavex.gooddays.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.g.l.d0;
import b.g.l.h0;

import c.a.a.k;
import c.a.a.m;

import cn.bingoogolapple.photopicker.util.e_2;

import com.gardavex.gooddays.R;

import java.util.ArrayList;

/**
 * Folder picker popup. It slides the list in from above and fades the root in, and it reverses
 * both on dismiss.
 */
public class PhotoFolderPopup extends c.a.b.l.a_2 implements k {
    private RecyclerView folderList;
    private LinearLayout folderRoot;
    private c.a.b.l.b_2.b_3 listener;
    private PhotoFolderAdapter adapter;
    private int selectedIndex;
    public PhotoFolderPopup(Activity activity, View anchorView, c.a.b.l.b_2.b_3 listener) {
        // -1, -1 is MATCH_PARENT for both width and height.
        super(activity, R.layout.dialog_photo_folder, anchorView, -1, -1);
        this.listener = listener;
    }

    @Override
    protected void a() {
        folderRoot = (LinearLayout)this.a(R.id.ll_photo_folder_root);
        folderList = (RecyclerView)this.a(R.id.rv_photo_folder_content);
    }

    @Override
    protected void b() {
        this.setAnimationStyle(android.R.style.Animation);
        this.folderList.setLayoutManager(new LinearLayoutManager(this.b_4));
        this.folderList.setAdapter(this.adapter);
    }

    @Override
    protected void c() {
        this.folderRoot.setOnClickListener(this);
        // The adapter is created here, while b() attaches it to the list, so b() only gets a
        // non-null adapter if c() has already run.
        this.adapter = new PhotoFolderAdapter(this.folderList);
        this.adapter.a(this);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Must not be called before c() has created the adapter.
     */
    public void setFolders(ArrayList<c.a.b.k.a_2> folders) {
        this.adapter.a(folders);
    }

    @Override
    public void dismiss() {
        // Moves the list up by the popup's height over 300 ms while the root fades from 1 to 0.
        h0 listAnimator = d0.a(this.folderList);
        listAnimator.c((float)(-this.c_4.getHeight()));
        listAnimator.a(300L);
        listAnimator.c();
        h0 rootAnimator = d0.a(this.folderRoot);
        rootAnimator.a(1.0F);
        rootAnimator.a(0L);
        rootAnimator.c();
        rootAnimator = d0.a(this.folderRoot);
        rootAnimator.a(0.0F);
        rootAnimator.a(300L);
        rootAnimator.c();
        // The listener hears about the dismiss right away, before the popup actually closes.
        if (this.listener != null) {
            this.listener.a();
        }

        // The real dismiss waits the same 300 ms as the exit animation so it can finish. Calling
        // dismiss() again within that window starts it over and queues a second close.
        this.folderList.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoFolderPopup.super.dismiss();
            }
        }, 300L);
    }

    public void showAnchored() {
        // On API 24 and up the popup is placed just under the anchor at offsetY = anchor top +
        // anchor height. On API 25 and up its height is also trimmed to the space left below the
        // anchor. For example, anchor top 200 and height 100 give offsetY 300.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            this.d.getLocationInWindow(location);
            int offsetY = location[1] + this.d.getHeight();
            if (Build.VERSION.SDK_INT > 24) {
                this.setHeight(e_2.a() - offsetY);
            }

            this.showAtLocation(this.d, 0, 0, offsetY);
        } else {
            this.showAsDropDown(this.d);
        }

        // Jumps the list to one popup height above, then slides it to 0 over 300 ms, while the
        // root fades from 0 to 1.
        h0 animator = d0.a(this.folderList);
        animator.c((float)(-this.c_4.getHeight()));
        animator.a(0L);
        animator.c();
        animator = d0.a(this.folderList);
        animator.c(0.0F);
        animator.a(300L);
        animator.c();
        animator = d0.a(this.folderRoot);
        animator.a(0.0F);
        animator.a(0L);
        animator.c();
        animator = d0.a(this.folderRoot);
        animator.a(1.0F);
        animator.a(300L);
        animator.c();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_photo_folder_root) {
            this.dismiss();
        }

    }

    @Override
    public void a(ViewGroup parent, View view, int position) {
        // The listener fires only when the selection actually changes, and tapping the current
        // folder just closes the popup.
        if (this.listener != null && this.selectedIndex != position) {
            this.listener.a(position);
        }

        this.selectedIndex = position;
        this.dismiss();
    }

    private class PhotoFolderAdapter extends m<c.a.b.k.a_2> {
        private int itemSize;

        public PhotoFolderAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.bga_pp_item_photo_folder);
            this.f = new ArrayList<>();
            // The thumbnail size is a tenth of what e_2.b() returns.
            this.itemSize = e_2.b() / 10;
        }

        @Override
        protected void a(c.a.a.o helper, int position, c.a.b.k.a_2 folder) {
            helper.a(R.id.tv_item_photo_folder_name, folder.a);
            helper.a(R.id.tv_item_photo_folder_count, String.valueOf(folder.a()));
            c.a.b.j.b_2.a(helper.a(R.id.iv_item_photo_folder_photo), R.mipmap.bga_pp_ic_holder_light, folder.b, this.itemSize);
        }
    }
}
