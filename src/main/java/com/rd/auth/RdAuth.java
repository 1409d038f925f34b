/*
 * Keeps the app key, secret and extra in static fields and asks native methods whether licensed
 * features may be used. init or initA must first run with a non-null context: it stores the
 * application context that every SharedPreferences access needs, and an empty key leaves
 * initialized false, so checkEnable then reports 1 for every feature. initA also signs the first
 * 32 characters of the secret with a timestamp and passes everything to the native checkAppkey.
 * The enable methods map each feature to a fixed item number and call reinit whenever the answer
 * is not 0. Export permission and the last live id are updated from JSON strings given to
 * getExportJson and getJniRtmp.
 */
package com.rd.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import app.resources.LogUtil2;

import com.rd.net.SHA1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权类
 */
public final class RdAuth {
    /**
     * Set true only after a non-empty key is stored; while false, checkEnable returns 1 without
     * calling native code.
     */
    public static boolean initialized;
    public static String appKey, appSecret, appExtra;

    /**
     * 无功能
     */
    public static final int AUTH_NONACTIVATED = -1;
    public static final String AUTH_NONACTIVATED_STR = "This feature is not yet available!";
    /**
     * 功能可用
     */
    public static final int AUTH_OK = 0;
    /**
     * 功能已过期
     */
    public static final int AUTH_EXPIRED = 1;
    public static final String AUTH_EXPIRED_STR = "This feature has expired, please contact us!";

    /**
     * Always holds the application context rather than the caller's. getSavedAppSecret, saveData
     * and getLastLiveId use it without a null check, so they need init to have run with a context.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void init(Context context, String str, String str2) {
        init(context, str, str2, null);
    }

    /**
     * Replays the last stored arguments through init; if no context was ever stored it only sets
     * initialized to false.
     */
    public static void reinit() {
        init(appContext, appKey, appSecret, appExtra);
    }

    public static void initA(Context context, String str, String str2, String str3) {
        LogUtil2.logString("RdAuth-init- ", str);
        if (context == null) {
            LogUtil2.logString("Context invalid. ", str);
            initialized = false;
            return;
        }
        String str4 = null;
        appContext = context.getApplicationContext();
        LogUtil2.newBuilder("getApplicationContext-----").append(TextUtils.isEmpty(str)).toString();
        if (TextUtils.isEmpty(str)) {
            // An empty key still reaches checkAppkey, with every argument null, before the method
            // marks itself uninitialized.
            checkAppkey(null, null, null, null, null, null);
            initialized = false;
            return;
        }
        initialized = true;
        appKey = str;
        appSecret = str2;
        appExtra = str3;
        String str5 = null;
        // The saved secret becomes str4, the fifth checkAppkey argument; with none saved, the
        // given secret is used instead. Only the first 32 characters are signed, so a 40-character
        // secret signs characters 0 to 31.
        if (!TextUtils.isEmpty(str2)) {
            str4 = getSavedAppSecret();
            if (TextUtils.isEmpty(str4)) {
                appSecret = str2;
                str4 = str2;
            }
            if (str2.length() > 32) {
                str2 = str2.substring(0, 32);
            }
            str5 = buildSignature(str, str2);
        }
        String str6 = "var1 " + str;
        String str7 = "var2 " + str2;
        String str8 = "var5 " + str5;
        String str9 = "var4 " + str3;
        checkAppkey(appContext, str, str2, str5, str4, str3);
    }

    /**
     * Stores the same fields as initA, but the signature it builds is discarded, and checkAppkey
     * is called only, with nulls, for an empty key. reinit goes through this method.
     */
    public static void init(Context context, String str, String str2, String str3) {
        if (context == null) {
            initialized = false;
            return;
        }
        appContext = context.getApplicationContext();
        LogUtil2.newBuilder("TextUtils.isEmpty(str) ").append(TextUtils.isEmpty(str)).toString();
        if (TextUtils.isEmpty(str)) {
            checkAppkey(null, null, null, null, null, null);
            initialized = false;
            return;
        }
        initialized = true;
        appKey = str;
        appSecret = str2;
        appExtra = str3;
        if (!TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(getSavedAppSecret())) {
                appSecret = str2;
            }
            buildSignature(str, str2.length() > 32 ? str2.substring(0, 32) : str2);
        }
    }

    /**
     * Hashes secret + fixed nonce + Unix seconds with SHA1.toSHA1 and returns
     * "Appkey:<key>_Nonce:<nonce>_Timestamp:<seconds>_Signature:<hash>". For example,
     * 1700000000123 ms gives the timestamp "1700000000". Two calls in different seconds give
     * different signatures.
     */
    public static String buildSignature(String str, String str2) {
        String str3 = "currentTimeMillis-- " + str2;
        String timems = Long.toString(System.currentTimeMillis() / 1000);
        String noncestr = "1234566";
        String str4 = str2 + noncestr + timems;
        String signature = SHA1.toSHA1(str4);
        String str5 = "Appkey:" + str + "_Nonce:" + noncestr + "_Timestamp:" + timems + "_Signature:" + signature;
        return str5;
    }

    /**
     * Updates the in-memory secret as well as the "appSecret" preference, so later reinit and
     * checkExport calls use the new value; apply writes to disk in the background.
     */
    public static void saveData(String str) {
        appSecret = str;
        SharedPreferences.Editor edit = appContext.getSharedPreferences("data", 0).edit();
        edit.putString("appSecret", str);
        edit.apply();
    }

    public static String getSavedAppSecret() {
        return appContext.getSharedPreferences("data", 0).getString("appSecret", "");
    }

    /**
     * Does nothing before init, while getLastLiveId has no such guard.
     */
    public static void saveLastLiveId(String str) {
        if (appContext != null) {
            SharedPreferences.Editor edit = appContext.getSharedPreferences("data", 0).edit();
            edit.putString("lastLiveId", str);
            edit.apply();
        }
    }

    public static native void getLiveRtmp(String str);

    public static String getLastLiveId() {
        return appContext.getSharedPreferences("data", 0).getString("lastLiveId", "");
    }

    /**
     * A code of 200 stores data.liveid, or "" if it is absent. Any other code ends the previously
     * stored live with status 4 and clears it. A missing "code" or "data" throws a JSONException,
     * which is only printed, so the stored id stays unchanged.
     */
    public static void getJniRtmp(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.getInt("code") == 200) {
                    saveLastLiveId(jSONObject.getJSONObject("data").optString("liveid", ""));
                } else {
                    str = getLastLiveId();
                    if (!TextUtils.isEmpty(str)) {
                        LiveUtils.setLiveEnd(str);
                        saveLastLiveId("");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static native void checkExport(Context context, String str);

    public static native void checkAppkey(Context context, String str, String str2, String str3, String str4, String str5);

    public static native int enableItem(int i);

    public static native boolean inited();

    /**
     * Starts true and is reset to true at the start of checkExport and getExportJson; only
     * getExportJson sets it to false.
     */
    public static boolean exportAllowed = true;
    public static String exportFailMsg;

    /**
     * Item numbers: LiveBase 0, LiveYun 1, YunYun 2, EditorBase 3, EditorAdv 4, ScreenBase 5,
     * ScreenAdv 6, EditorLite 7. A non-zero answer triggers reinit, which reloads the static
     * fields but does not check again, so the caller still gets the first result.
     */
    public static int enableLiveBase() {
        int result = checkEnable(0);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableLiveYun() {
        int result = checkEnable(1);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableYunYun() {
        int result = checkEnable(2);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableEditorBase() {
        int result = checkEnable(3);
        LogUtil2.logInt("var0--- ", result);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableEditorAdv() {
        int result = checkEnable(4);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableEditorLite() {
        int result = checkEnable(7);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableScreenBase() {
        int result = checkEnable(5);
        if (result != 0) {
            reinit();
        }
        return result;
    }

    public static int enableScreenAdv() {
        int result = checkEnable(6);
        if (result != 0) {
            reinit();
        }
        return result;
    }


    public static boolean exportEnable() {
        return exportAllowed;
    }

    public static String exportFailedMsg() {
        return exportFailMsg;
    }

    /**
     * Clears any earlier failure first. The native check runs only with a context, key and secret
     * present and no "-" in the key, using a fresh signature over the first 32 secret characters;
     * otherwise export stays allowed.
     */
    public static void checkExport() {
        exportAllowed = true;
        exportFailMsg = null;
        if (appContext != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !appKey.contains("-")) {
            String secret = appSecret;
            if (appSecret.length() > 32) {
                secret = appSecret.substring(0, 32);
            }
            checkExport(appContext, buildSignature(appKey, secret));
        }

    }

    /**
     * Without initialization it returns 1, the same value as AUTH_EXPIRED.
     */
    public static int checkEnable(int enablenum) {
        LogUtil2.newBuilder("RuAuth-This-- ").append(initialized).toString();
        if (initialized) {
            int result = enableItem(enablenum);
            LogUtil2.logInt("RuAuth-var1-- ", result);
            return result;
        }
        return 1;
    }

    /**
     * A missing "code" counts as 200. Only 2002 blocks export, storing the "message" or "==2002";
     * other codes change nothing. Malformed JSON leaves export allowed because the flag was
     * already reset.
     */
    public static void getExportJson(String str) {
        exportAllowed = true;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                int optInt = jSONObject.optInt("code", 200);
                if (optInt == 2002) {
                    exportAllowed = false;
                    exportFailMsg = jSONObject.optString("message", "==2002");
                } else if (optInt != 200) {
                    String str2 = "msg:" + jSONObject.optString("message", "未知错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only forgets the last live id; key, secret and the saved preference stay.
     */
    public static void clear() {
        saveLastLiveId("");
    }

    /**
     * If an earlier live id is stored, its end status is posted first and getLiveRtmp is deferred
     * 500 ms on a Handler. new Handler() binds to the calling thread's Looper, so this path needs
     * a thread that has one.
     */
    public static void getUidRtmp(final String liveid) {
        String str = getLastLiveId();
        if (!TextUtils.isEmpty(str)) {
            LiveUtils.setLiveEnd(str);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getLiveRtmp(liveid);
                }
            }, 500);
            return;
        }
        getLiveRtmp(liveid);
    }
}
