/*
 * Lists the scenes passed in the "intent_extra_scene" extra in a three-column grid, where they can
 * be dragged to reorder or deleted through the adapter. The adapter shares mBMImageMediaItems by
 * reference, so the Next button forwards the list in its current order and without the deleted
 * items to VideoEditActivity. Any result from that editor is returned with RESULT_OK, and the
 * screen closes. Creating the screen also loads a banner ad and, on about half of launches, shows
 * an interstitial.
 */
package com.rd.veuisdk.swap;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;

import app.resources.LogUtil2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renvomex.moviemaker.mvly.R;
import com.rd.vecore.models.Scene;
import com.rd.veuisdk.VideoEditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SwapActivity extends AppCompatActivity implements ImageSelectedAdapterSwap.ImageClickListener{
    public AdView adview_google;

    /**
     * Request code for the editor launch; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_EXPORT = 10;

    public AdView mAdView;
    public ImageSelectedAdapterSwap imageSelectedAdapter;
    /**
     * Scenes from the launching intent, shared with the adapter and later passed on unchanged in
     * identity.
     */
    public ArrayList<Scene> mBMImageMediaItems;

    public SwapActivity() {
    }

    /**
     * Has to run after mBMImageMediaItems is read, because setArr stores the reference and nothing
     * refreshes the grid afterwards.
     */
    private final void initRecyclerViewImageSelected() {
        RecyclerView recyclerView = this.findViewById(R.id.rc_image_selected);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.imageSelectedAdapter = new ImageSelectedAdapterSwap(this, this);

        this.imageSelectedAdapter.setArr(mBMImageMediaItems);
        recyclerView.setAdapter(this.imageSelectedAdapter);

        // drag to reorder the selected scenes
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragReorderCallback(this));
        itemTouchHelper.attachToRecyclerView(this.findViewById(R.id.rc_image_selected));


    }

    /**
     * Nothing else is needed here, because the adapter has already updated both the list and the
     * view.
     */
    @Override
    public void onRemove(int position) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.actiy_swap);

        StackTraceElement[] arr = Thread.currentThread().getStackTrace();
        for (int i = 0; i < arr.length; i++) {
            String stackTraceStr = i + " : " + arr[i].toString();
        }
        Intent intent = this.getIntent();
        if (null != intent) {
            mBMImageMediaItems = intent.getParcelableArrayListExtra("intent_extra_scene");
            // Without the extra there is nothing to show; the return is needed because finish does
            // not stop the rest of onCreate.
            if (mBMImageMediaItems == null) {
                finish();
                return;
            }
        }

        // nextInt(2) yields 0 or 1, so the interstitial is requested on roughly one launch in two.
        if(new Random().nextInt(2) == 0)
            InterstitialAdManager.showInterstitial(this, true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        this.initRecyclerViewImageSelected();

        findViewById(R.id.next_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent preview = new Intent(SwapActivity.this, VideoEditActivity.class);
                // Sends the same list object that the grid reorders and trims, so the editor sees
                // the user's current order.
                preview.putParcelableArrayListExtra("intent_extra_scene",mBMImageMediaItems);
                preview.putExtra("edit_tow_way",true);
                startActivityForResult(preview, REQUEST_CODE_EXPORT);
                // Zero for both animations turns off the transition to the editor.
                overridePendingTransition(0, 0);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds a banner inside the given container; the size is set before loadAd, since the ads
     * library needs a size before it can load.
     */
    public void Load_Google_Adaptive_Banner(Context context, RelativeLayout adTemplate) {
        adview_google = new AdView(context);
        adview_google.setAdUnitId(context.getResources().getString(R.string.banner_id));
        adTemplate.addView(adview_google);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(context);
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    public AdSize getAdSize(Context context) {
        // The width passed is screenWidth / screenDensity truncated to int; for example, 1080 and
        // 3.0 give 360.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (InterstitialAdManager.screenWidth / InterstitialAdManager.screenDensity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.logInt("resultCode--AA-", resultCode);
        // For the editor's request code, the result is passed back as RESULT_OK with the editor's
        // data whatever resultCode was, and this screen closes.
        switch (requestCode) {
            case REQUEST_CODE_EXPORT:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Works on the outer activity's imageSelectedAdapter and its list directly.
     */
    public class DragReorderCallback extends ItemTouchHelper.Callback {
        private final SwapActivity activity;


        public DragReorderCallback(SwapActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only drag directions are given and no swipe directions, so onSwiped has nothing to
            // handle.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Adjacent swaps keep the order of the items in between; moving from 1 to 3 swaps
            // (1,2) and then (2,3), so the dragged scene lands at 3 and the former 2 and 3 shift
            // to 1 and 2.
            if (viewHolder.getAdapterPosition() < target.getAdapterPosition()) {
                for (int i = viewHolder.getAdapterPosition(); i < target.getAdapterPosition(); i++) {
                    Collections.swap(imageSelectedAdapter.getArr(), i, i + 1);
                }
            } else {
                for (int i = viewHolder.getAdapterPosition(); i > target.getAdapterPosition(); i--) {
                    Collections.swap(imageSelectedAdapter.getArr(), i, i - 1);
                }
            }
            imageSelectedAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            // The no-argument Handler posts to the calling thread's looper; one second later every
            // cell is rebound, so each holder reads its scene again by layout position.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageSelectedAdapter.notifyDataSetChanged();
                }
            }, 1000);
            // Returning true tells ItemTouchHelper that the move was applied.
            return true;

        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
