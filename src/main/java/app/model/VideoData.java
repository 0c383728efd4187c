/*
 * Carries the video section of AppData: a url, an extension, an extensionThumb string and a list
 * of VideoCategory entries, read from the JSON keys of the same names. Parceling writes the three
 * strings, then the list as a count followed by each VideoCategory inline. VideoDataCreator reads
 * them back in that order and rebuilds the list by calling VideoCategory.CREATOR count times.
 * AppData writes and reads this block last, after its four MediaBundles.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VideoData implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("extension")
    private String extension;
    @SerializedName("extensionThumb")
    private String extensionThumb;
    @SerializedName("category")
    private List<VideoCategory> category;

    /**
     * All four arguments must be non-null. The list reference is kept as given, so a caller's
     * later changes to it show through getCategory and change equals and hashCode.
     */
    public VideoData(String url, String extension, String extensionThumb, List<VideoCategory> category) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(extension, "extension");
        Intrinsics.checkNotNullParameter(extensionThumb, "extensionThumb");
        Intrinsics.checkNotNullParameter(category, "category");
        this.url = url;
        this.extension = extension;
        this.extensionThumb = extensionThumb;
        this.category = category;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtension() {
        return this.extension;
    }

    public List<VideoCategory> getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        return "VideoDataClass(url=" + this.url + ", extension=" + this.extension + ", extensionThumb=" + this.extensionThumb + ", category=" + this.category + ")";
    }

    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = ((this.url != null ? this.url.hashCode() : 0) * 31) + (this.extension != null ? this.extension.hashCode() : 0);
        // Each string adds its hash, or 0 when null, folded as h*31 + next; the list hash is added
        // last after one more multiplication by 31.
        hashCode = (hashCode * 31) + (this.extensionThumb != null ? this.extensionThumb.hashCode() : 0);
        int i2 = hashCode * 31;
        if (this.category != null) {
            i = this.category.hashCode();
        }
        return i2 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VideoData) {
                VideoData videoData = (VideoData) obj;
                // The list check delegates to List.equals, so two different list objects with
                // equal VideoCategory values in the same order compare as equal.
                if (Intrinsics.areEqual(this.url, videoData.url) && Intrinsics.areEqual(this.extension, videoData.extension) &&
                        Intrinsics.areEqual(this.extensionThumb, videoData.extensionThumb) &&
                        Intrinsics.areEqual(this.category, videoData.category)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.url);
        parcel.writeString(this.extension);
        parcel.writeString(this.extensionThumb);
        List<VideoCategory> list = this.category;
        // Writing the count first is what lets the reader size its loop; an empty list writes only
        // 0.
        parcel.writeInt(list.size());
        for (VideoCategory entry : list) {
            entry.writeToParcel(parcel, 0);
        }
    }


    public static final Creator CREATOR = new VideoDataCreator();


    public static final class VideoDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String url = parcel.readString();
            String extension = parcel.readString();
            String extensionThumb = parcel.readString();
            // A count of 0 gives an empty list. A negative count makes new ArrayList throw
            // IllegalArgumentException before any entry is read.
            int readInt = parcel.readInt();
            List<VideoCategory> arrayList = new ArrayList<>(readInt);
            // Each pass consumes exactly one VideoCategory's name, count and thumb, leaving the
            // parcel positioned for the next entry.
            while (readInt != 0) {
                arrayList.add((VideoCategory) VideoCategory.CREATOR.createFromParcel(parcel));
                readInt--;
            }
            return new VideoData(url, extension, extensionThumb, arrayList);
        }

        @Override
        public final Object[] newArray(int i) {
            return new VideoData[i];
        }
    }
}
