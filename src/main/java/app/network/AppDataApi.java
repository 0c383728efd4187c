/*
 * Retrofit endpoint that fetches the JSON document and converts it into AppData.
 */
package app.network;

import app.model.AppData;
import retrofit2.Call;
import retrofit2.http.GET;

public interface AppDataApi {
    @GET("NewData/Account/GifCollectionStore/com.evmeza/1.1.7.json")
    Call<AppData> getAppData();
}
