/*
 * Describes one video category by name, item count and thumb string, mapped from the JSON keys
 * name, count and thumb. It is parceled as name, count and thumb in that order. equals and
 * hashCode use all three fields, though only name and count have getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCategory implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;
    @SerializedName("thumb")
    private String thumb;

    public VideoCategory(String name, int count, String thumb) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        this.name = name;
        this.count = count;
        this.thumb = thumb;
    }


    public int getCount() {
        return this.count;
    }


    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "VideoCategory(name=" + this.name + ", count=" + this.count + ", thumb=" + this.thumb + ")";
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds name, count and thumb as h*31 + next, with a null string counting as 0. For
        // example, name "a" (97), count 2 and thumb "b" (98) give (97*31+2)*31+98 = 3009*31+98 =
        // 93377.
        int hashCode = ((this.name != null ? this.name.hashCode() : 0) * 31) + (this.count);
        int i2 = hashCode * 31;
        if (this.thumb != null) {
            i = this.thumb.hashCode();
        }
        return i2 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VideoCategory) {
            VideoCategory videoCategory = (VideoCategory) obj;
            // The strings are compared with the null-tolerant Intrinsics.areEqual, and the int
            // count with plain ==.
            if (Intrinsics.areEqual(this.name, videoCategory.name) &&
                    (this.count) == (videoCategory.count) &&
                    Intrinsics.areEqual(this.thumb, videoCategory.thumb)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
        parcel.writeString(this.thumb);
    }


    public static final Creator CREATOR = new VideoCategoryCreator();


    public static final class VideoCategoryCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The arguments follow the write order name, count, thumb. Both strings share a type,
            // so swapping the two reads would silently exchange name and thumb instead of failing.
            return new VideoCategory(parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new VideoCategory[i];
        }
    }
}
