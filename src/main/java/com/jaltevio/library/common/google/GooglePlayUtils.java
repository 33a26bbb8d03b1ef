/*
 * Opens an app's store page, starts a rating flow or sends a feedback mail by building Android
 * intents and starting them from the given context. Store links go through gotoGooglePlayDirectly,
 * which prefers the installed Play Store app and otherwise shows a chooser. For an arbitrary url,
 * gotoGooglePlay resolves HTTP redirects on background threads through getFinalRedirectUrl. That
 * method reports to a Handler with MSG_OK carrying a Play url, or with MSG_ERROR, and the Handler
 * then opens the Play url or falls back to a plain view of the original url. Except in
 * getRatingOfMarket, failures while starting an activity are caught and dropped, so callers get no
 * signal of whether anything opened.
 */
package com.jaltevio.library.common.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class GooglePlayUtils {

    /**
     * Package name of the Google Play Store app
     */
    public static final String GOOGLE_APP_STORE_PACKAGE_NAME
            = "com.android.vending";

    /**
     * Prefix of the market scheme link; getRatingOfMarket appends the app's package name to it.
     */
    private final static String MARKET
            = "market://details?id=";

    private final static String TO_EMAIL
            = "feedback@mail.example";

    /**
     * Message codes sent from getFinalRedirectUrl to the Handler in gotoGooglePlay; they are only
     * compared with each other, so they just need to differ.
     */
    private final static int MSG_OK = 34119;

    private final static int MSG_ERROR = 34120;

    /**
     * GooglePlay url pattern
     */
    public final static String GOOGLE_PLAY_PATTERN
            = "play.google.com";


    /**
     * 前往Google Play評分(新版網址跳轉)
     *
     * @param context Context
     */
    public static void getRating(Context context) {
        // Skips redirect resolution because the https url built from this app's package name
        // already contains the Play pattern.
        gotoGooglePlayDirectly(context, getGooglePlayUrlOfApp(context));
    }

    /**
     * 前往Google Play評分(舊版網址跳轉)
     *
     * @param context Context
     */
    public static void getRatingOfMarket(Context context) {
        final String url = MARKET + context.getPackageName();
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "");
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity fails; this call is not wrapped in a try.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Send a feedback mail with app and device information.
     *
     * @param context Context
     * @param subject mail subject content
     */
    public static void sendFeedbackMail(Context context, String subject) {
        try {
            Uri uri = Uri.parse("mailto:" + TO_EMAIL);
            // ACTION_SENDTO with a mailto uri limits the matching apps to mail clients; the
            // subject and the generated body travel as extras.
            Intent intentMsg = new Intent(Intent.ACTION_SENDTO, uri);
            intentMsg.putExtra(Intent.EXTRA_SUBJECT, subject);  //主旨
            intentMsg.putExtra(Intent.EXTRA_TEXT, getFeedbackBody(context));  //訊息
            // Any failure here, such as no app handling the intent, is caught below and ignored,
            // so the method returns silently.
            context.startActivity(Intent.createChooser(intentMsg, context.getString(R.string.msg_google_feedback)));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the mail body from the package name, its versionName, the device model and the
     * Android release, framed by separator lines.
     */
    private static String getFeedbackBody(Context context) {
        String pkgName = context.getPackageName();
        String modelName = android.os.Build.MODEL;
        String systemVersion = android.os.Build.VERSION.RELEASE;
        // Kept if the package lookup throws NameNotFoundException, so the body always has a
        // version line.
        String appVersion = "Not Found";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String bodyPkgName = "PackageName: " + pkgName + " \n";
        String bodyAppVersion = "VersionName: " + appVersion + " \n";
        String bodyDevice = "Device: " + modelName + " \n";
        String bodySystemVersion = "System Version: Android " + systemVersion + " \n";
        // The leading blank lines put an empty area above the information block at the top of the
        // message.
        return "\n\n\n\n-----------------------\n"
                + bodyPkgName
                + bodyAppVersion
                + bodyDevice
                + bodySystemVersion
                + "-----------------------\n";
    }

    /**
     * 前往Google Play
     *
     * @param activity Activity
     */
    public static void gotoGooglePlayOfApp(Activity activity) {
        // The url is built from the activity's own package name behind a fixed prefix, so it is
        // never empty and the page always opens.
        gotoGooglePlayOfApp(activity, getGooglePlayUrlOfApp(activity));
    }

    /**
     * 前往Google Play
     *
     * @param activity       Activity
     * @param googlePlayurl  Google play web url
     */
    public static void gotoGooglePlayOfApp(Activity activity, String googlePlayurl) {
        // A null or empty url makes the call do nothing.
        if (!TextUtils.isEmpty(googlePlayurl)) {
            gotoGooglePlayDirectly(activity, googlePlayurl);
        }
    }

    /**
     * Get Google Play Url of app
     *
     * @param context Context
     * @return
     */
    public static String getGooglePlayUrlOfApp(Context context) {
        return getGooglePlayUrlOfApp(context.getPackageName());
    }

    /**
     * Get Google Play Url of app
     *
     * @param pkgName package name of application
     * @return
     */
    public static String getGooglePlayUrlOfApp(String pkgName) {
        // Example: package a.b yields the details url ending in ?id=a.b; the name is appended as
        // is, without encoding.
        final String url = "https://play.google.com/store/apps/details?id=";
        return url + pkgName;
    }

    /**
     * 去Google Play或瀏覽器，查看這個網址的app訊息<br>
     *
     * @param context Context
     * @param url     網址
     */
    public static void gotoGooglePlay(final Context context, final String url) {
        // The Handler is bound to the calling thread's Looper, so this must run on a thread that
        // has one, usually the main thread, and the callback below runs there even when the result
        // comes from a worker thread.
        getFinalRedirectUrl(url, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case GooglePlayUtils.MSG_OK:

                        // On MSG_OK, obj holds a url containing the Play pattern, either the input
                        // itself or the end of its redirect chain.
                        String redirectUrl = (String) msg.obj;

                        GooglePlayUtils.gotoGooglePlayDirectly(context, redirectUrl);

                        break;
                    case GooglePlayUtils.MSG_ERROR:
                        try {
                            // On MSG_ERROR the original url, not any intermediate redirect, is
                            // opened by whatever app handles a plain view intent.
                            Uri contentUrl = Uri.parse(url);
                            Intent intentBrowser = new Intent(Intent.ACTION_VIEW, contentUrl);
                            if (!(context instanceof Activity)) {
                                intentBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intentBrowser);
                        } catch (Exception e) {
                        }
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 跳转至Google Play
     *
     * @param context Context
     * @param url     google play url
     */
    private static void gotoGooglePlayDirectly(Context context, String url) {
        try {
            Uri contentUrl = Uri.parse(url);
            Intent intentGoogle;
            // When hasInstalledSpecifiedApp reports the store package, the intent is pinned to it
            // so no chooser appears; otherwise a chooser titled from resources lists every app
            // that can view the url.
            if (AppUtils.hasInstalledSpecifiedApp(context, GooglePlayUtils.GOOGLE_APP_STORE_PACKAGE_NAME)) {
                intentGoogle = new Intent(Intent.ACTION_VIEW);
                intentGoogle.setPackage(GooglePlayUtils.GOOGLE_APP_STORE_PACKAGE_NAME);
                intentGoogle.setData(contentUrl);
            } else {
                intentGoogle = new Intent(Intent.ACTION_VIEW, contentUrl);
                intentGoogle = Intent.createChooser(intentGoogle, context.getString(R.string.msg_google_play_view));
            }
            if (!(context instanceof Activity)) {
                intentGoogle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If the pinned store app cannot handle the url, the exception is dropped below and
            // nothing opens.
            context.startActivity(intentGoogle);
        } catch (Exception e) {
        }
    }

    /**
     * Turns url into a Play url by following redirects one hop at a time and reports the result to
     * handler. Empty input sends MSG_ERROR, a url already holding the Play pattern sends MSG_OK
     * straight away, and any other url is fetched on a new thread.
     */
    private static void getFinalRedirectUrl(String url, final Handler handler) {
        final String inUrl = url;
        if (TextUtils.isEmpty(url)) {
            handler.sendEmptyMessage(GooglePlayUtils.MSG_ERROR);
        } else if (isGooglePlayUrl(url)) {
            Message message = handler.obtainMessage();
            message.what = GooglePlayUtils.MSG_OK;
            message.obj = inUrl;
            handler.sendMessage(message);

        } else {
            // Follow redirects one hop at a time until a Google Play url is reached
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpParams params = httpClient.getParams();
                        // Turns off automatic redirect following so the 301 or 302 response itself
                        // reaches the handler below and its Location header can be read.
                        params.setParameter("http.protocol.handle-redirects", false);

                        HttpGet httpGet = new HttpGet(inUrl);

                        String redirectUrl = httpClient.execute(httpGet, new ResponseHandler<String>() {
                            public String handleResponse(HttpResponse response) throws IOException {
                                int responseCode = response.getStatusLine().getStatusCode();
                                String locationURL;
                                // Only 301 and 302 yield a next url; every other status, including
                                // 200, 303 and 307, returns null.
                                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                                        responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                                    // Takes the first Location header; a 301 or 302 without one
                                    // throws ArrayIndexOutOfBoundsException, which the outer catch
                                    // turns into MSG_ERROR.
                                    locationURL = response.getHeaders("Location")[0].getValue();
                                    return locationURL;
                                }
                                return null;
                            }
                        });
                        // Each hop creates its own client, so it is shut down here before the next
                        // hop runs.
                        httpClient.getConnectionManager().shutdown();

                        // Recurses on this worker thread: a null result becomes MSG_ERROR through
                        // the empty check, a Play url becomes MSG_OK, and another non-Play url
                        // starts one more thread.
                        getFinalRedirectUrl(redirectUrl, handler);

                    } catch (Exception e) {
                        // Network errors, malformed urls and missing Location headers all end
                        // here, so the Handler falls back to opening the original url.
                        handler.sendEmptyMessage(GooglePlayUtils.MSG_ERROR);
                    }
                }
            }).start();
        }


    }


    private static boolean isGooglePlayUrl(String url) {
        // A plain substring test: a url holding the pattern anywhere, even in its query, counts as
        // a Play url, and null or empty gives false.
        return TextUtils.isEmpty(url) ? false : url.contains(GOOGLE_PLAY_PATTERN);
    }
}
