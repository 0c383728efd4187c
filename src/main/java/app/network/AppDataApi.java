package app.network;

import app.model.AppData;
import i.b_2;
import i.y.d_2;

public interface AppDataApi {
    /**
     * The path names one fixed file, so serving new data means changing this string.
     */
    @d_2("NewData/Account/GifCollectionStore/com.evmeza/1.1.7.json")
    b_2<AppData> getAppData();
}
