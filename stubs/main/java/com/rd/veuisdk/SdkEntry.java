package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rd.auth.RdAuth;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.veuisdk.callback.ISdkCallBack;
import com.rd.veuisdk.database.TransitionData;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;
import com.rd.veuisdk.swap.SwapActivity;
import com.rd.veuisdk.utils.PathUtils;

import java.io.File;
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
    /** The album format that shows videos only; any other shows photos. */
    private static final int ALBUM_SUPPORT_VIDEO_ONLY = 1;
    /** The screen that asked for media, and its request code: the edited video goes back there. */
    private static Activity mediaCaller;
    private static int mediaRequestCode;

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
        mediaCaller = context instanceof Activity ? (Activity) context : null;
        mediaRequestCode = requestCode;
        if (RdAuth.enableEditorBase() != RdAuth.AUTH_OK) {
            Toast.makeText(context, RdAuth.AUTH_NONACTIVATED_STR, Toast.LENGTH_SHORT).show();
            return;
        }
        UIConfiguration ui = sdkService == null ? null : sdkService.getUIConfig();
        if (ui != null && ui.useCustomAlbum && sdkCallBack != null) {
            if (ui.albumSupportFormat == ALBUM_SUPPORT_VIDEO_ONLY) {
                sdkCallBack.onGetVideo(context);
            } else {
                sdkCallBack.onGetPhoto(context);
            }
        }
    }

    /**
     * The app's own album hands back the chosen media paths here: each becomes a scene, and the
     * swap screen opens with them for the screen that asked for media, so that the edited video
     * comes back to it under its request code.
     */
    public static void onCustomizeAlbum(Context context, ArrayList<String> mediaPaths) {
        ArrayList<Scene> scenes = new ArrayList<>();
        for (String path : mediaPaths) {
            Scene scene = new Scene();
            scene.addMedia(new MediaObject(path));
            scenes.add(scene);
        }
        Activity caller = mediaCaller != null && !mediaCaller.isFinishing() ? mediaCaller : null;
        Intent intent = new Intent(caller != null ? caller : context, SwapActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        if (caller != null) {
            caller.startActivityForResult(intent, mediaRequestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Where the editor writes the video: the export configuration's save folder, else "export"
     * under the storage path.
     */
    static File newExportFile(Context context) {
        ExportConfiguration export = sdkService == null ? null : sdkService.getExportConfig();
        File dir = export != null && export.savePath != null ? new File(export.savePath)
                : new File(storagePath != null ? storagePath : context.getFilesDir().getPath(), "export");
        dir.mkdirs();
        return new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * The stand-in holds nothing that needs releasing when the app exits.
     */
    public static void onExitApp(Context context) {
    }
}
