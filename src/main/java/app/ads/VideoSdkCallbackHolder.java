/*
 * Supplies the video SDK with a callback that turns its requests into activity launches. Photo and
 * video requests open the album screen with the matching media store URI, and a trim request opens
 * a dialog screen. The trim-time and video-path callbacks start nothing; the path callback only
 * logs when the export type is 5.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import app.resources.LogUtil2;

import com.renvomex.moviemaker.mvly.AlbumAcbracemeity;
import com.renvomex.moviemaker.mvly.DialogActbracemety;
import com.rd.veuisdk.callback.ISdkCallBack;

public class VideoSdkCallbackHolder {
    /**
     * Each holder creates one callback, and getCallback returns that same object every time.
     */
    public ISdkCallBack callback = new ISdkCallBack() {
        @Override
        public void onGetVideoTrim(Context context, int exportType) {
            // The trim code exportType is not passed to the activity.
            Intent intent = new Intent(context, DialogActbracemety.class);
            context.startActivity(intent);
        }

        @Override
        public void onGetVideoTrimTime(Context context, int exportType, float startTime, float endTime) {
        }

        @Override
        public void onGetPhoto(Context context) {
            Intent intent = new Intent(context, AlbumAcbracemeity.class);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivity(intent);
        }

        @Override
        public void onGetVideo(Context context) {
            Intent intent = new Intent(context, AlbumAcbracemeity.class);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            context.startActivity(intent);
        }

        @Override
        @Deprecated
        public void onGetVideoPath(Context context, int exportType, String videoPath) {
            // Types 1 to 4 are skipped; type 5 is logged with its path, and any other value does
            // nothing.
            if (!(exportType == 3 || exportType == 1 || exportType == 2 || exportType == 4)) {
                if (exportType == 5) {
                    LogUtil2.logString("getvideoPath  fixed duration trim ", videoPath);
                }
            }
        }

    };


    public ISdkCallBack getCallback() {
        return this.callback;
    }
}
