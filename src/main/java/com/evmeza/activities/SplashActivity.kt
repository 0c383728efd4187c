package com.evmeza.activities

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import app.model.AppData
import com.evmeza.R
import com.evmeza.common.ApiClient
import com.evmeza.common.ApplicationGlobal
import com.evmeza.common.LogType
import com.evmeza.stickerPack.EntryActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : BaseActivity() {
    private lateinit var applicationGlobal: ApplicationGlobal
    private var appData: AppData? = null
    private fun fetchAppData() {
        val defAppData: Call<AppData?>
        try {
            if (applicationGlobal.isNetworkAvailable()) {
                defAppData = ApiClient.instance.api.getAppData()
                defAppData.enqueue(object : Callback<AppData?> {
                    override fun onResponse(call: Call<AppData?>, response: Response<AppData?>) {
                        // App data is kept only when the response carries gif or quotes data;
                        // otherwise navigation still proceeds, to the sticker entry screen.
                        if (response.body()?.gifData != null || response.body()
                                ?.quotesData != null
                        ) {
                            appData = response.body()
                        }
                        navigateNext()
                    }

                    // On failure a toast is shown and, with no app data, navigateNext opens the
                    // sticker entry screen, as an offline start does.
                    override fun onFailure(call: Call<AppData?>, t: Throwable) {
                        Toast.makeText(applicationContext, "Some Error occured....Please try after some time.", Toast.LENGTH_SHORT).show()
                        navigateNext()
                    }
                })
            } else {
                Toast.makeText(applicationContext, "You are using this app in offline mode. Please on your internet connection for using all features of app.", Toast.LENGTH_LONG).show()
                // Offline start skips the request and moves on at once, which leads to the sticker
                // entry screen.
                navigateNext()
            }

        } catch (e: Exception) {
            // The name of the current method is taken from an anonymous object for the error log
            val methodName = object {}.javaClass.enclosingMethod!!.getName()
            applicationGlobal.logDebug(this@SplashActivity, methodName, false, e.toString(), LogType.ERROR_LOG)
        }
    }

    private fun navigateNext() {
        try {
            // Network state is checked again here, so a connection lost during the request sends
            // the user to the entry screen with the fetched data dropped. The home screen needs
            // app data, so without it the entry screen opens too.
            if(applicationGlobal.isNetworkAvailable() && appData != null){
                val homeIntent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("appData", appData)
                homeIntent.putExtra("bundle", bundle)
                startActivity(homeIntent)
                finish()
            }else{
                val homeIntent = Intent(this, EntryActivity::class.java)
                startActivity(homeIntent)
                finish()
            }

            // The transition is applied after startActivity and finish, in both branches.
            applicationGlobal.applySlideTransition(this)
        } catch (e: Exception) {
            val methodName = object {}.javaClass.enclosingMethod!!.getName()
            applicationGlobal.logDebug(this@SplashActivity, methodName, false, e.toString(), LogType.ERROR_LOG)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationGlobal = applicationContext as ApplicationGlobal
        try {
            // The fetch starts before the layout is set; its callback arrives asynchronously, so
            // the content view is in place before navigation.
            fetchAppData()
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            setContentView(R.layout.activity_splash)
        } catch (e: Exception) {
            val methodName = object {}.javaClass.enclosingMethod!!.getName()
            applicationGlobal.logDebug(this@SplashActivity, methodName, false, e.toString(), LogType.ERROR_LOG)
        }
    }
}
