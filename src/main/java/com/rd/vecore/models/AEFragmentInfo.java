/*
 * Declares the read-only view of a fragment: its duration, version, frame rate, size and whether
 * all scenes are used, plus its list of layers. Each layer is a TimeLine with a start and end time
 * and its own sub-timelines, and carries a type, a path, a MediaObject and a draw callback. The
 * fragment and its layers can both be cloned and can have their type or use-all-scene flag
 * changed.
 */
package com.rd.vecore.models;

import java.util.List;

public interface AEFragmentInfo {

  float getDuration();

  String getVersion();

  float getFPS();

  int getWidth();

  int getHeight();

  boolean isUseAllScene();

  AEFragmentInfo setUseAllScene(boolean userAllScene);

  AEFragmentInfo clone();

  List<LayerInfo> getLayers();

  void setImagesFolder(String imagesFolder);

  enum LayerType {
//    未知类型
    UNKNOWN,
    //    图片，文字
    NONE_EDIT,
    //    可编辑
    EDIT
  }

  /**
   * Called with the canvas, the layer, the frame number and the layer's index, so one callback can
   * serve several layers.
   */
  interface LayerCallBack {
    boolean onDraw(CanvasObject canvasObject, LayerInfo layer, int frame,
                   int layerIndex);
  }


  interface TimeLine {
    float getStartTime();

    float getEndTime();

  }

  interface LayerInfo extends TimeLine {
    String getRefId();

    String getName();



    /**
     * 宽高比（已废弃）
     *
     * @deprecated
     */
    @Deprecated
    float getAsp();

    /**
     * 宽高比
     */
    float getAspectRatio();

    List<TimeLine> getTimeLine();

    LayerType getLayerType();

    LayerInfo setLayerType(LayerType layerType);

    LayerInfo clone();

    String getPath();

    void setPath(String path);

    MediaObject getMediaObject();

    void setMediaObject(MediaObject mediaObject);

    void setCallBack(AEFragmentInfo.LayerCallBack callBack);


  }


}
