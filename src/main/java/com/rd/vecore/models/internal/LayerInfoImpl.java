/*
 * Describes one animation layer for editing: its name, reference id, type, media and a list of
 * time lines whose spans are stored as fractions of the layer duration. Start and end times come
 * from the earliest and latest fractions scaled by that duration. compareTo orders layers by the
 * start of their first time line, which is how AEFragmentInfoImpl sorts them. TimeSpan is the time
 * line type that the span helpers cast to; it clamps its ends into zero to one and compares with a
 * small tolerance.
 */
package com.rd.vecore.models.internal;

import android.graphics.RectF;

import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable<LayerInfoImpl> {
    public String name;
    public String refId;
    public float duration;
    public List<AEFragmentInfo.TimeLine> timeLines;
    public MediaObject mediaObject;

    public AEFragmentInfo.LayerCallBack callBack;
    public AEFragmentInfo.LayerType layerType = AEFragmentInfo.LayerType.UNKNOWN;

    public String path;
    public String infoType = "LayerInfoImp";
    public float aspect = 1;

    public LayerInfoImpl(String name, String ref, float duration) {
        this.name = name;
        this.refId = ref;
        this.duration=duration;
        timeLines = new ArrayList<>();
    }

    /**
     * The time line list is new but holds the same span objects, and the media object is cloned
     * when present. The callback is not carried over.
     */
    public LayerInfoImpl(LayerInfoImpl info) {
        this.name = info.name;
        this.refId = info.refId;
        this.duration = info.duration;
        this.layerType = info.layerType;
        this.path = info.path;
        if (info.mediaObject != null) {
            this.mediaObject = info.mediaObject.clone();
        }
        timeLines = new ArrayList<>();
        if (info.timeLines != null) {
            this.timeLines.addAll(info.timeLines);
        }
        this.aspect = info.aspect;
    }

    /**
     * Two spans overlap when each starts before the other ends. With scale 10, spans 0 to 0.5 and
     * 0.4 to 0.8 give 0 < 8 and 5 > 4, so the result is true, while 0 to 0.5 and 0.5 to 1 only
     * touch and give false. A span is skipped against any span equal to it, so near-identical
     * duplicates never count as overlap.
     */
    public boolean hasOverlap() {
        boolean isOverlap = false;
        for (AEFragmentInfo.TimeLine timeSpan : timeLines) {
            for (AEFragmentInfo.TimeLine other : timeLines) {
                if (!other.equals(timeSpan) && timeSpan.getStartTime() < other.getEndTime() && timeSpan.getEndTime() > other.getStartTime()) {
                    isOverlap = true;
                    break;
                }
            }
            if (isOverlap) {
                return isOverlap;
            }
        }
        return isOverlap;
    }

    /**
     * Starts at 1, so an empty list yields 1 and getStartTime then equals the full duration. Every
     * entry must be a TimeSpan, or the casted loop throws ClassCastException.
     */
    public float getMinStart() {
        float minStart = 1;
        for (LayerInfoImpl.TimeSpan span : (List<LayerInfoImpl.TimeSpan>) (List) getTimeLine()) {
            if (span.getStart() < minStart) {
                minStart = span.getStart();
            }
        }
        return minStart;
    }

    public List<AEFragmentInfo.TimeLine> getSortedTimeLines() {
        final List<AEFragmentInfo.TimeLine> newList = new ArrayList<>(timeLines);
        Collections.sort(newList, timeLineComparator);
        return newList;
    }

    /**
     * Orders by scaled start time. getSortedTimeLines applies it to a copy, leaving timeLines in
     * insertion order.
     */
    public Comparator<AEFragmentInfo.TimeLine> timeLineComparator = new Comparator<AEFragmentInfo.TimeLine>() {
        @Override
        public int compare(AEFragmentInfo.TimeLine first, AEFragmentInfo.TimeLine other) {
            return Float.compare(first.getStartTime(), other.getStartTime());

        }
    };

    public AEFragmentInfo.LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public float getAsp() {
        return aspect;
    }

    /**
     * Returns the same value as getAsp; both read aspect, which setAspect sets.
     */
    @Override
    public float getAspectRatio() {
        return this.aspect;
    }

    /**
     * Latest end fraction times duration, so an end of 0.75 with duration 8 gives 6.
     */
    @Override
    public float getEndTime() {
        return getMaxEnd() * duration;
    }

    @Override
    public AEFragmentInfo.LayerType getLayerType() {
        return layerType;
    }

    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public float getStartTime() {
        return getMinStart() * duration;
    }

    @Override
    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        return timeLines;
    }

    /**
     * The earliest start wins, and a tie goes to the earlier end. Returns null when there are no
     * time lines.
     */
    public AEFragmentInfo.TimeLine getFirstTimeLine() {
        AEFragmentInfo.TimeLine minTimeLine = null;
        if (timeLines != null && timeLines.size() > 0) {
            minTimeLine = timeLines.get(0);
            final int tLen = timeLines.size();
            AEFragmentInfo.TimeLine current;
            for (int i = 1; i < tLen; i++) {
                current = timeLines.get(i);
                if (current.getStartTime() < minTimeLine.getStartTime() || (
                        (current.getStartTime() == minTimeLine.getStartTime()) && current.getEndTime() < minTimeLine.getEndTime())) {
                    minTimeLine = current;
                }
            }
        }
        return minTimeLine;
    }

    @Override
    public void setCallBack(AEFragmentInfo.LayerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public AEFragmentInfo.LayerInfo setLayerType(AEFragmentInfo.LayerType type) {
        this.layerType = type;
        return this;
    }

    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Starts at 0, so a layer with no spans ends at 0 and sorts first in LayerComposition. Uses
     * the same TimeSpan cast as getMinStart.
     */
    public float getMaxEnd() {
        float maxEnd = 0;
        for (TimeSpan span : (List<TimeSpan>) (List) getTimeLine()) {
            if (span.getEnd() > maxEnd) {
                maxEnd = span.getEnd();
            }
        }
        return maxEnd;
    }

    @Override
    public String toString() {

        return "LayerInfoImpl{" +
                "name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + duration +
                ", mListTimeLine=" + timeLines +
                ", path='" + path + '\'' +
                ", mLayerType=" + layerType +
                ", mMediaObject=" + mediaObject +
                ", asp=" + aspect +
                " ,line=" + getStartTime() + " <>" + getEndTime() +
                '}';
    }

    /**
     * A layer with no time line compares equal to every other layer.
     */
    @Override
    public int compareTo(LayerInfoImpl another) {
        AEFragmentInfo.TimeLine first = getFirstTimeLine();
        AEFragmentInfo.TimeLine other = another.getFirstTimeLine();
        if (first == null || other == null) {
            return 0;
        }
        return first.getStartTime() < other.getStartTime() ? -1 : (first.getStartTime()
                == other.getStartTime() ? 0 : 1);

    }

    @Override
    public LayerInfoImpl clone() {
        return new LayerInfoImpl(this);
    }

    public static class TimeSpan implements AEFragmentInfo.TimeLine {
        public float start;
        public float end;
        public float scale;


        /**
         * Both ends are clamped to 0 to 1, so an end progress of 1.2 becomes 1 and a start of -0.1
         * becomes 0. Scale is kept as given and multiplies both ends in the time getters.
         */
        public TimeSpan(float start, float end, float scale) {
            this.start = Math.min(1, Math.max(0, start));
            this.end = Math.min(1, Math.max(0, end));
            this.scale = scale;
        }

        /**
         * 起始时间【0-1】
         *
         * @return start
         */
        public float getStart() {
            return start;
        }

        /**
         * 结束时间【0-1】
         *
         * @return end
         */
        public float getEnd() {
            return end;
        }

        @Override
        public float getEndTime() {
            return end * scale;
        }

        @Override
        public float getStartTime() {
            return start * scale;
        }

        @Override
        public String toString() {
            return "Timeline{" +
                    "start:" + start +
                    "end:" + end +
                    '}';

        }

        /**
         * Compares scaled times within a tolerance, so any TimeLine with near-equal times counts
         * as equal. Anything that is not a TimeLine falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == this) return true;
            if (!(obj instanceof AEFragmentInfo.TimeLine)) return super.equals(obj);
            AEFragmentInfo.TimeLine line = (AEFragmentInfo.TimeLine) obj;
            return nearEqual(getStartTime(), line.getStartTime()) &&
                    nearEqual(getEndTime(), line.getEndTime());

        }

        /**
         * 是否接近相等
         *
         * @param x 数值1;
         * @param y 数值2
         * @return true 为实际近似相同
         */
        public boolean nearEqual(float x, float y) {
            // The tolerance is 0.0001 in scaled units: 1.00005 and 1.0 count as equal, while
            // 1.0002 and 1.0 do not.
            return Math.abs(x - y) < 0.0001;
        }
    }

    /**
     * Width over height of the rectangle, so 200 by 100 gives 2. A null rectangle resets aspect to
     * 1.
     */
    public void setAspect(RectF rect) {
        if (rect != null) {
            this.aspect = rect.width() / rect.height();
        } else {
            this.aspect = 1f;
        }
    }

    /**
     * Appends without sorting or merging, so order is insertion order and duplicates are allowed.
     */
    public void addTimeLine(AEFragmentInfo.TimeLine timeSpan) {
        this.timeLines.add(timeSpan);
    }
}
