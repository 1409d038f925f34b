/*
 * Holds one keyframe of a picture or video animation: at a normalized time it gives a position,
 * either as a rectangle or as four corner points, together with rotation, anchor, alpha, crop,
 * filter settings and an interpolation mode. The fluent setters return this so a keyframe can be
 * built in one chain, and setRectPosition and setShowPointFs switch which placement mode is
 * active. The object is written to a Parcel behind a marker string and version so that newer data
 * can be told apart from the older layout, which the constructor still reads. clone makes a deep
 * copy of the geometry and of the filter configs.
 */
package com.rd.vecore.models;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集动画对象，平移，放大,旋转,透明变换 配套使用
 */
public class AnimationObject implements Parcelable {
    /**
     * Written to the parcel after the marker. The reading side skips over it and never checks it.
     */
    public final int version = 1;
    public float atTime;//0-1
    public PointF anchorPoint;//0-1,0.5f,0.5f
    public int rotate = 0;//0~360
    /**
     * Stays null until the first call to addVisualFilterConfig, and is only carried in the marked
     * parcel layout.
     */
    public List<VisualFilterConfig> visualFilterConfigList;// 滤镜参数
    public RectF rectPosition = null;  // 以动画片段为标准的相对
    // 坐标 ,归一化值
    public boolean showByRectF = true;
    public Rect clipRect = null;// 以图片为标准画布,进行裁剪坐标，像素值单位
    /**
     * Normalized corner points, in the order left-top, right-top, left-bottom, right-bottom.
     */
    public PointF lt, rt, lb, rb;
    public float alpha = 1.0f;
    public AnimationInterpolation animationInterpolation;

    /**
     * 设置动画时间点
     *
     * @param atTime 0-1
     */
    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    /**
     * 构造
     *
     * @param atTime 动画时间点
     */
    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    /**
     * 构造
     */
    public AnimationObject() {
    }

    /**
     * 设置物体的中心点位置（0.5f,0.5）
     */
    public AnimationObject setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
        return this;
    }

    /**
     * 设置图片旋转角度
     *
     * @param rotate -360~360(p逆时针负值，顺时针正值)
     */
    public AnimationObject setRotate(int rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * 设置画面坐标（归一化值）
     *
     * @param rectPosition RectF(l,t,r,b)
     */
    public AnimationObject setRectPosition(RectF rectPosition) {
        // The rectangle is copied, so later changes to the caller's RectF do not move this
        // keyframe.
        this.rectPosition = new RectF(rectPosition);
        showByRectF = true;
        return this;
    }

    /**
     * 裁剪信息
     *
     * @param clipRect Rect(l,t,r,b)
     */
    public AnimationObject setClipRect(Rect clipRect) {
        this.clipRect = new Rect(clipRect);
        return this;
    }

    /**
     * 设置画面四个角位置（归一化值） 各点顺序不能变 (lt, rt, lb, rb)
     */
    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF lb,
                                          PointF rb) {
        // Unlike the rectangle setter, these points are stored by reference, so changing a passed
        // PointF later also changes this keyframe.
        this.lt = lt;
        this.rt = rt;
        this.lb = lb;
        this.rb = rb;
        showByRectF = false;
        return this;
    }

    /**
     * 设置alpha值
     *
     * @param alpha void 0~1.0
     */
    public void setAlpha(float alpha) {
        // Clamps the value into 0..1. For example, 1.5 becomes 1.0 and -0.2 becomes 0.
        this.alpha = Math.min(1.0f, Math.max(0, alpha));
    }

    /**
     * 设置动画的插值器
     */
    public AnimationObject setAnimationInterpolation(
            AnimationInterpolation animationInterpolation) {
        this.animationInterpolation = animationInterpolation;
        return this;
    }

    public AnimationObject(Parcel in) {
        // The start position is saved so the reader can rewind if the marker check fails.
        int dataPosition = in.dataPosition();
        // Consuming the leading string is how the layout is detected. Only data written by
        // writeToParcel starts with this marker.
        if ("180724AnimObj".equals(in.readString())) { //180724后版本
            // The version number is read only to move past it; its value is ignored.
            in.readInt();//version
            atTime = in.readFloat();
            anchorPoint = in.readParcelable(PointF.class.getClassLoader());
            rotate = in.readInt();
            rectPosition = in.readParcelable(RectF.class.getClassLoader());
            alpha = in.readFloat();
            int type = in.readInt();
            // -1 means no interpolation. Any ordinal beyond the enum's size also maps to null
            // instead of failing.
            animationInterpolation = (type == -1 || type >= AnimationInterpolation.values().length) ? null : AnimationInterpolation.values()[type];
            lt = in.readParcelable(PointF.class.getClassLoader());
            rt = in.readParcelable(PointF.class.getClassLoader());
            lb = in.readParcelable(PointF.class.getClassLoader());
            rb = in.readParcelable(PointF.class.getClassLoader());
            showByRectF = in.readByte() != 0;
            // The filter list and the crop rectangle exist only in the marked layout, after all
            // the fields the older layout shares.
            visualFilterConfigList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
            clipRect = in.readParcelable(Rect.class.getClassLoader());
        } else {//旧版本
            in.setDataPosition(dataPosition);//读取字符串作了位移，还原
            readLegacyParcel(in);
        }

    }

    @Deprecated
    private void readLegacyParcel(Parcel in) {
        // Reads the older layout, which has no marker, version, filter list or crop rectangle, so
        // those fields keep their defaults.
        atTime = in.readFloat();
        anchorPoint = in.readParcelable(PointF.class.getClassLoader());
        rotate = in.readInt();
        rectPosition = in.readParcelable(RectF.class.getClassLoader());
        alpha = in.readFloat();
        int type = in.readInt();
        // Here only -1 is mapped to null. Any other ordinal is used directly as an index into the
        // enum values.
        animationInterpolation = type == -1 ? null : AnimationInterpolation.values()[type];
        lt = in.readParcelable(PointF.class.getClassLoader());
        rt = in.readParcelable(PointF.class.getClassLoader());
        lb = in.readParcelable(PointF.class.getClassLoader());
        rb = in.readParcelable(PointF.class.getClassLoader());
        showByRectF = in.readByte() != 0;
    }

    public static final Creator<AnimationObject> CREATOR = new Creator<AnimationObject>() {
        @Override
        public AnimationObject createFromParcel(Parcel in) {
            return new AnimationObject(in);
        }

        @Override
        public AnimationObject[] newArray(int size) {
            return new AnimationObject[size];
        }
    };


    /**
     * 获取叠加的时间
     */
    public float getAtTime() {
        return atTime;
    }

    /**
     * 获取锚点
     *
     * @return (x,y)
     */
    public PointF getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * 获取图片旋转角度
     *
     * @return -360~360(P逆时针负值，顺时针正值)
     */
    public int getRotate() {
        return rotate;
    }

    /**
     * 获取画面坐标(归一化参数)
     *
     * @return RectF(l,t,r,b)
     */
    public RectF getRectPosition() {
        return rectPosition;
    }

    /**
     * 获得裁剪配置信息
     *
     * @return Rect(l,t,r,b)
     */
    public Rect getClipRect() {
        return clipRect;
    }

    /**
     * 获取alpha值，默认是1.0
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * 获取动画插值器
     */
    public AnimationInterpolation getAnimationInterpolation() {
        return animationInterpolation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor looks for this string before it reads
        // anything else.
        dest.writeString("180724AnimObj");
        dest.writeInt(version);//防止兼容数据
        dest.writeFloat(atTime);
        dest.writeParcelable(anchorPoint, flags);
        dest.writeInt(rotate);
        dest.writeParcelable(rectPosition, flags);
        dest.writeFloat(alpha);
        // Null is encoded as -1; otherwise the ordinal is written, and the reader turns it back
        // into a value by index.
        dest.writeInt(animationInterpolation == null ? -1
                : animationInterpolation.ordinal());
        dest.writeParcelable(lt, flags);
        dest.writeParcelable(rt, flags);
        dest.writeParcelable(lb, flags);
        dest.writeParcelable(rb, flags);
        dest.writeByte((byte) (showByRectF ? 1 : 0));
        // The order of the last two writes must match the reads at the end of the marked branch of
        // the constructor.
        dest.writeTypedList(visualFilterConfigList);
        dest.writeParcelable(clipRect, flags);
    }

    public enum AnimationInterpolation {
        LINER,//线性
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        CYCLE;

        AnimationInterpolation() {
        }

        /**
         * Maps an index to a constant by position, so it follows the same numbering as ordinal().
         * An index outside 0..4 throws ArrayIndexOutOfBoundsException.
         */
        public static AnimationInterpolation valueOf(int i) {
            return values()[i];
        }
    }

    /**
     * 获取左上角端点
     */
    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRb() {
        return rb;
    }

    /**
     * 是否按矩形模式显示
     *
     * @return true 按矩形, false 矩形区域模式
     */
    public boolean isShowByRectF() {
        return showByRectF;
    }

    /**
     * 克隆,深拷贝
     */
    public AnimationObject clone() {
        // Points and rectangles get new instances, and the enum value is shared. Each filter
        // config is cloned through addVisualFilterConfig, so a source list that is null or empty
        // leaves the copy's list null.
        AnimationObject animationObject = new AnimationObject();
        animationObject.atTime = atTime;
        if (null != anchorPoint) {
            animationObject.anchorPoint = new PointF(anchorPoint.x, anchorPoint.y);
        }
        animationObject.rotate = rotate;
        if (null != rectPosition)
            animationObject.rectPosition = new RectF(rectPosition);
        animationObject.showByRectF = showByRectF;
        animationObject.alpha = alpha;
        animationObject.animationInterpolation = animationInterpolation;
        if (null != lt)
            animationObject.lt = new PointF(lt.x, lt.y);
        if (null != rt)
            animationObject.rt = new PointF(rt.x, rt.y);
        if (null != lb)
            animationObject.lb = new PointF(lb.x, lb.y);
        if (null != rb)
            animationObject.rb = new PointF(rb.x, rb.y);
        if (null != visualFilterConfigList && visualFilterConfigList.size() > 0) {
            int size = visualFilterConfigList.size();
            for (int i = 0; i < size; i++) {
                animationObject.addVisualFilterConfig(visualFilterConfigList.get(i).clone());
            }
        }
        if (null != clipRect) {
            animationObject.clipRect = new Rect(clipRect);
        }
        return animationObject;
    }

    @Override
    public String toString() {
        return "AnimationObject{" +
                "atTime=" + atTime +
                ", anchorPoint=" + anchorPoint +
                ", rotate=" + rotate +
                ", mVisualFilterConfigList=" + visualFilterConfigList +
                ", mShowRectF=" + rectPosition +
                ", mClipRect=" + clipRect +
                ", mAlpha=" + alpha +
                ", mAnimationInterpolation=" + animationInterpolation +
                ", mLt=" + lt +
                ", mRt=" + rt +
                ", mLb=" + lb +
                ", mRb=" + rb +
                ", mShowByRectF=" + showByRectF +
                '}';
    }

    /**
     * A null config is ignored, and the list is created on first use, so getVisualFilterConfigList
     * can still return null.
     */
    public void addVisualFilterConfig(VisualFilterConfig visualFilterConfig) {
        if (visualFilterConfig != null) {
            if (visualFilterConfigList == null) {
                visualFilterConfigList = new ArrayList<>();
            }
            visualFilterConfigList.add(visualFilterConfig);
        }
    }

    /**
     * 判断是否配置了裁剪
     *
     * @return true 已配置裁剪
     */
    public boolean clipIsValid() {
        // A crop counts only if it is set and has positive width and height. For example,
        // Rect(10,10,10,50) is empty and gives false.
        return clipRect != null && !clipRect.isEmpty();
    }

    public List<VisualFilterConfig> getVisualFilterConfigList() {
        return visualFilterConfigList;
    }
}
