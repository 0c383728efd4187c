/*
 * Shared base class for the app's screens. In onStart it stores the application object, shows the
 * up arrow and registers the activity in the application's stack under its simple class name.
 * onDestroy removes that entry. Back, up and the options-menu items (rate, share, privacy policy,
 * feedback) all go through the application object. The field is assigned in onStart, so the
 * handlers that use it rely on onStart having run first.
 */
package com.evmeza.activities

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.evmeza.R
import com.evmeza.common.ApplicationGlobal

abstract class BaseActivity : AppCompatActivity() {
    private lateinit var applicationGlobal: ApplicationGlobal
    override fun onBackPressed() {
        super.onBackPressed()
        applicationGlobal.closeActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Reads the application context directly instead of using the field, and removes the entry by
     * the same simple class name that onStart used to add it.
     */
    override fun onDestroy() {
        (applicationContext as ApplicationGlobal).getActivityStack()?.remove(this::class.java.simpleName)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.idRateUs->applicationGlobal.rateApp(this)
            R.id.idShareApp->applicationGlobal.shareApp(this)
            R.id.idPrivacyPolicy->startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            R.id.idFeedback->applicationGlobal.sendFeedbackEmail(this)
        }
        // The superclass still receives every item, so its own handling of other ids also runs.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        applicationGlobal = applicationContext as ApplicationGlobal
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // This runs on every start and is keyed by simple class name, so two instances of one
        // activity class use the same key.
        applicationGlobal.addActivityToStack(this::class.java.simpleName,this)
        super.onStart()
    }

    override fun onSupportNavigateUp(): Boolean {
        applicationGlobal.closeActivity(this)
        return true
    }

}
