/*
 * Lists saved videos in a two-column grid. onCreate loads a banner ad and requests an
 * interstitial, then calls loadVideos, which refills the static videoPaths list from a folder
 * under DCIM. onCreate then orders that list, shows either the empty-state text or the
 * RecyclerView, and binds a VideoAdapter to the same list.
 */
package com.renvomex.moviemaker.mvly.Creabracemetion;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.videolist.VideoAdapter;
import app.resources.LogUtil2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renvomex.moviemaker.mvly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CreationActibracemety extends Activity {
    /**
     * Static, so every instance of this Activity shares it and it outlives each one; loadVideos
     * clears it first, so each call rebuilds it instead of appending duplicates.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public TextView emptyView;
    public RecyclerView videoList;
    public RecyclerView.LayoutManager layoutManager;
    public AdView adView;
    public final void loadVideos() {
        videoPaths.clear();
        // listFiles returns null when the folder is missing or unreadable; that leads to the
        // "Empty Folder" branch with videoPaths left empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Video Editor & Video Maker").listFiles();
        if (files != null) {
            // Walks from last to first, but onCreate sorts afterwards, so this order never reaches
            // the adapter.
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                // Size labels are built but not used.
                LogUtil2.newBuilder("1.1").append(file.length()).toString();
                String sizeLabel = "1.1" + file.length();
                // Keeps only files over 1024 bytes whose path contains ".mp4" anywhere, so a
                // 500-byte .mp4 or any .mov file is skipped.
                if (file.length() > 1024 && file.toString().contains(".mp4")) {
                    videoPaths.add(path);
                }
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_fragment);
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Formats the top stack frames; the text is discarded.
        for (int i = 1; i < 7; i++) {
            new StringBuilder().append(i).append(" : ").append(stackTrace[i].toString());
        }
        InterstitialAdManager.showInterstitial(this, true);
        this.videoList = findViewById(R.id.rv_videolist);
        this.emptyView = findViewById(R.id.notcreated);
        loadVideos();
        // Natural string order followed by a reverse gives descending paths, so [".../a.mp4",
        // ".../b.mp4"] becomes [".../b.mp4", ".../a.mp4"].
        Collections.sort(videoPaths);
        Collections.reverse(videoPaths);
        if (videoPaths.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.videoList.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.videoList.setVisibility(View.VISIBLE);
        }
        VideoAdapter videoAdapter = new VideoAdapter(this, videoPaths);
        this.layoutManager = new GridLayoutManager(this, 2);
        this.videoList.setLayoutManager(this.layoutManager);
        this.videoList.setAdapter(videoAdapter);
    }

}
