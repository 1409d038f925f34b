package com.rd.xpk.editor.modal;

/** Stand-in for the engine's audio item: the app only keeps it in lists. */
public class AudioObject {
}
