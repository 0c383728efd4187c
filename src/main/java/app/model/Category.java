/*
 * Represents one named entry with an integer count inside a MediaBundle's category list. Gson
 * fills it from JSON, and as a Parcelable it is written and read as name, then count.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Category implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;

    public Category(String name, int count) {
        // Only the name is null-checked; count accepts any int, including zero and negative
        // values.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public String toString() {
        return "Category(name=" + this.name + ", count=" + this.count + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Category) {
            Category category = (Category) obj;
            if (Intrinsics.areEqual(this.name, category.name) && this.count == category.count) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, name "a" (hash 97) with count 3 gives 97*31+3 = 3010. A null name counts as
        // 0, which can only happen when fields are set without this constructor.
        return ((this.name != null ? this.name.hashCode() : 0) * 31) + this.count;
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
    }


    public static final Creator CREATOR = new CategoryCreator();


    public static final class CategoryCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads name before count, mirroring writeToParcel. A null string read here makes the
            // constructor throw.
            return new Category(parcel.readString(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int i) {
            return new Category[i];
        }
    }
}
