package com.rd.veuisdk.addmusic.Default.bizs;

/** The state of one download thread of a task. */
public class DLThreadInfo {
}
