/*
 * Checks the photo picker from start to result under Robolectric. Two images go into two gallery
 * buckets through the fake media store, and the picker starts in single-select mode. The test then
 * switches folders through the title's popup and taps a photo. The grid count follows the chosen
 * folder, and the tap finishes the picker with RESULT_OK and the tapped file's path as its only
 * selected path.
 */
package com.gardavex.gooddays.photos;

import static com.gardavex.gooddays.photos.PhotosTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.activity.PhotoPickerActivity;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo picker lists the gallery by folder (PhotoFolderPopup) and returns the tapped photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    @Test
    public void foldersSplitTheGallery_aTapReturnsThatPhotosPath() throws Exception {
        // Must run before galleryImage, whose inserts reach the fake provider this registers for
        // the media authority.
        setUpGallery();
        File beach = galleryImage("Camera", "beach.png", 20, 20);
        galleryImage("Screenshots", "shot.png", 20, 20);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                new PhotoPickerActivity.Builder(app()).setMultiSelect(false).build()).setup().get();
        TextView title = picker.findViewById(R.id.tv_photo_picker_title);
        RecyclerView grid = picker.findViewById(R.id.rv_photo_picker_content);
        assertEquals(app().getString(R.string.photo_picker_all_photos), title.getText().toString());
        // Before any folder is chosen, both images from both buckets are listed.
        assertEquals(2, grid.getAdapter().getItemCount());

        title.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        RecyclerView folders = popup.getContentView().findViewById(R.id.rv_photo_folder_content);
        // The popup's list has no size until it is measured and laid out; without that it has no
        // children and getChildAt returns null.
        layOut(folders);
        // All photos, then the buckets newest first.
        assertEquals(3, folders.getAdapter().getItemCount());
        // Screenshots was inserted last, so it sits at position 1, after All photos, and Camera
        // sits at 2.
        folders.getChildAt(2).performClick();
        assertEquals("Camera", title.getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());

        layOut(grid);
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(beach.getPath()), PhotoPickerActivity.getSelectedPaths(shadowOf(picker).getResultIntent()));
    }
}
