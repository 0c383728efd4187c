/*
 * Holds the JSON document that AppDataApi fetches: a base URL, an update version and message, an
 * ads flag, four MediaBundle groups and one VideoData. Gson maps the JSON keys through
 * SerializedName, and the object travels between Android components as a Parcelable. The
 * constructor rejects null arguments, and equals and hashCode cover every field. writeToParcel and
 * AppDataCreator are a matched pair that must keep the same field order, and the nested objects
 * are written inline by their own writeToParcel and read back by their own CREATORs.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AppData implements Parcelable {
    @SerializedName("baseUrl")
    private String baseUrl;
    @SerializedName("updatedVersion")
    private String updatedVersion;
    @SerializedName("updateMessage")
    private String updateMessage;
    /**
     * The JSON key "isAdsShow" maps to this field, and toString prints the value under that same
     * key.
     */
    @SerializedName("isAdsShow")
    private boolean adsShown;
    @SerializedName("gifData")
    private MediaBundle gifData;
    @SerializedName("imageData")
    private MediaBundle imageData;
    @SerializedName("wallpaperData")
    private MediaBundle wallpaperData;
    @SerializedName("quotesData")
    private MediaBundle quotesData;
    @SerializedName("videoData")
    private VideoData videoData;


    /**
     * Every argument except adsShown is null-checked under its own name before any field is set.
     */
    public AppData(String baseUrl, String updatedVersion, String updateMessage, boolean adsShown, MediaBundle gifData, MediaBundle imageData, MediaBundle wallpaperData, MediaBundle quotesData, VideoData videoData) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(updatedVersion, "updatedVersion");
        Intrinsics.checkNotNullParameter(updateMessage, "updateMessage");
        Intrinsics.checkNotNullParameter(gifData, "gifData");
        Intrinsics.checkNotNullParameter(imageData, "imageData");
        Intrinsics.checkNotNullParameter(wallpaperData, "wallpaperData");
        Intrinsics.checkNotNullParameter(quotesData, "quotesData");
        Intrinsics.checkNotNullParameter(videoData, "videoData");
        this.baseUrl = baseUrl;
        this.updatedVersion = updatedVersion;
        this.updateMessage = updateMessage;
        this.adsShown = adsShown;
        this.gifData = gifData;
        this.imageData = imageData;
        this.wallpaperData = wallpaperData;
        this.quotesData = quotesData;
        this.videoData = videoData;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUpdatedVersion() {
        return updatedVersion;
    }

    public MediaBundle getGifData() {
        return gifData;
    }



    public MediaBundle getImageData() {
        return imageData;
    }



    public MediaBundle getWallpaperData() {
        return wallpaperData;
    }


    public MediaBundle getQuotesData() {
        return quotesData;
    }

    public VideoData getVideoData() {
        return videoData;
    }


    @Override
    public String toString() {
        return "AppData(baseUrl=" + baseUrl + ", updatedVersion=" + updatedVersion + ", updateMessage=" + updateMessage + ", isAdsShow=" + adsShown + ", gifData=" + gifData + ", imageData=" + imageData + ", wallpaperData=" + wallpaperData + ", quotesData=" + quotesData + ", videoData=" + videoData + ")";
    }


    @Override
    public boolean equals(Object o) {
        // A null argument or any object that is not an AppData fails the instanceof test and falls
        // through to false.
        if (this == o) return true;
        if (o instanceof AppData) {
            AppData appData = (AppData) o;
            // Intrinsics.areEqual tolerates nulls and treats two nulls as equal, so this
            // comparison does not throw when Gson has left a field unset.
            if (Intrinsics.areEqual(this.baseUrl, appData.baseUrl) &&
                    Intrinsics.areEqual(this.updatedVersion, appData.updatedVersion) &&
                    Intrinsics.areEqual(this.updateMessage, appData.updateMessage) &&
                    this.adsShown == appData.adsShown &&
                    Intrinsics.areEqual(this.gifData, appData.gifData) &&

                    Intrinsics.areEqual(this.imageData, appData.imageData) &&

                    Intrinsics.areEqual(this.wallpaperData, appData.wallpaperData) &&


                    Intrinsics.areEqual(this.quotesData, appData.quotesData) &&


                    Intrinsics.areEqual(this.videoData, appData.videoData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h = h*31 + fieldHash, with a null field
        // counting as 0. The null guards matter because Gson can fill fields by reflection without
        // running the null-checking constructor.
        int hashCode = (this.baseUrl != null ? this.baseUrl.hashCode() : 0) * 31;
        int i = this.updatedVersion != null ? this.updatedVersion.hashCode() : 0;
        int hashCode2 = (((hashCode + i) * 31) + (this.updateMessage != null ? this.updateMessage.hashCode() : 0)) * 31;
        // The ads flag counts as 1 or 0. Five more fields are folded after it, so two instances
        // that differ only in this flag differ by 31^5 = 28629151, with int overflow wrapping.
        int i2 = this.adsShown ? 1 : 0;

        return (((((hashCode2 + i2) * 31 + (this.gifData != null ? this.gifData.hashCode() : 0)) * 31 + (this.imageData != null ? this.imageData.hashCode() : 0)) * 31 +
                (this.wallpaperData != null ? this.wallpaperData.hashCode() : 0)) * 31 + (this.quotesData != null ? this.quotesData.hashCode() : 0)) *
                31 + (this.videoData != null ? this.videoData.hashCode() : 0);

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so the CONTENTS_FILE_DESCRIPTOR bit
        // is not set.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order is baseUrl, updatedVersion, updateMessage, the ads flag, then gifData,
        // imageData, wallpaperData, quotesData and videoData. createFromParcel reads in exactly
        // this order, so adding or moving a field here without mirroring it there shifts every
        // later read.
        parcel.writeString(this.baseUrl);
        parcel.writeString(this.updatedVersion);
        parcel.writeString(this.updateMessage);
        // The boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(this.adsShown ? 1 : 0);
        // Nested objects are written inline with flags 0 and no type marker, so the reader must
        // already know each one's class; a null bundle field throws here.
        this.gifData.writeToParcel(parcel, 0);

        this.imageData.writeToParcel(parcel, 0);

        this.wallpaperData.writeToParcel(parcel, 0);

        this.quotesData.writeToParcel(parcel, 0);

        this.videoData.writeToParcel(parcel, 0);
    }


    /**
     * Android finds this static field by the name CREATOR when unparceling. It is declared with
     * the raw Creator type, so createFromParcel returns Object and callers must cast.
     */
    public static final Creator CREATOR = new AppDataCreator();


    public static final class AppDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so these reads happen in the order
            // writeToParcel wrote them. If the parcel yields a null string, the constructor's
            // check throws.
            return new AppData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                    (MediaBundle) MediaBundle.CREATOR.createFromParcel(parcel), (MediaBundle) MediaBundle.CREATOR.createFromParcel(parcel),
                    (MediaBundle) MediaBundle.CREATOR.createFromParcel(parcel), (MediaBundle) MediaBundle.CREATOR.createFromParcel(parcel),
                    (VideoData) VideoData.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of the requested size filled with nulls, which the framework uses
            // for typed array unparceling.
            return new AppData[i];
        }
    }
}
