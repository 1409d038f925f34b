/*
 * Contract between the transition screen and its data source. downTransition hands its id back in
 * both callbacks, so results can be matched to items. initData takes a raw ICallBack, so the
 * list's element type goes unchecked.
 */
package com.rd.veuisdk.mvp.model;

import android.content.Context;

import com.rd.veuisdk.model.TransitionInfo;

import java.util.List;

/**
 * The transition catalogue: built locally or from the resource API, with downloads of its items.
 */
public interface ITransitionModel {

    /**
     * The result of a download.
     */
    interface IDownCallBack {
        void downFailed(int id, int msgResId);

        void downSuccessed(int id, TransitionInfo info);
    }

    /**
     * Receives the catalogue.
     */
    interface ICallBack<E> {
        void onSuccess(List<E> list);
    }

    void downTransition(Context context, int id, TransitionInfo info, IDownCallBack callBack);

    boolean isWebTansition();

    void onCancel();

    void initData(String url, ICallBack callBack);
}
