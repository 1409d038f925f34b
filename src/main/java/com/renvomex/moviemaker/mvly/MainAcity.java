package com.renvomex.moviemaker.mvly;

import a.b.k.m;

import android.os.Bundle;

/**
 * Only shows the actity_mn layout.
 */
public class MainAcity extends m {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actity_mn);
    }
}
