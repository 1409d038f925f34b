/*
 * Lets the user pick a song from category tabs. onCreate stacks one container per category number.
 * Each container takes an equal share of the height through weight 1 and height 0, so three
 * categories get a third each. Each container holds a TabFragment for its position. A fragment
 * reports the choice through SongPath, which sets the result and closes the activity.
 */
package com.rd.veuisdk.addmusic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rd.veuisdk.addmusic.Default.SongData;
import com.rd.veuisdk.addmusic.Fragment.TabFragment;

import java.util.ArrayList;

/**
 * Hosts one TabFragment per category number it is opened with (EXTRA_SONGS, EXTRA_CATEGORY_NUMBERS)
 * and returns the chosen song's path and name (EXTRA_PATH, EXTRA_NAME) with RESULT_OK.
 */
public class AddMusicActivity extends FragmentActivity implements SongPathPassInterface {
    public static final String EXTRA_SONGS = "songs";
    public static final String EXTRA_CATEGORY_NUMBERS = "categoryNumbers";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "name";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SongData> songs = (ArrayList<SongData>) getIntent().getSerializableExtra(EXTRA_SONGS);
        // Both extras are required; a missing category list ends onCreate with a
        // NullPointerException.
        ArrayList<Integer> categoryNumbers = getIntent().getIntegerArrayListExtra(EXTRA_CATEGORY_NUMBERS);
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.VERTICAL);
        for (int position = 0; position < categoryNumbers.size(); position++) {
            FrameLayout container = new FrameLayout(this);
            // fixed ids, so fragments restored after a restart find their containers again
            container.setId(position + 1);
            tabs.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(tabs);
        // Fragments are added only on the first creation. After a restart the FragmentManager
        // brings back the ones it had, and adding them again would put two in each container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int position = 0; position < categoryNumbers.size(); position++) {
                transaction.add(position + 1, TabFragment.getInstance(position, songs, categoryNumbers));
            }
            transaction.commit();
        }
    }

    @Override
    public void SongPath(String path, String name) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path).putExtra(EXTRA_NAME, name));
        // Calling finish right after setResult returns the result to the caller.
        finish();
    }
}
