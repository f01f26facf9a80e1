/*
 * Wraps one image address so it can travel in an Intent or Bundle as a Parcelable. The parcel
 * holds only this string.
 */
package com.belbevik.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of the image viewer ("/common/gallery"). */
public class GalleryImage implements Parcelable {

    private final String image;

    public GalleryImage(String image) {
        this.image = image;
    }

    protected GalleryImage(Parcel in) {
        // Reads back what writeToParcel wrote; a null address survives the round trip.
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
