/*
 * Groups a url and an extension string with a list of Category entries, deserialized from the JSON
 * keys url, extension and category. In a parcel the list is stored as a count followed by each
 * Category written inline. MediaBundleCreator rebuilds the list by reading that count and calling
 * Category.CREATOR that many times. Equality and hashing cover all three fields, and the list is
 * compared element by element through List.equals.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaBundle implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("extension")
    private String extension;
    @SerializedName("category")
    private List<Category> category;

    /**
     * The list reference is stored as given, not copied, so a caller's later changes to it show
     * through getCategory and change equals and hashCode.
     */
    public MediaBundle(String url, String extension, List<Category> category) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(extension, "extension");
        Intrinsics.checkNotNullParameter(category, "category");
        this.url = url;
        this.extension = extension;
        this.category = category;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtension() {
        return this.extension;
    }

    public List<Category> getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        return "DataClass(url=" + this.url + ", extension=" + this.extension + ", category=" + this.category + ")";
    }

    @Override
    public int hashCode() {
        int i = 0;
        // For example, a null url and a null extension give 0*31+0 = 0. An empty category list
        // then adds the List hash of 1, so the result is 0*31+1 = 1.
        int hashCode = ((this.url != null ? this.url.hashCode() : 0) * 31) + (this.extension != null ? this.extension.hashCode() : 0);
        int i2 = hashCode * 31;
        if (this.category != null) {
            i = this.category.hashCode();
        }
        return i2 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaBundle) {
                MediaBundle mediaBundle = (MediaBundle) obj;
                if (Intrinsics.areEqual(this.url, mediaBundle.url) &&
                        Intrinsics.areEqual(this.extension, mediaBundle.extension) &&
                        Intrinsics.areEqual(this.category, mediaBundle.category)) {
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
        List<Category> list = this.category;
        // The size goes first so the reader knows how many Category records follow; an empty list
        // writes only the 0.
        parcel.writeInt(list.size());
        for (Category entry : list) {
            entry.writeToParcel(parcel, 0);
        }
    }


    public static final Creator CREATOR = new MediaBundleCreator();


    public static final class MediaBundleCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String url = parcel.readString();
            String extension = parcel.readString();
            // A count of 0 skips the loop and yields an empty list. A negative count makes the
            // ArrayList constructor throw IllegalArgumentException before any entry is read.
            int readInt = parcel.readInt();
            List<Category> arrayList = new ArrayList<>(readInt);
            // Counts down to zero, calling Category.CREATOR once per stored entry. The parcel
            // position then ends right after the last Category, which is where the next field of
            // an enclosing AppData begins.
            while (readInt != 0) {
                arrayList.add((Category) Category.CREATOR.createFromParcel(parcel));
                readInt--;
            }
            return new MediaBundle(url, extension, arrayList);
        }

        @Override
        public final Object[] newArray(int i) {
            return new MediaBundle[i];
        }
    }
}
