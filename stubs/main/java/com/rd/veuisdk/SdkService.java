package com.rd.veuisdk;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;

/**
 * Stand-in for the video SDK's service: it keeps the configurations the app hands it for the SDK
 * stand-in's own use, and restores objects saved in preferences.
 */
public class SdkService {
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfiguration;
    private CameraConfiguration cameraConfiguration;

    /**
     * Gives back the object saved under the key, or the default when nothing (readable) is saved
     * there or it is not of the default's type. A saved object is the Base64 text of a Parcel
     * holding it written with writeParcelable.
     */
    @SuppressWarnings("unchecked")
    public static <T> T restoreObject(SharedPreferences preferences, String key, T defaultValue) {
        String saved = preferences.getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(saved, Base64.DEFAULT);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            ClassLoader loader = defaultValue != null ? defaultValue.getClass().getClassLoader() : SdkService.class.getClassLoader();
            Object restored = parcel.readParcelable(loader);
            if (restored == null || (defaultValue != null && !defaultValue.getClass().isInstance(restored))) {
                return defaultValue;
            }
            return (T) restored;
        } catch (RuntimeException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public void initConfiguration(ExportConfiguration exportConfiguration, UIConfiguration uiConfiguration) {
        this.exportConfiguration = exportConfiguration;
        this.uiConfiguration = uiConfiguration;
    }

    public void initConfiguration(CameraConfiguration cameraConfiguration) {
        this.cameraConfiguration = cameraConfiguration;
    }

    public UIConfiguration getUIConfig() {
        return uiConfiguration;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfiguration;
    }

    public CameraConfiguration getCameraConfig() {
        return cameraConfiguration;
    }
}
