/*
 * Lists one category's online songs, downloads a tapped song into a folder on external storage,
 * and hands the saved path and song name to the host activity. getInstance packs the tab position,
 * category number and full song list into arguments; onCreate reads them back, and onViewCreated
 * keeps only the songs whose uid equals the category number. A tap shows a progress dialog and
 * queues a download through downloadManager, which onResume builds; its callbacks drive the dialog
 * and report success through mCallback. A SeekBar and VideoView pair shares a Handler loop that
 * refreshes the time labels every 100 ms.
 */
package com.rd.veuisdk.addmusic.Fragment;

import a.u.w;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.a.a_2;
import c.c.a.j;
import c.c.a.k;
import c.c.a.p;
import c.c.a.q;

import com.renvomex.moviemaker.mvly.R;
import com.rd.veuisdk.addmusic.Adapter.OnlineSongListAdapter;
import com.rd.veuisdk.addmusic.Default.SongData;
import com.rd.veuisdk.addmusic.Default.bizs.DLManager;
import com.rd.veuisdk.addmusic.Default.bizs.DLTask;
import com.rd.veuisdk.addmusic.SongPathPassInterface;
import com.rd.veuisdk.model.AudioMusicInfo;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import e.y;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own list-click, use-click and SeekBar listener; onViewCreated registers it with the
 * adapter, but the shown code never registers it with a SeekBar.
 */
public class TabFragment extends Fragment implements OnlineSongListAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener, OnlineSongListAdapter.OnUseClickListener {

    /**
     * Set from the host activity in onAttach and cleared in onDetach; the download success
     * callback and use clicks report song paths through it.
     */
    public SongPathPassInterface mCallback;
    public TextView currentDuration, totalDuration, text;
    public File file;

    public ArrayList<SongData> listdata;

    public int mNum;

    public int position;
    public ImageView playPause;
    public VideoView videoView;
    public SeekBar progressBar;
    public ArrayList<SongData> allSongs, categorySongs;
    public String mCat_name;
    /**
     * Id returned when the last download was queued; the dialog's cancel button passes it back to
     * the manager.
     */
    public int fileDownloadingId;
    public Button btn_use;

    public boolean isShowDownloadDialog = false;
    /**
     * Last percentage sent to the dialog's bar, so each progress update continues from the
     * previous value; reset only by assigning the next update.
     */
    public int lastPercentage = 0;
    public RoundedHorizontalProgressBar downloadProgress;
    public RecyclerView recyclerView;
    public OnlineSongListAdapter onlineSongListAdapter = null;
    public AlertDialog downloadDialog = null;

    public j downloadManager;
    public Button btn_cancel;
    public int stopPosition;

    public Handler mHandler = new Handler();

    /**
     * Reposts itself every 100 ms, so once started it runs until removed; the shown code removes
     * it in the two tracking-touch callbacks.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalMillis = videoView.getDuration();
            long currentMillis = videoView.getCurrentPosition();
            totalDuration.setText("" + milliSecondsToTimer(totalMillis));
            currentDuration.setText("" + milliSecondsToTimer(currentMillis));
            progressBar.setProgress(getProgressPercentage(currentMillis, totalMillis));
            mHandler.postDelayed(this, 100);
        }
    };
    public boolean play_state = true;
    public int time = 0;
    public boolean time_set = false;

    /**
     * The category number is categoryNums.get(position), so categoryNums needs an entry at that
     * index or get throws; the whole song list travels in the bundle and is filtered later in
     * onViewCreated.
     */
    public static Fragment getInstance(int position, ArrayList<SongData> allSongs, ArrayList<Integer> categoryNums) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putInt("num", categoryNums.get(position));
        bundle.putSerializable("allList", allSongs);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses mkdir, which creates just this one level, and returns the path with a trailing
     * separator so a file name can be appended directly.
     */
    public static String getExternalDirectoryPath() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "MagicVideoPlus");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Sends the chosen music both as an "item_add" broadcast and as the activity's OK result under
     * the same "content_string" key, then closes the activity.
     */
    private void onSendAddMessage(AudioMusicInfo audioMusicInfo) {
        Intent intent = new Intent("item_add");
        intent.putExtra("content_string", audioMusicInfo);
        getActivity().sendBroadcast(intent);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("content_string", audioMusicInfo);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    /**
     * Example: 45500 ms of 180900 ms gives 45 and 180 whole seconds, 45 / 180 * 100 = 25. If both
     * are under one second, 0.0 / 0.0 is NaN, which intValue turns into 0.
     */
    public int getProgressPercentage(long currentMillis, long totalMillis) {
        // whole seconds only, as in the original computation
        double currentSeconds = (double) (int) (currentMillis / 1000);
        double totalSeconds = (double) (int) (totalMillis / 1000);
        return Double.valueOf((currentSeconds / totalSeconds) * 100.0d).intValue();
    }

    public void hideDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Example: 3745000 ms gives hours 1, remainder 145000, minutes 2, seconds 25, so "1:2:25"; the
     * hour part is left off below one hour and minutes are never zero-padded.
     */
    public String milliSecondsToTimer(long millis) {
        int hours = (int) (millis / 3600000);
        int remainder = (int) (millis % 3600000);
        int minutes = remainder / 60000;
        int seconds = (remainder % 60000) / 1000;
        String str = "";
        if (hours > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(hours);
            sb.append(":");
            str = sb.toString();
        }
        // Seconds below 10 are built by a_2.a with "0" and the seconds instead of plain
        // String.valueOf.
        String secondsText = seconds < 10 ? a_2.a("0", seconds) : String.valueOf(seconds);
        StringBuilder result = new StringBuilder();
        result.append(str);
        result.append(minutes);
        result.append(":");
        result.append(secondsText);
        return result.toString();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast when the host does not implement SongPathPassInterface; the
            // rethrow keeps the exception type and adds the activity's text to the message.
            this.mCallback = (SongPathPassInterface) activity;
        } catch (ClassCastException exception) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.toString());
            sb.append(" must implement TextClicked");
            throw new ClassCastException(sb.toString());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.position = getArguments().getInt("pos");
        this.mNum = getArguments().getInt("num");
        // getInstance stores no "cat" key, so through that factory this stays null.
        this.mCat_name = getArguments().getString("cat");
        this.allSongs = (ArrayList) getArguments().getSerializable("allList");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with no parent, so the layout's root size attributes are not applied from a
        // container.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragm_tab, null);
    }

    public void onDetach() {
        this.mCallback = null;
        super.onDetach();
    }

    @Override
    public void onItemCLickListener(String fileName, final String name) {
        String logMessage = "===onItemCLickListener===" + fileName;

        String dlUrl = "http://media.example/songs/image/" + fileName;
        DLManager.getInstance(this.getActivity()).dlStart(dlUrl, null);
        // downloadDialog is built in onViewCreated, so clicks can only arrive after it exists.
        downloadDialog.show();
        isShowDownloadDialog = true;
        // Filled in only inside the http/https branch, right before it is handed to the request.
        String destinationFilePath = "";

        k.b_2 requestBuilder = new k.b_2();
        Uri uri = Uri.parse(dlUrl);
        w.a(uri, "uri == null");
        requestBuilder.b = uri;

        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            requestBuilder.c_4 = 5;
            TimeUnit convertTimeUnit = TimeUnit.SECONDS;
            w.a(convertTimeUnit, "unit == null");
            // Two seconds becomes 2000 ms; both durations are checked against Integer.MAX_VALUE
            // before being stored.
            long millis = convertTimeUnit.toMillis(2);
            if (millis <= Integer.MAX_VALUE) {
                requestBuilder.d = millis;
                TimeUnit intervalUnit = TimeUnit.SECONDS;
                w.a(intervalUnit, "unit == null");
                long intervalMillis = intervalUnit.toMillis(1);
                if (intervalMillis <= Integer.MAX_VALUE) {
                    requestBuilder.h = intervalMillis;
                    requestBuilder.g = q.HIGH;
                    requestBuilder.i = 1;

                    String baseDirectoryPath = getExternalDirectoryPath();
                    destinationFilePath = baseDirectoryPath + fileName;
                    // Rejects names that resolve outside the folder, for example one containing
                    // "../", before anything is queued; the dialog has already been shown at this
                    // point, so a thrown exception leaves it open.
                    if (!isInsideDirectory(baseDirectoryPath, destinationFilePath)) {
                        throw new IllegalArgumentException("destinationFilePath must stay inside the download directory");
                    }
                    if (new File(destinationFilePath).isDirectory()) {
                        throw new IllegalArgumentException("destinationFilePath cannot be a directory");
                    }
                    requestBuilder.f = destinationFilePath;
                    requestBuilder.j = new c.c.a.a_2() {

                        @Override
                        public void onFailure(int downloadId, int statusCode, String message) {
                            super.onFailure(downloadId, statusCode, message);
                        }

                        @Override
                        public void onProgress(int taskId, long soFarBytes, long totalBytes) {
                            super.onProgress(taskId, soFarBytes, totalBytes);
                            // Prefers DLTask.getReturn() as the total when it is non-zero and
                            // falls back to totalBytes; the guard skips the update when both are
                            // zero, avoiding a division by zero. Example: 512 of 2048 bytes gives
                            // 51200 / 2048 = 25.
                            if (DLTask.getReturn() != 0 || totalBytes != 0) {
                                int percentage = Long.valueOf((soFarBytes * 100) / (DLTask.getReturn() != 0 ? DLTask.getReturn() : totalBytes)).intValue();
                                StringBuilder sb = new StringBuilder();
                                sb.append(" ");
                                sb.append(percentage);
                                downloadProgress.a(0, lastPercentage, percentage);
                                lastPercentage = percentage;
                            }
                        }

                        @Override
                        public void onRetry(int downloadId) {
                            super.onRetry(downloadId);
                        }

                        @Override
                        public void onStart(int downloadId, long totalBytes) {
                            super.onStart(downloadId, totalBytes);
                        }

                        @Override
                        public void onSuccess(int downloadId, String filePath) {
                            super.onSuccess(downloadId, filePath);
                            a_2.c("===onSuccess===", filePath);

                            Toast.makeText(getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            // Closes the dialog, refreshes the list, and resets the bar before
                            // reporting the saved file path and the clicked song's name to the
                            // host.
                            hideDownloadDialog();
                            onlineSongListAdapter.notifyDataSetChanged();
                            downloadProgress.a(0, 0, 0);
                            mCallback.SongPath(filePath, name);
                        }
                    };
                    // The returned id is kept so the cancel button can target this download; the
                    // request is built from requestBuilder with null as its second argument.
                    fileDownloadingId = downloadManager.a(new k(requestBuilder, null));
                    return;
                }
                throw new IllegalArgumentException("interval too large");
            }
            throw new IllegalArgumentException("interval too large");
        }
        // Reached for any scheme other than http or https.
        throw new IllegalArgumentException("url should start with http or https");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is built on the first resume and kept, so a later cancel reaches the
        // download it queued.
        if (this.downloadManager == null) {
            j.a_2 managerBuilder = new j.a_2();
            managerBuilder.a = getActivity();
            managerBuilder.b = new p(new y(new y.b_2()));
            managerBuilder.c_4 = 3;
            this.downloadManager = new j(managerBuilder);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
    }

    /**
     * Stops the refresh loop before seeking so it cannot write an old position into the bar, then
     * restarts it; removing first keeps just one copy of the task queued.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
        this.videoView.seekTo(progressToTimer(seekBar.getProgress(), this.videoView.getDuration()));
        updateProgressBar();
    }

    /**
     * Passes the path straight to the host with no download step.
     */
    @Override
    public void onUseCLickListener(String filePath, final String musicname) {


        a_2.c("path--", filePath);
        mCallback.SongPath(filePath, musicname);
    }

    /**
     * Example: progress 25 with 180900 ms gives 180 seconds, 0.25 * 180 = 45, returned as 45000
     * ms.
     */
    public int progressToTimer(int progress, int totalMillis) {
        int totalSeconds = totalMillis / 1000;
        double progressValue = (double) progress;
        double seconds = (double) totalSeconds;
        // truncated to whole seconds before converting back to milliseconds
        return ((int) ((progressValue / 100.0d) * seconds)) * 1000;
    }

    /**
     * Must run before any song click, because onItemCLickListener shows downloadDialog without a
     * null check; onViewCreated calls it last.
     */
    public void setDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");

        View dialogView = layoutInflater.inflate(R.layout.download_dialog, null);

        downloadProgress = dialogView.findViewById(R.id.rh_progress_bar);
        Button btnDLCancel = dialogView.findViewById(R.id.bt_cancel);
        btnDLCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isShowDownloadDialog = false;
                // The manager only exists after the first onResume, hence the check;
                // fileDownloadingId is passed to downloadManager.e.a.
                if (downloadManager != null) {
                    downloadManager.e.a(fileDownloadingId);
                }
                hideDownloadDialog();
            }
        });
        builder.setView(dialogView);
        // Not cancelable, so back presses and outside taps do not close it; the cancel button and
        // onSuccess close it.
        builder.setCancelable(false);
        downloadDialog = builder.create();
    }

    public void updateProgressBar() {
        // Starts the refresh loop after 100 ms; every further tick is scheduled by the task
        // itself.
        this.mHandler.postDelayed(this.mUpdateTimeTask, 100);
    }

    private static boolean isInsideDirectory(String baseDirectoryPath, String filePath) {
        try {
            // Canonical paths resolve ".." and symbolic links, and the trailing separator stops a
            // sibling folder such as "MagicVideoPlusX" from passing the prefix test; if resolving
            // fails, the method answers false.
            String base = new File(baseDirectoryPath).getCanonicalPath() + File.separator;
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.main_recyclerView);
        categorySongs = new ArrayList<SongData>();
        // Keeps the songs whose uid equals mNum, in their order in the full list; if none match,
        // the adapter gets an empty list.
        for (int i = 0; i < allSongs.size(); i++) {
            if (allSongs.get(i).getsData_uid() == mNum) {
                categorySongs.add(allSongs.get(i));
            }
        }
        // set adapter
        onlineSongListAdapter = new OnlineSongListAdapter(categorySongs, getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(onlineSongListAdapter);
        onlineSongListAdapter.setOnItemClickListener(this);
        onlineSongListAdapter.setOnUseClickListener(this);
        setDownloadDialog();
    }
}
