/*
 * Small working replacement for Android-Image-Cropper's CropImage entry point
 * (com.theartofdev.edmodo.cropper, not served by Maven Central), written from the app's callers:
 * CropImage.activity(uri) builder -> CropImageActivity, and getActivityResult(Intent) for the
 * result (request code 203, error result code 204).
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result the crop activity returned, or null when the intent carries none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    /** Options of one crop, handed to CropImageActivity. */
    public static final class ActivityBuilder {
        private final Uri source;
        private final Options options = new Options();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.aspectRatioX = aspectRatioX;
            options.aspectRatioY = aspectRatioY;
            options.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            options.outputCompressQuality = quality;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            options.cropShape = cropShape;
            return this;
        }

        public Intent getIntent(Context context) {
            return getIntent(context, CropImageActivity.class);
        }

        public Intent getIntent(Context context, Class<?> cls) {
            // Unlike the library, this stub does not check the options before building the intent.
            // The library validates them in getIntent and throws IllegalArgumentException on a bad
            // value, such as a non-positive aspect ratio.
            Intent intent = new Intent(context, cls);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            return intent;
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Activity activity, Class<?> cls) {
            activity.startActivityForResult(getIntent(activity, cls), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** What a crop asks for: the ratio, whether it is fixed, the JPEG quality and the shape. */
    static final class Options implements Parcelable {
        int aspectRatioX = 1;
        int aspectRatioY = 1;
        boolean fixAspectRatio;
        int outputCompressQuality = 90;
        CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;

        Options() {
        }

        private Options(Parcel in) {
            aspectRatioX = in.readInt();
            aspectRatioY = in.readInt();
            fixAspectRatio = in.readInt() != 0;
            outputCompressQuality = in.readInt();
            cropShape = CropImageView.CropShape.values()[in.readInt()];
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(aspectRatioX);
            dest.writeInt(aspectRatioY);
            dest.writeInt(fixAspectRatio ? 1 : 0);
            dest.writeInt(outputCompressQuality);
            dest.writeInt(cropShape.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                return new Options(in);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }

    /** The crop result carried back in the result intent. */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {
        ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the output Uri and the error are carried in this stub. The library's result
            // also carries the original Uri, the crop points and rectangle, the rotation and the
            // sample size.
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
