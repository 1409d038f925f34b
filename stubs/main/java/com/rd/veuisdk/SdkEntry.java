package com.rd.veuisdk;

import android.content.Context;
import android.widget.Toast;

import com.rd.auth.RdAuth;
import com.rd.veuisdk.callback.ISdkCallBack;
import com.rd.veuisdk.database.TransitionData;
import com.rd.veuisdk.utils.PathUtils;

import java.util.ArrayList;

/**
 * Stand-in for the video SDK's entry point. The licence stays in force: initialize hands key and
 * secret to RdAuth, and the editor opens only where RdAuth grants it.
 */
public final class SdkEntry {
    private static boolean debugLog;
    private static boolean initialized;
    private static Context appContext;
    private static String storagePath;
    private static ISdkCallBack sdkCallBack;
    private static SdkService sdkService;

    private SdkEntry() {
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /**
     * Registers the app with the licence, keeps the app's callback and sets up the SDK's folders
     * (under storagePath) and database.
     *
     * @return false when there is no context
     */
    public static boolean initialize(Context context, String storagePath, String appKey, String appSecret, ISdkCallBack callBack) {
        if (context == null) {
            return false;
        }
        RdAuth.init(context, appKey, appSecret);
        appContext = context.getApplicationContext();
        SdkEntry.storagePath = storagePath;
        PathUtils.initialize(context, storagePath);
        TransitionData.getInstance().initialize(context);
        sdkCallBack = callBack;
        if (sdkService == null) {
            sdkService = new SdkService();
        }
        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * @return null before initialize
     */
    public static SdkService getSdkService() {
        return sdkService;
    }

    /**
     * Lite is the editor edition the licence may grant instead of the full one.
     */
    public static boolean isLite(Context context) {
        return RdAuth.enableEditorLite() == RdAuth.AUTH_OK;
    }

    /**
     * Starts picking media for the editor, whose result comes back under requestCode. Only where
     * the licence grants the editor; otherwise the user is told it is not available.
     */
    public static void selectMedia(Context context, int requestCode) {
        if (RdAuth.enableEditorBase() != RdAuth.AUTH_OK) {
            Toast.makeText(context, RdAuth.AUTH_NONACTIVATED_STR, Toast.LENGTH_SHORT).show();
            return;
        }
        // Behind the licence: the media picking flow (issue 8).
    }

    /**
     * The app's own album hands back the chosen media paths here (issue 8).
     */
    public static void onCustomizeAlbum(Context context, ArrayList<String> mediaPaths) {
    }

    /**
     * The stand-in holds nothing that needs releasing when the app exits.
     */
    public static void onExitApp(Context context) {
    }
}
