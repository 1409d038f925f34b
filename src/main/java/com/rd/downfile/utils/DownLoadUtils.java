/*
 * Downloads one URL to a local file on a pool thread and reports back to a listener on the main
 * thread through the handler field. DownFile checks the URL and resets the cancel flags, then
 * queues downloadFile. downloadFile streams the body into a ".io" temporary file and renames it to
 * the final path. On failure, handleError either sleeps and calls downloadFile again on the same
 * thread or posts a cancel or failure message. Progress, finish, cancel and failure all travel as
 * handler messages whose arg1 is the task id cast to int.
 */
package com.rd.downfile.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rd.http.MD5;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.HttpUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownLoadUtils {

    @Deprecated
    public DownLoadUtils(long id,String url,String extension) {
        this(null,id,url,extension);
    }

    /**
     * 构造下载任务
     * @param extension  文件自定义参数,当以存储路径开数,不再走临时下载路径
     */
    public DownLoadUtils(Context context,long id,String url,String extension) {
        this.context = context;
        taskId = id;
        this.url = url;
        // Spaces anywhere in the URL are removed, not only at the ends; an empty or null URL is
        // kept as is and later rejected by DownFile.
        if (!TextUtils.isEmpty(this.url)) {
            this.url = this.url.replace(" ", "");
            this.url = this.url.trim();
        } else {
            LogUtil.e(TAG, "DownLoadUtils param url:" + url);
        }
        this.extension = extension;
    }

    /**
     * Creates the directory if needed and places an empty ".nomedia" marker in it; failure to
     * create the marker is silently ignored.
     */
    private void createNoMediaDir(File fileDir) {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File noMedia = new File(fileDir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    public boolean usePost = false;

    /**
     * 设置是否使用POST方式,
     * 如服务器返回405，切换请求方式，
     * 如服务器返回411，使用GET方式
     * @param usePost
     */
    public void setMethod(boolean usePost){
        this.usePost=usePost;
    }

    public int itemTime = 600;


    /**
     * 设置策略,默认600ms以上间隔，8%进度通知一次
     * 如果服务器端只返回部份端，设置成该值与下载最大值比较
     * @param fileSize
     * @param percent  通知次数,步长为100/percent
     * @param itemTime 最小间隔时间(毫秒)
     */
    public  void setConfig(long fileSize,int percent,int itemTime){
        this.fileSize=fileSize;
        // Only values 2 to 99 change the step, e.g. percent 10 gives percentStep 10; itemTime is
        // stored without the 50 to 1000 clamp that setItemTime applies.
        if(percent>1&&percent<100){
            percentStep=100/percent;
        }
        this.itemTime =itemTime;
    }

    /**
     * 设置最小间隔时间
     * @param millseconds (50-1000毫秒)
     */
    public void setItemTime(int millseconds){
        this.itemTime=Math.min(1000,Math.max(50,millseconds));
    }

    /**
     * 设置步长最小间隔1%   最大20%
     */
    public void setInterval(int percent) {
        this.percentStep = Math.min(20,Math.max(1,percent));
    }

    public int percentStep = 8;
    /**
     * When positive, replaces the server's Content-Length as the 100% mark in downloadFile.
     */
    public long fileSize = 0;

    private void downloadFile() {
        LogUtil.i(TAG, "downloadFileTask:" + url);
        // DownFile sets this to 1, so the first attempt runs with 2; with maxRetry 3, handleError
        // allows attempts at 3 and 4 only while the count is still at most 3, giving three
        // attempts in all.
        retryCount++;
        HttpURLConnection httpConn = null;
        InputStream input = null;
        FileOutputStream out = null;
        try {
            httpConn = HttpUtils.getHttpUrlConnection(url);
            httpConn.setDoInput(true);
            httpConn.setDoOutput(false);
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Content-type", "application/x-java-serialized-object");
            httpConn.setRequestMethod(usePost?"POST":"GET");
            httpConn.setRequestProperty("connection", "Keep-Alive");
            httpConn.setRequestProperty("Charsert", "UTF-8");
            httpConn.setConnectTimeout(100 * 1000);
            httpConn.setReadTimeout(300 * 1000);
            httpConn.connect();
            int responseCode = httpConn.getResponseCode();
            if(responseCode>=200&&responseCode<300){
                String filePath = buildFilePath(url, extension);
                // Data goes to path + ".io" and is renamed only after a complete, uncancelled
                // read, so the final path never holds a partial file.
                File tempFile = new File(filePath+".io");
                if (tempFile.exists()) {
                    try {
                        tempFile.delete();
                        tempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 写入到文件
                out = new FileOutputStream(tempFile);
                byte[] bytes = new byte[1024 * 8];
                input = httpConn.getInputStream();
                // If the server sends no length and fileSize is unset, this is -1, percent comes
                // out negative and no progress is ever posted.
                contentLength = fileSize<=0?httpConn.getContentLength():fileSize;
                int i = 0;
                long curPos = 0;
                int lastPos = -1;
                long timeStart = 0;
                while ((i = input.read(bytes)) != -1 && !allCancelled && !cancelled) {
                    curPos += i;
                    out.write(bytes, 0, i);
                    int percent = (int) (100 * curPos / (contentLength + 0.0f));
                    // Example with percentStep 8: lastPos starts at -1, so the first post comes at
                    // 8%, the next above 16%; timeStart 0 lets the first post pass the time check.
                    if (percent > (lastPos + percentStep)
                                &&((System.currentTimeMillis()-timeStart)>itemTime
                                && percent > lastPercent&& lastPercent<100)) {
                        lastPercent = percent;
                        timeStart = System.currentTimeMillis();
                        lastPos = percent;
                        // Drops any progress message not yet delivered, so the listener sees only
                        // the newest value.
                        handler.removeMessages(PROGRESS_MSG);
                        handler.obtainMessage(PROGRESS_MSG, (int) taskId, lastPercent).sendToTarget();
                    }
                }
                out.flush();
                httpConn.disconnect();
                // Nulling the connection keeps the catch and finally blocks from disconnecting it
                // again.
                httpConn = null;
                if (!cancelled && !allCancelled) {
                    File file = new File(filePath);
                    if(file.exists()){
                        // An existing file at the final path is removed first so renameTo can take
                        // its place.
                        file.delete();
                    }
                    if(tempFile.renameTo(file)){
                        Message msg = handler.obtainMessage(FINISH_MSG, (int) taskId, 0);
                        msg.obj = file.getAbsolutePath();
                        msg.sendToTarget();
                    }else{
                        LogUtil.i(TAG,"renameto failed:"+tempFile.getAbsolutePath()+"...."+file.getAbsolutePath());
                        // A failed rename is treated like any other failure and may trigger
                        // another full download.
                        handleError(null);
                    }
                }else{
                    handler.removeMessages(CANCEL_MSG);
                    handler.obtainMessage(CANCEL_MSG, (int) taskId, 0).sendToTarget();
                    tempFile.delete();
                }
            }else{
                // 405 flips between GET and POST, and 411 forces GET, before the retry; the thrown
                // exception below routes every non-2xx code through handleError.
                if(responseCode==HttpURLConnection.HTTP_BAD_METHOD){
                    // 切换请求方式
                    usePost = !usePost;
                }else
                if(responseCode==HttpURLConnection.HTTP_LENGTH_REQUIRED){
                    usePost=false;
                }else
                if(responseCode==HttpURLConnection.HTTP_NOT_FOUND
                        ||responseCode==HttpURLConnection.HTTP_BAD_GATEWAY){
                    // 超过最大重试次数,不再重试
                    retryCount=8;
                }
                throw  new Exception("responscode:"+responseCode+"..->"+url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (httpConn != null) {
                httpConn.disconnect();
                httpConn = null;
            }
            handleError(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    private String buildFilePath(String url,String extension) {
        // An extension starting with "/" is taken as the complete target path; otherwise it
        // becomes the file suffix.
        if(!TextUtils.isEmpty(extension)&&extension.startsWith("/")){
            return  extension;
        }
        File downloadsDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File storePath = null;
        File fallbackDir = new File(
                Environment.getExternalStorageDirectory(), "rd");
        if (downloadsDir != null) {
            storePath = downloadsDir;
        } else {
            storePath = fallbackDir;
        }
        if (context != null) {
            storePath = new File(storePath, context.getPackageName());
        }
        createNoMediaDir(storePath);
        // The name is the URL's MD5 plus "_." plus extension, so the same URL and extension always
        // map to the same file and overwrite it.
        File desFile = new File(storePath.getAbsolutePath(), String.format("%s_.%s", MD5.getMD5(url), extension));
        return desFile.toString();
    }

    /**
     * 取消下载所有
     */
    public static void forceCancelAll() {
        // Only sets the shared flag; running loops stop at their next read, and a later DownFile
        // on any instance clears it again.
        allCancelled = true;
    }

    /**
     * 开始下载
     */
    public void DownFile(IDownFileListener listener) {
        retryCount=1;
        cancelled = false;
        allCancelled = false;
        this.listener = listener;
        // A null listener starts nothing because the handler would have no one to notify.
        if (listener == null) {
            return;
        } else if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http".toLowerCase()) && !url.toLowerCase().startsWith("ftp".toLowerCase())) {
            LogUtil.e(TAG, "DownFile: url is error,url: "+url);
            handler.obtainMessage(CANCEL_MSG, (int) taskId, 0).sendToTarget();
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                // Checked again on the pool thread because setCancel or forceCancelAll may run
                // between queuing and start.
                if (cancelled || allCancelled)
                    return;
                lastPercent = 0;
                downloadFile();
            }
        });

    }

    public long getContentLength() {
        return contentLength;
    }

    // 重试失败进行通知
    private void handleError(Exception exception) {
        // When a context is present and the network is down, no retry is made: IDownListener
        // callers get onFailed, others get Canceled.
        if (context!=null&& CoreUtils.checkNetworkInfo(context)== CoreUtils.UNCONNECTED) {
            if (listener instanceof IDownListener) {
                handler.obtainMessage(FAILED_MSG, (int) taskId, RESULT_NET_UNCONNECTED).sendToTarget();
            } else {
                handler.obtainMessage(CANCEL_MSG, (int) taskId, 0).sendToTarget();
            }
        } else {
            // Retries recurse on the current pool thread after a 2 second pause; each nested
            // downloadFile raises retryCount, which bounds the depth.
            if (retryCount <= maxRetry && !allCancelled && !cancelled) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                downloadFile();
            } else {
                handler.obtainMessage(CANCEL_MSG, (int) taskId, 0).sendToTarget();
            }
        }
    }

    public void setCancel() {
        cancelled = true;
    }

    public long taskId;
    public IDownFileListener listener;
    public String url;
    public String extension;
    public Context context;
    public String TAG = "DownLoadUtils";
    public int lastPercent = 0;
    public int retryCount = 1;
    public long contentLength = 0;
    /**
     * cancelled belongs to one task, so setCancel stops only that task. allCancelled is static and
     * shared by every instance: forceCancelAll stops all running tasks, and any DownFile call
     * clears it for all tasks.
     */
    public volatile boolean cancelled;
    public static volatile boolean allCancelled;
    public final int maxRetry=3;
    public final int PROGRESS_MSG = 8000;
    public final int FAILED_MSG = -8000;
    public static final int RESULT_NET_UNCONNECTED = -1;
    public final int CANCEL_MSG = -8001;
    public final int FINISH_MSG = 2000;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread regardless of
     * which pool thread posted it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS_MSG:
                    listener.onProgress(msg.arg1, msg.arg2);
                    break;
                case FINISH_MSG:
                    listener.Finished(msg.arg1, (String) msg.obj);
                    break;
                case CANCEL_MSG:
                    listener.Canceled(msg.arg1);
                    break;
                // FAILED_MSG is only posted when the listener is an IDownListener, so the cast
                // holds; it passes the full long taskId rather than the truncated arg1.
                case FAILED_MSG:
                    ((IDownListener) listener).onFailed(taskId, RESULT_NET_UNCONNECTED);
                    break;
            }
        }

        ;
    };


}
