/*
 * An Application subclass that starts the ads SDK and Fresco, publishes itself through the
 * companion instance, and gives activities shared helpers: dialogs, share choosers, store and
 * feedback intents, banner ads, and video or GIF downloads that go to a share chooser once saved.
 * Logging and crash reporting share one daily log file under the app's folder in external storage.
 * prepareLogFile picks or rotates that file, and writeLog appends to it. logDebug with shouldCrash
 * builds a device report and opens ExceptionActivity from the activity most recently passed to
 * addActivityToStack. showProgressDialog must run before dismissProgressDialog, because the
 * lateinit dialog is assigned only there. Many methods lock on the application object, so logging
 * and stack updates from different threads run one at a time.
 */
package com.evmeza.common

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import androidx.multidex.MultiDexApplication
import com.evmeza.R
import com.evmeza.activities.exception.ExceptionActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.facebook.drawee.backends.pipeline.Fresco
import app.dialog.callback.AlertCallback
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApplicationGlobal : MultiDexApplication() {

    /**
     * Created lazily on the first addActivityToStack call, so getActivityStack returns null until
     * then. A repeated key replaces the activity stored before it.
     */
    private var activityStack: HashMap<String, Activity>? = null

    /**
     * Holds only the latest dialog: each showProgressDialog call overwrites it, so
     * dismissProgressDialog closes that latest one.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Assigned by prepareLogFile to the current day's log file; writeLog writes to it only after
     * prepareLogFile has returned true.
     */
    private lateinit var file: File

    /**
     * The last activity given to addActivityToStack; reportCrash does nothing while this is null.
     */
    private var currentActivity: Activity? = null
    private var newline = "\n"


    override fun onCreate() {
        super.onCreate()
        // Set before the SDKs start so the companion's instance is available from this point on;
        // reading it earlier throws because it is lateinit.
        instance = this
        MobileAds.initialize(this) { }
        Fresco.initialize(this)
    }

    @Synchronized
    private fun buildErrorReport(exceptionString: String): String? {
        // Stays null if building the report throws. The caller then fails on its !! and ends up in
        // its own catch.
        var errorString: String? = null
        try {
            val mobiledetails = StringBuilder()
            val date = Date()
            // Report layout: a header with Date.toString(), then the package, stack and device
            // sections from appendDeviceInfo, then an end marker.
            mobiledetails.append("Error Report collected on : ").append(date.toString()).append('\n').append('\n')
            mobiledetails.append("Informations :").append('\n')

            appendDeviceInfo(mobiledetails, exceptionString)
            mobiledetails.append('\n').append("**** End of current Report ***")
            errorString = mobiledetails.toString()
        } catch (e: Exception) {
            writeLog(
                "Master: getMobileDetails: Unknown exception in getting mobile details with: $e",
                true
            )
        }
        return errorString
    }

    @Synchronized
    private fun reportCrash(exceptionString: String) {
        // Crash requests made before any activity is registered are dropped silently.
        val activity = currentActivity ?: return
        try {
            val errorReport = buildErrorReport(exceptionString)

            var crashIntent: Intent? = null
            crashIntent = Intent(activity, ExceptionActivity::class.java)

            // ERRMSG carries the full text report. LOGFILE carries the same date-based name that
            // prepareLogFile uses for the current log.
            crashIntent!!.putExtra("ERRMSG", "${errorReport!!}\n")

            crashIntent.putExtra("LOGFILE", getDateString() + ".txt")
            currentActivity?.startActivity(crashIntent)

        } catch (e: Exception) {
            writeLog(
                "Master: getMobileDetails: Unknown exception in getting mobile details with: $e",
                true
            )
        }

    }

    /**
     * Wrapped in a chooser so the user picks the target app on every share.
     */
    private fun shareText(shareBody: String, activity: Activity) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        activity.startActivity(Intent.createChooser(share, "Share With:"))
    }

    private fun shareGif(activity: Activity) {
        // Points at the Image/gifImage.gif file that downloadImage writes just before calling
        // this.
        val f = Environment.getExternalStorageDirectory()
        val absolutePath = f.absolutePath
        var mFolderPath = "$absolutePath/Android/Data/" + applicationContext.packageName + "/"
        mFolderPath += "Image"
        val file = File(mFolderPath, "gifImage.gif")
        // The authority is the package name plus ".provider". FileProvider throws if that
        // provider's configured paths do not cover this file.
        val uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/gif"
        // The read grant lets the receiving app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "\n You can also download this app: " + activity.resources.getString(R.string.rateShare)
        )
        activity.startActivity(Intent.createChooser(intent, "Choose One:"))
    }

    fun showProgressDialog(activity: Activity) {
        // Not cancelable, so Back cannot close it; only dismissProgressDialog removes it.
        progressDialog = ProgressDialog(activity)
        progressDialog.setMessage("Please wait downloading in progress !!")
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.show()
    }

    @Synchronized
    fun downloadVideo(activity: Activity, videoUrl: String) {
        try {
            // Shown on the calling thread before the worker starts, so the spinner is up for the
            // whole transfer.
            showProgressDialog(activity)
            // The worker does the GET, streams the body into Video/Video.mp4, shares it through a
            // chooser, then closes the dialog. Any exception skips straight to the dismiss in the
            // catch.
            val videoThread = Thread {
                try {
                    val u = URL(videoUrl)
                    val c: HttpURLConnection = u.openConnection() as HttpURLConnection
                    c.requestMethod = "GET"
                    c.connect()
                    val responseCode = c.responseCode
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        Log.d("tag", "data")

                    }

                    val f = Environment.getExternalStorageDirectory()

                    val absolutePath = f.absolutePath
                    var mFolderPath =
                        absolutePath + "/Android/Data/" + applicationContext.packageName + "/"
                    mFolderPath += "Video"
                    val file = File(mFolderPath, "Video.mp4")
                    // createNewFile needs the Video folder to exist already; prepareLogFile is
                    // what creates it.
                    if (!file.exists()) {
                        file.createNewFile()
                        Log.d("tag", "data")

                    }
                    // FileOutputStream truncates, so each download replaces the previous
                    // Video.mp4. Both streams are closed even when a read or write throws.
                    val fos = FileOutputStream(file)
                    fos.use {
                        val inputStream: InputStream = c.inputStream

                        // Only `length` bytes are written per pass because the last read can fill
                        // part of the buffer. For example, a 2500-byte body arrives as 1024, 1024
                        // and 452 bytes, then read returns -1.
                        val buffer = ByteArray(1024)
                        var length = 0
                        inputStream.use {
                            while (inputStream.read(buffer).also { length = it } != -1) {
                                fos.write(buffer, 0, length)
                            }
                        }
                    }

                    // Uses the same provider authority as shareGif, with the read grant added
                    // below.
                    val uri =
                        FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)

                    val shareIntent: Intent = Intent(Intent.ACTION_SEND)
                    // A wildcard type lets every share target that accepts any stream appear in
                    // the chooser.
                    shareIntent.type = "*/*"
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n You can also download this app: " + activity.resources.getString(R.string.rateShare)
                    )
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Video By:"))
                    dismissProgressDialog()

                } catch (e: Exception) {
                    Log.d("Tag", "Data")
                    // A failed download (network error, error status, missing folder) still
                    // frees the screen from the non-cancelable dialog.
                    dismissProgressDialog()
                }
            }
            videoThread.start()
        } catch (e: Exception) {
            Log.d("Tag", "DATA")
        }
    }

    fun showAlertDialog(
        activity: Activity,
        alertTitle: String,
        alertMessage: String,
        positiveButtonText: String,
        negativeButtonText: String,
        callback: AlertCallback
    ) {
        // The title and icon always come from app resources. Each button forwards the dialog
        // itself to the callback.
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.create()
        dialog.setTitle(R.string.appName)
        dialog.setIcon(R.drawable.app_icon)
        dialog.setMessage(alertMessage)
        dialog.setCancelable(false)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            positiveButtonText,
        ) { _, _ -> callback.onPositiveClick(dialog) }

        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            negativeButtonText,
        ) { _, _ -> callback.onNegativeClick(dialog) }
        dialog.show()

    }

    @Synchronized
    fun addBannerAd(linearLayoutCompat: LinearLayoutCompat, height: Int) {
        // Built with the application context rather than an activity.
        val adView = AdView(this)
        // MATCH_PARENT is -1, the same value the ads SDK uses for full width, so the banner spans
        // the screen with the given height in dp.
        adView.setAdSize(AdSize(ViewGroup.LayoutParams.MATCH_PARENT, height))
        adView.setAdUnitId(resources.getString(R.string.admobBannerId))
        adView.loadAd(AdRequest.Builder().build())
        linearLayoutCompat.addView(adView, LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        )
    }

    @Synchronized
    fun logDebug(
        `object`: Any,
        methodName: String,
        shouldCrash: Boolean,
        msg: String,
        type: LogType
    ) {
        // The entry is written only when the log file could be prepared. The crash report below is
        // sent either way.
        if (prepareLogFile()) {
            var dateString = ""
            // The pattern uses a 12-hour clock with an AM/PM marker; Locale.US fixes the month
            // names and digits.
            val simpleDateFormat = SimpleDateFormat("ddMMMyyyy_hh:mm:ss a", Locale.US)
            dateString = simpleDateFormat.format(Date())
            writeLog(
                "\n\n\n$dateString\n${`object`.javaClass.getPackage()}:\nClass:" +
                        "${`object`.javaClass.simpleName}:\nMethod: $methodName:" +
                        "\nMessage: $msg", shouldCrash
            )
        }
        if (shouldCrash) {
            // reportCrash and writeLog lock the same monitor this method already holds. Java
            // monitors are reentrant, so these nested calls do not block.
            reportCrash(msg)
        }
    }

    fun addActivityToStack(key: String, value: Activity) {
        synchronized(this) {
            try {
                if (activityStack == null) activityStack = HashMap()
                // currentActivity follows the most recent add whatever the key is, so crash
                // screens start from the last registered activity.
                currentActivity = value
                activityStack!![key] = value
            } catch (e: java.lang.Exception) {
                writeLog("Master:addActivityInStack:Exception with: $e", true)
            }
        }
    }

    fun writeLog(message: String, shouldCrash: Boolean) {
        synchronized(this) {
            // prepareLogFile runs before every write, so the size check and the daily rename are
            // applied on each entry.
            if (prepareLogFile()) {
                var dateString = ""
                try {
                    val simpleDateFormat = SimpleDateFormat("ddMMMyyyy_hh:mm:ss a", Locale.US)
                    dateString = simpleDateFormat.format(Date())
                    // Append mode keeps earlier entries. Each entry is two newlines, the message,
                    // a newline, then the timestamp after the message.
                    val out = FileWriter(file, true)
                    out.write("\n\n$message\n$dateString")
                    out.close()
                } catch (e: Exception) {
                    // Write failures go only to logcat, never back to writeLog, so a broken log
                    // file cannot cause recursion.
                    Log.e("tag", e.toString())
                }
            }
        }

    }

    @Synchronized
    fun appendDeviceInfo(message: StringBuilder, exception: String) {
        try {
            message.append("Package:" + applicationContext.packageName + "\n")
            message.append("************ CAUSE OF ERROR ************\n\n")
            message.append('\n').append('\n')
            message.append("Stack:\n")
            message.append(exception)

            message.append("\n************ DEVICE INFORMATION ***********\n")
            message.append("Brand: ")
            message.append(Build.BRAND).append(newline)
            message.append("Device: ")
            message.append(Build.DEVICE).append(newline)
            message.append("Model: ")
            message.append(Build.MODEL).append(newline)
            message.append("Id: ")
            message.append(Build.ID).append(newline)
            message.append("Product: ")
            message.append(Build.PRODUCT).append(newline)
            message.append("Board: ")
            message.append(Build.BOARD).append(newline)
            message.append("Host: ")
            message.append(Build.HOST).append(newline)
            message.append("Type: ")
            message.append(Build.TYPE).append(newline)

            message.append("\n************ FIRMWARE ************\n")
            message.append("Release/Android Version: ")
            message.append(Build.VERSION.RELEASE).append(newline)
            message.append("Incremental: ")
            message.append(Build.VERSION.INCREMENTAL).append(newline)

        } catch (e: java.lang.Exception) {
            message.append("Could not get Version information for with exception: $e")
        }
    }

    fun prepareLogFile(): Boolean {
        return try {
            // The base folder uses mkdirs so missing parents are created. The Logs, Image, Video
            // and Ringtone folders below use mkdir, which creates one level and relies on this
            // base existing.
            val f = File(Environment.getExternalStorageDirectory().toString() + "/Android/Data/" + applicationContext.packageName)
            if (!f.exists()) {
                if (f.mkdirs()) {
                    Log.e("tag", "created")
                } else {
                    Log.e("tag", "not created")
                }
            }
            val log = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/Android/Data/" + applicationContext.packageName + "/Logs"
            )
            if (!log.exists()) {
                if (log.mkdir()) {
                    Log.e("tag", "created")
                } else {
                    Log.e("tag", "not created")
                }
            }
            val images = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/Android/Data/" + applicationContext.packageName + "/Image"
            )
            if (!images.exists()) {
                if (images.mkdir()) {
                    Log.e("tag", "created")
                } else {
                    Log.e("tag", "not created")
                }
            }
            val video = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/Android/Data/" + applicationContext.packageName + "/Video"
            )
            if (!video.exists()) {
                if (video.mkdir()) {
                    Log.e("tag", "created")
                } else {
                    Log.e("tag", "not created")
                }
            }
            val ringtone = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/Android/Data/" + applicationContext.packageName + "/Ringtone"
            )
            if (!ringtone.exists()) {
                if (ringtone.mkdir()) {
                    Log.e("tag", "created")
                } else {
                    Log.e("tag", "not created")
                }
            }

            // The name changes only when the day changes, because getDateString has no time part,
            // so each day gets one log file.
            val fileName: String = "${getDateString()}.txt"
            file = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/Android/Data/" + applicationContext.packageName + "/Logs/" + fileName
            )

            // This if-expression is the try's value: a new file returns createNewFile's result,
            // and a file up to the limit returns true.
            if (!file.exists()) {

                // Past 10 * 1024 * 1024 = 10,485,760 bytes, the file is deleted and recreated
                // empty. A failed delete returns false and nothing is written.
                file.createNewFile()
            } else if (file.length() > 10 * 1024 * 1024) {
                // Start a fresh log once the day's file grows past 10 MB
                if (file.delete()) {
                    file.createNewFile()
                } else {
                    false
                }
            } else true

        } catch (e: Exception) {
            // Any I/O or storage exception makes callers skip writing.
            false
        }
    }

    fun dismissProgressDialog() {
        // Throws UninitializedPropertyAccessException if showProgressDialog has never run.
        progressDialog.dismiss()
    }

    fun sendFeedbackEmail(activity: Activity) {
        try {
            val intent1 = Intent(Intent.ACTION_SEND)
            intent1.type = "text/html"
            // Lists every activity that accepts a text/html send, then picks the one in package
            // com.google.android.gm.
            val resInfo = packageManager.queryIntentActivities(intent1, 0)
            var className: String? = null
            for (ri in resInfo) {
                if (ri.activityInfo.packageName == "com.google.android.gm") {
                    className = ri.activityInfo.name
                    if (className != null && !className.isEmpty()) {
                        // Stops at the first matching activity whose class name is not empty.
                        break
                    }
                }
            }

            val emailId = resources.getString(R.string.mailId)
            intent1.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(emailId as String))
            intent1.putExtra(
                Intent.EXTRA_SUBJECT,
                "Feedback for " + resources.getString(R.string.appName)
            )
            // The intent is aimed at that exact class. If nothing matched, className is null, the
            // !! throws, and the catch only logs, so nothing opens.
            intent1.setClassName("com.google.android.gm", className!!)
            activity.startActivity(intent1)
        } catch (e: Exception) {
            Log.d("Tag", "Data" + e.toString())
        }

    }

    @Synchronized
    fun downloadImage(selectedImage: String, activity: Activity) {
        try {
            // The connectivity check and its toast run on the calling thread; the download runs
            // only when a network is reported.
            if (!isNetworkAvailable()) {
                Toast.makeText(activity, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT)
                    .show()
                return
            } else {
                val downloadGif = Thread {
                    try {
                        val f = Environment.getExternalStorageDirectory()
                        val absolutePath = f.absolutePath
                        var mFolderPath =
                            "$absolutePath/Android/Data/" + applicationContext.packageName + "/"
                        mFolderPath += "Image"
                        val file = File(
                            mFolderPath,
                            "gifImage.gif"
                        )
                        val url = URL(selectedImage)
                        val connection = url.openConnection()
                        val inputStream = connection.getInputStream()
                        val bufferedInputStream: BufferedInputStream =
                            BufferedInputStream(inputStream)
                        // The whole body is held in memory first and written in one call. The
                        // earlier file is overwritten only after the download finishes.
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        var current = 0
                        bufferedInputStream.use {
                            while (bufferedInputStream.read().also { current = it } != -1) {
                                byteArrayOutputStream.write(current)
                            }
                        }
                        val fileOutputStream = FileOutputStream(file)
                        fileOutputStream.use {
                            fileOutputStream.write(byteArrayOutputStream.toByteArray())
                            fileOutputStream.flush()
                        }
                        // Runs on the worker thread once the file is written, sharing the same
                        // Image/gifImage.gif path.
                        shareGif(activity)
                    } catch (e: Exception) {
                        Log.d("Tag", "Data")
                    }
                }
                downloadGif.start()

            }
        } catch (e: Exception) {
            Log.d("Tag", "Data" + e.toString())

        }
    }

    fun getActivityStack(): HashMap<String, Activity>? {
        // Returns the live map, so changes made by callers also change this stack.
        return activityStack
    }

    fun closeActivity(activity: Activity) {
        activity.finish()
        // The left/right slide is the reverse of applySlideTransition, giving a backward-looking
        // close.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @Synchronized
    fun getDateString(): String {
        // Gives the day without padding, a two-digit month and a four-digit year, joined by
        // underscores. The value stays the same all day, which keeps the log and LOGFILE names
        // stable.
        val simpleDateFormat = SimpleDateFormat("d_MM_yyyy", Locale.US)
        return simpleDateFormat.format(Date())
    }

    fun rateApp(activity: Activity) {
        val appPackageName: String =
            applicationContext.packageName
        try {
            // The store app's scheme is tried first. When no app handles it,
            // ActivityNotFoundException leads to the web store page instead.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    fun getScreenWidth(): Int {
        // The width in pixels from the application's current display metrics.
        return resources.displayMetrics.widthPixels
    }

    fun shareApp(activity: Activity) {
        val shareBody = resources.getString(R.string.rateShare)
        shareText(shareBody, activity)
    }

    fun applySlideTransition(activity: Activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true as soon as the system reports any active network; no request is sent to
        // check it.
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        return activeNetworkInfo != null
    }


    companion object {
        lateinit var instance: ApplicationGlobal

        fun requireInstance(): ApplicationGlobal {
            // Returns the instance set in onCreate, and throws if called before onCreate has run.
            return instance
        }

    }
}
