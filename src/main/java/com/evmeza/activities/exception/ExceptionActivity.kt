/*
 * Shows an alert as soon as the activity is created, and the button pressed decides what happens
 * next. UPDATE emails a log file and error text, while EXIT only closes every activity. onCreate
 * stores the application context as ApplicationGlobal, and both the dialog and finishAllActivities
 * depend on it. Each button dismisses the dialog, finishes every activity in the global stack, and
 * then finishes this one.
 */
package com.evmeza.activities.exception

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.evmeza.R
import com.evmeza.common.ApplicationGlobal
import app.dialog.callback.AlertCallback
import java.io.File

class ExceptionActivity : Activity() {
    /**
     * Assigned in onCreate and null before that, so the dialog code reads it with !!.
     */
    private var applicationGlobal: ApplicationGlobal? = null

    //finishing all activity
    private fun finishAllActivities() {
        try {
            // Returns early when there is no stack. A null entry inside the loop throws, and the
            // catch logs it and ends the loop.
            if(applicationGlobal?.getActivityStack() == null) return
            for (className in applicationGlobal!!.getActivityStack()!!.keys) {
                applicationGlobal!!.getActivityStack()!![className]!!.finish()
            }
        } catch (e: Exception) {
            Log.e("ErrorLog", "" + e.toString())
        }
    }

    //sending email
    private fun emailLogFile() {
        try {
            val logFileName = intent.getStringExtra("LOGFILE")
            // Built from the external storage root, the package name and the LOGFILE extra. If
            // that extra is missing, the file name becomes the text "null".
            val fileLocation =
                Environment.getExternalStorageDirectory().toString() + "/Android/Data/" + applicationContext.packageName + "/Logs/" + logFileName
            val file = File(fileLocation)
            val authority = applicationContext.packageName + ".provider"
            // Throws if the authority is not a configured provider or the path is outside its
            // roots. The catch then logs the error, so no chooser opens and finish is skipped.
            val path = FileProvider.getUriForFile(
                this,
                authority,
                file
            )

            val errorData = intent.getStringExtra("ERRMSG")
            @Suppress("DEPRECATION")
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(resources.getString(R.string.mailId)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android Exception LOG")
            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Something went wrong and unexpected!!! \n\nInformation: \n$errorData"
            )
            // The read grant lets the chosen mail app open the content URI attached below as
            // EXTRA_STREAM.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            emailIntent.putExtra(Intent.EXTRA_STREAM, path)
            emailIntent.type = "message/rfc822"
            startActivity(
                Intent.createChooser(
                    emailIntent,
                    "Choose an Email client :"
                )
            )
            finish()
        } catch (e: Exception) {
            Log.e("ErrorLog", "" + e.toString())
        }
    }

    //error report dialog
    private fun showUpdateDialog() {
        applicationGlobal!!.showAlertDialog(
            this,
            "Alert !",
            "Unexpected error occurred. Kindly update to developer?",
            "UPDATE",
            "EXIT",
            object : AlertCallback {
                override fun onPositiveClick(dialogInstance: AlertDialog) {
                    try {
                        dialogInstance.dismiss()
                        // Starts the chooser from this still-running activity before any
                        // activities are finished.
                        emailLogFile()
                        finishAllActivities()
                        finish()
                    } catch (e: Exception) {
                        Log.d("Tag", "Data" + e.toString())
                    }
                }

                override fun onNegativeClick(dialogInstance: AlertDialog) {
                    try {
                        dialogInstance.dismiss()
                        finishAllActivities()
                        finish()
                    } catch (e: Exception) {
                        Log.d("Tag", "Data" + e.toString())
                    }
                }
            }
        )
    }

    /****************** Override Methods *************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Throws ClassCastException unless the application class is ApplicationGlobal.
        applicationGlobal = applicationContext as ApplicationGlobal
        showUpdateDialog()
    }
}
