/*
 * Shows a web page in a WebView and titles the toolbar "Privacy Policy". The page address comes
 * from a string resource, and views are looked up through a small per-activity cache.
 */
package com.evmeza.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.evmeza.R;

import java.util.HashMap;

public final class PrivacyPolicyActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle backstate) {
        super.onCreate(backstate);
        setContentView(R.layout.activity_privacy_policy);
        ((WebView) getCachedView(R.id.wvPrivacyPolicy)).loadUrl(getResources().getString(R.string.privacyPolicyUrl));
        // The toolbar must be installed first so that getSupportActionBar on the next line returns
        // an action bar wrapping it.
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Privacy Policy");
        } else {
            // Without an action bar, onCreate ends here with a NullPointerException after the page
            // has started loading.
            throw new NullPointerException();
        }
    }

    // Looks a view up by id once and keeps it for later calls
    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Keys are boxed resource ids. A null from findViewById is stored but reads back as null,
        // so that id is searched again on the next call.
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }
}
