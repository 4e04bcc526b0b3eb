/*
 * WebView that ESPlayer uses to show document resources. Every constructor stores the context and
 * then runs init. init turns on JavaScript, DOM storage, Web SQL, geolocation and the application
 * cache. Databases and cache files are stored under app-private directories obtained from getDir.
 */
package com.weldemex.esplayersdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

class ESDocView extends WebView {

    /**
     * Stored before init runs inside the constructor, because init needs it for the directory
     * paths and the debuggable flag.
     */
    private Context mContext;

    public ESDocView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ESDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ESDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings webSettings = this.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when the host app is built debuggable,
            // and the call is made only on KitKat and later.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setJavaScriptEnabled(true); // 支持JavaScript读写
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true); // 开启localStorage
        webSettings.setDatabaseEnabled(true);
        // Web SQL and geolocation data share this one private directory, which getDir creates if
        // it does not exist.
        String dbPath = mContext.getApplicationContext().getDir("ESPlayer-SDK", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath); // 开启Web SQL
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dbPath); // 开启地理定位并将数据缓存在宿主本地
        webSettings.setDefaultTextEncodingName("utf-8");
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins; these setters are called only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);
        String appCacheDir = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir); // 开启Application Cache功能
        // LOAD_DEFAULT uses cached content while it is valid and otherwise goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 设置缓存大小为8M
    }





}
