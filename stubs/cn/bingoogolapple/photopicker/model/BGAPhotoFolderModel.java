/*
 * Replacement for the BGA photo picker's folder model (cn.bingoogolapple.photopicker.model, not
 * served by Maven Central): a folder name, the path of its cover photo and its photos.
 */
package cn.bingoogolapple.photopicker.model;

import java.util.ArrayList;

public class BGAPhotoFolderModel {
    public String name;
    public String coverPath;
    private final ArrayList<String> photos = new ArrayList<>();

    public BGAPhotoFolderModel(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public void addLastPhoto(String photoPath) {
        photos.add(photoPath);
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public int getCount() {
        return photos.size();
    }
}
