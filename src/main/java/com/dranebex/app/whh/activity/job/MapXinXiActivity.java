/*
 * Shows the page passed as the "url" extra in a WebView with JavaScript, DOM storage, databases,
 * zoom and geolocation turned on. Geolocation prompts are answered by comparing the requesting
 * origin with that page's scheme, host and port. Link taps load inside the same WebView, and the
 * back key walks the WebView history before leaving the activity.
 */
package com.dranebex.app.whh.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranebex.app.whh.R;

public class MapXinXiActivity extends Activity
{
    private WebView web1;
    private Intent intent;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapxinxi);
        intent = getIntent();
        // A missing "url" extra yields an empty string, and an empty url means no page is loaded,
        // as checked at the end of onCreate.
        url = intent.getExtras().getString("url", "");
        web1 = (WebView) findViewById(R.id.web);
        web1.getSettings().setJavaScriptEnabled(true);
        web1.getSettings().setSupportZoom(true);
        web1.requestFocus();

        web1.getSettings().setDomStorageEnabled(true);

        web1.getSettings().setGeolocationEnabled(true);

        web1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached content is used whenever present, even if it has expired.
        web1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        web1.getSettings().setDatabaseEnabled(true);
        // Geolocation permission data is kept in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        web1.getSettings().setGeolocationDatabasePath(dir);
        web1.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback)
            {
                // Permission is granted only to the page's own origin; the third argument false
                // means the answer is not remembered, so the WebView asks again on the next
                // request.
                boolean allow = isPageOrigin(origin);
                if (allow)
                {
                    System.out.println("we allow geo location permission");
                }

                callback.invoke(origin, allow, false);
            }
        });

        web1.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link is loaded in this WebView, and returning true stops the system from
                // passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        if (!url.equals(""))
        {
            web1.loadUrl(url);
        }

    }

    private boolean isPageOrigin(String origin)
    {
        if (url == null || origin == null)
        {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri requested = Uri.parse(origin);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme())
                && page.getPort() == requested.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through the WebView history first; only when there is no history does the
        // default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web1.canGoBack())
        {
            web1.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
