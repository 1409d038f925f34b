/*
 * Keeps no state of its own: it shows actiy_dialog and finishes on dialog_ok, without setting a
 * result for the activity that started it.
 */
package com.renvomex.moviemaker.mvly;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opened, dialog-styled, when the SDK asks the app for a fixed-length trim: it tells the user the
 * app has none and closes on its button.
 */
public class DialogActbracemety extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_dialog);
        // dialog_ok has to exist in actiy_dialog, otherwise findViewById returns null and this
        // line throws.
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
