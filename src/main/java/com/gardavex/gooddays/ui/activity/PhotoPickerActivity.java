/*
 * A photo picker. The Builder writes the preselected paths and the multi-select flag into the
 * launch Intent; initViews reads them back, queries MediaStore once into folders and shows folder
 * 0. Picking a folder in the popup swaps the grid's data through onSelectedFolder. A tap either
 * returns one path at once or toggles it in selectedPaths, which the adapter reads to dim marked
 * cells. returnPaths sends the result under the same key that getSelectedPaths reads.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.dialog.PhotoFolderPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.imageloader.BGAImage;
import cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel;
import cn.bingoogolapple.photopicker.pw.BGAPhotoFolderPw;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

/**
 * Lists the device's images (MediaStore) by folder, the folders in PhotoFolderPopup, and returns
 * the picked files' paths with RESULT_OK: one tap returns that photo, or with multi-select on,
 * taps mark photos and the submit button returns them.
 */
public class PhotoPickerActivity extends BaseActivity implements BGAPhotoFolderPw.Delegate, BGAOnRVItemClickListener {
    /**
     * One key serves both the launch extra and the result extra.
     */
    private static final String EXTRA_SELECTED_PATHS = "selectedPaths";
    private static final String EXTRA_MULTI_SELECT = "multiSelect";

    /**
     * Index 0 is the all-photos folder; the popup and onSelectedFolder address this list by
     * position.
     */
    private final ArrayList<BGAPhotoFolderModel> folders = new ArrayList<>();
    /**
     * The current marks; the adapter reads this list on every bind, so each change needs a notify
     * to show.
     */
    private ArrayList<String> selectedPaths;
    private boolean multiSelect;
    private TextView titleText;
    private PhotoAdapter adapter;

    /**
     * Reads the Intent that returnPaths sets as the result; returns null when the extra is absent.
     */
    public static List<String> getSelectedPaths(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
    }

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, PhotoPickerActivity.class);
        }

        /** Paths shown as already marked; null for none. */
        public Builder setSelectedPaths(ArrayList<String> paths) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths);
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        setContentView(layoutInflater.inflate(R.layout.activity_photo_picker, null));
    }

    @Override
    protected void initViews() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        // A missing extra becomes an empty list, so toggling and submitting work on a real list.
        selectedPaths = paths != null ? paths : new ArrayList<>();
        multiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
        titleText = findViewById(R.id.tv_photo_picker_title);
        TextView submit = findViewById(R.id.tv_photo_picker_submit);
        submit.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        // Submit returns the live selectedPaths list as it is marked at tap time.
        submit.setOnClickListener(v -> returnPaths(selectedPaths));
        RecyclerView photoList = findViewById(R.id.rv_photo_picker_content);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter(photoList);
        adapter.setOnRVItemClickListener(this);
        photoList.setAdapter(adapter);
        // Folders must be loaded before the popup receives them and before onSelectedFolder(0)
        // reads index 0; index 0 exists even when the query finds no images.
        loadFolders();
        PhotoFolderPopup folderPopup = new PhotoFolderPopup(this, findViewById(R.id.rl_photo_picker_bar), this);
        folderPopup.setFolders(folders);
        titleText.setOnClickListener(v -> folderPopup.showAnchored());
        onSelectedFolder(0);
    }

    /** Folder 0 holds every image, newest first; then one folder per MediaStore bucket. */
    private void loadFolders() {
        BGAPhotoFolderModel all = new BGAPhotoFolderModel(getString(R.string.photo_picker_all_photos), null);
        folders.add(all);
        Map<String, BGAPhotoFolderModel> buckets = new HashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // With DATE_ADDED descending, every folder receives its photos newest first.
        // Try-with-resources closes the cursor, and a null cursor leaves only the empty all-photos
        // folder.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // The first row, which is the newest image, becomes the cover of the all-photos
                // folder.
                if (all.coverPath == null) {
                    all.coverPath = path;
                }
                all.addLastPhoto(path);
                // Folders are added in order of first sighting. For example, rows in buckets A, B,
                // A give folders [all, A, B], with A holding two photos and using its newest as
                // the cover.
                BGAPhotoFolderModel folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new BGAPhotoFolderModel(bucket, path);
                    buckets.put(bucket, folder);
                    folders.add(folder);
                }
                folder.addLastPhoto(path);
            }
        }
    }

    @Override
    public void onSelectedFolder(int position) {
        BGAPhotoFolderModel folder = folders.get(position);
        titleText.setText(folder.name);
        adapter.setData(folder.getPhotos());
    }

    @Override
    public void executeDismissAnim() {
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        String path = adapter.getPath(position);
        // In single mode, the first tap finishes the screen with that one path.
        if (!multiSelect) {
            returnPaths(new ArrayList<>(Collections.singletonList(path)));
            return;
        }
        // remove returns false when the path was not marked, so the tap adds it; a second tap on
        // the same photo removes it.
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        // Rebinds only that cell, so fillData re-reads the mark and sets its alpha.
        adapter.notifyItemChanged(position);
    }

    private void returnPaths(ArrayList<String> paths) {
        // RESULT_OK is set only here; leaving with back gives the caller the default canceled
        // result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths));
        finish();
    }

    private class PhotoAdapter extends BGARecyclerViewAdapter<String> {
        /**
         * Images are decoded for a cell one third of the screen width, matching the three-column
         * grid.
         */
        private final int itemSize = BGAPhotoPickerUtil.getScreenWidth() / 3;

        PhotoAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_photo_picker_photo);
        }

        String getPath(int position) {
            return mData.get(position);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, String path) {
            ImageView photo = helper.getImageView(R.id.iv_item_photo_picker_photo);
            BGAImage.display(photo, R.mipmap.bga_pp_ic_holder_light, path, itemSize);
            // Marked photos are dimmed.
            photo.setAlpha(selectedPaths.contains(path) ? 0.5F : 1F);
        }
    }
}
