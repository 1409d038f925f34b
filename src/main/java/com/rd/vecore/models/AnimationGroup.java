/*
 * Describes one animated segment of a video, as a list of AnimationObject keyframes. The segment
 * is placed on the video timeline between lineFrom and lineTo and, for video sources, cut from the
 * source between trimStart and trimEnd, with an optional mute flag. The public fields and the
 * getters give the same values, and getLineDuration derives the segment's length from the two
 * timeline positions. Groups travel between components as Parcelables and are copied with clone,
 * which shares the keyframe objects.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集动画对象
 */
public class AnimationGroup implements Parcelable {
    public float lineFrom;//该组切割时间轴相对于video中时间轴位置
    public float lineTo;//该组切割时间轴相对于video中时间轴位置
    public float trimStart;//该组在原始媒体对象上切割的开始位置(若是视频)
    public float trimEnd;//该组在原始媒体对象上切割的结束位置(若是视频)
    public boolean audioMute = false;//该组动画是否静音（若是视频有效）
    /**
     * Holds the keyframes in the order they are given. It may be null or empty, which isValid
     * reports as an unconfigured group.
     */
    public List<AnimationObject> animationObjects;

    /**
     * 构造
     *
     * @param animationObjects 动画对象List(动画过程)
     */
    public AnimationGroup(List<AnimationObject> animationObjects) {
        // All four positions start at zero, so getLineDuration returns 0 until the fields are
        // assigned directly.
        lineFrom = 0f;
        lineTo = 0f;
        trimStart = 0f;
        trimEnd = 0f;
        this.animationObjects = animationObjects;
    }

    /**
     * 构造
     *
     * @param lineFrom         该组切割时间轴相对于video中时间轴位置
     * @param lineTo           该组切割时间轴相对于video中时间轴位置
     * @param animationObjects 动画对象List(动画过程)
     */
    public AnimationGroup(float lineFrom, float lineTo, List<AnimationObject> animationObjects) {
        // The trim range keeps its zero defaults here, so only the timeline placement is set.
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.animationObjects = animationObjects;
    }


    /**
     * 构造
     *
     * @param lineFrom         该组切割时间轴相对于video中时间轴位置
     * @param lineTo           该组切割时间轴相对于video中时间轴位置
     * @param trimStart        该组在原始媒体对象上切割的开始位置(若是视频)
     * @param trimEnd          该组在原始媒体对象上切割的结束位置(若是视频)
     * @param animationObjects 动画对象list
     */
    public AnimationGroup(float lineFrom, float lineTo, float trimStart, float trimEnd,
                          List<AnimationObject> animationObjects) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.animationObjects = animationObjects;
    }


    /**
     * Reads the fields in the same order writeToParcel writes them: four floats, the typed
     * keyframe list, then the mute flag.
     */
    public AnimationGroup(Parcel in) {
        lineFrom = in.readFloat();
        lineTo = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        // The keyframe list is rebuilt through AnimationObject.CREATOR, so each element takes that
        // class's own parcel layout check.
        animationObjects = in.createTypedArrayList(AnimationObject.CREATOR);
        audioMute = in.readByte() == 1;
    }

    public static final Creator<AnimationGroup> CREATOR = new Creator<AnimationGroup>() {
        @Override
        public AnimationGroup createFromParcel(Parcel in) {
            return new AnimationGroup(in);
        }

        @Override
        public AnimationGroup[] newArray(int size) {
            return new AnimationGroup[size];
        }
    };

    /**
     * 获取动画组数据
     *
     * @return 动画组数据
     */
    public List<AnimationObject> getAnimationObjectList() {
        return animationObjects;
    }

    /**
     * 获取该组播放时长信息
     *
     * @return 播放时长信息
     */
    public float getLineDuration() {
        // The difference is rounded to three decimals. For example, lineFrom 1.2 and lineTo 3.4567
        // give about 2.2567, which becomes 2.257. If lineTo is before lineFrom, the result is
        // negative.
        return roundToThreeDecimals(lineTo - lineFrom);
    }

    private float roundToThreeDecimals(float v) {
        // new BigDecimal takes the exact binary value of the float, so a value stored just under a
        // .0005 boundary rounds down rather than up.
        return new BigDecimal(v).setScale(3, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    /**
     * 获取开始时间
     *
     * @return float物体在video时间轴开始位置
     */
    public float getLineFrom() {
        return lineFrom;
    }

    /**
     * 获取结束时间
     *
     * @return float物体在video时间轴结束位置
     */
    public float getLineTo() {
        return lineTo;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getTrimStart() {
        return trimStart;
    }

    /**
     * 该group是否配置了动画信息
     */
    public boolean isValid() {
        // A null list and an empty list both count as not configured.
        return animationObjects != null && animationObjects.size() > 0;
    }

    /**
     * 设置 该组动画是否静音（若是视频有效)
     *
     * @param audioMute true 静音
     */
    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    /**
     * 该组动画对象是否静音（若是视频有效）
     *
     * @return true 静音
     */
    public boolean isAudioMute() {
        return audioMute;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(lineFrom);
        dest.writeFloat(lineTo);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeTypedList(animationObjects);
        // The flag is written last, after the keyframe list.
        dest.writeInt(audioMute ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AnimationGroup{" +
                "lineFrom=" + lineFrom +
                ", lineTo=" + lineTo +
                ", trimStart=" + trimStart +
                ", trimEnd=" + trimEnd +
                ", mAudioMute=" + audioMute +
                '}';
    }

    public AnimationGroup clone() {
        // A new list is always created, so the copy never shares the list object itself. An
        // invalid group gives an empty list, not null.
        List<AnimationObject> animationObjectsCopy = new ArrayList<>();
        if (isValid()) {
            // Only the references are copied: both groups point at the same AnimationObject
            // instances, so a change to one keyframe shows in both.
            animationObjectsCopy.addAll(animationObjects);
        }
        AnimationGroup group = new AnimationGroup(this.getLineFrom(), this.getLineTo(),
                this.getTrimStart(), this.getTrimEnd(), animationObjectsCopy);
        group.setAudioMute(audioMute);
        return group;
    }
}
