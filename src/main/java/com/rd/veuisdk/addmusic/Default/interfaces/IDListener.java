package com.rd.veuisdk.addmusic.Default.interfaces;

/** Listener of a music download task. */
public interface IDListener {
}
