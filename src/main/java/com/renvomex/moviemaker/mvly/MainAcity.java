/*
 * Main screen activity that only inflates the actity_mn layout.
 */
package com.renvomex.moviemaker.mvly;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

public class MainAcity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actity_mn);
    }
}
