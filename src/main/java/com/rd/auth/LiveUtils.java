/*
 * Provides static helpers that send live-session requests to fixed endpoints through RdHttpClient
 * and that build a device description string. initApp should run first: it gives the key pair to
 * RdHttpClient and fills deviceInfo, which otherwise stays "unknown". The status setters (end 4,
 * pausing 3, reconnection 2) all go through setLiveStatus and skip empty ids. The lookup methods
 * take the caller's handler so results arrive through it, while the one-argument getuploadpath and
 * postFile return a string directly.
 */
package com.rd.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.resources.LogUtil2;

import com.rd.http.AsyncHttpResponseHandler;
import com.rd.http.NameValuePair;
import com.rd.net.RdHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveUtils {
    /**
     * Replaced as a whole by initDeviceinfo and read back through getDeviceInfo.
     */
    public static String deviceInfo="unknown";

    /**
     * Passes a null handler, so nothing here sees the reply; status goes out as a decimal string,
     * for example 4 becomes "4".
     */
    public static void setLiveStatus(String liveid, int status) {
        RdHttpClient.asyncPostJson("http://service.example/api/live/setliveid", null, new NameValuePair("liveid", liveid), new NameValuePair("status", Integer.toString(status)));
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void getUserinfo(AsyncHttpResponseHandler asyncHttpResponseHandler, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", str);
        RdHttpClient.asyncPost("http://service.example/api/live/getuserinfo", asyncHttpResponseHandler, hashMap);
    }

    public static void getinfo(AsyncHttpResponseHandler asyncHttpResponseHandler, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("liveid", str);
        RdHttpClient.asyncPost("http://service.example/api/live/getinfo", asyncHttpResponseHandler, hashMap);
    }

    public static void getliveuser(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RdHttpClient.asyncPost("http://service.example/api/live/getliveuser", asyncHttpResponseHandler);
    }

    public static void getuploadpath(AsyncHttpResponseHandler asyncHttpResponseHandler, String str) {
        RdHttpClient.asyncPostJson("http://service.example/api/live/getuploadpath", asyncHttpResponseHandler, new NameValuePair("liveid", str));
    }

    public static void initApp(Context context, String appKey, String appSecret) {
        RdHttpClient.init(appKey,appSecret);
        initDeviceinfo(context);
    }

    /**
     * Builds "Model=<model>&VN=<versionName>&VC=<versionCode>&OS=<release>&PRODUCT=<product>".
     * With a null context, or if the package lookup throws, only the Model part is kept, because
     * the other four appends come after getPackageInfo inside the try.
     */
    public static void initDeviceinfo(Context context) {
        new Build();
        StringBuilder stringBuilder = new StringBuilder(100);
        stringBuilder.append(LogUtil2.newBuilder("Model=").append(Build.MODEL).toString());
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                stringBuilder.append("&VN=" + packageInfo.versionName);
                stringBuilder.append("&VC=" + packageInfo.versionCode);
                stringBuilder.append("&OS=" + Build.VERSION.RELEASE);
                stringBuilder.append("&PRODUCT=" + Build.PRODUCT);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        deviceInfo = stringBuilder.toString();
    }

    /**
     * str is passed through as the second argument of RdHttpClient.postFile, str2 is sent as the
     * single "upfile" entry and str3 as "liveid".
     */
    public static String postFile(String str, String str2, String str3) {
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("upfile", str2));
        return RdHttpClient.postFile(null, str, arrayList, new NameValuePair("liveid", str3));
    }

    /**
     * An empty or null id sends nothing; the same guard applies to setLivePausing and
     * setReconnection.
     */
    public static void setLiveEnd(String str) {
        if (!TextUtils.isEmpty(str)) {
            setLiveStatus(str, 4);
        }
    }

    public static void setLivePausing(String str) {
        if (!TextUtils.isEmpty(str)) {
            setLiveStatus(str, 3);
        }
    }

    public static void setReconnection(String liveid) {
        if (!TextUtils.isEmpty(liveid)) {
            setLiveStatus(liveid, 2);
        }
    }

    /**
     * Unlike the handler overload, this one uses PostJson and returns its string to the caller.
     */
    public static String getuploadpath(String partname) {
        return RdHttpClient.PostJson("http://service.example/api/live/getuploadpath", new NameValuePair("liveid", partname));
    }

}
