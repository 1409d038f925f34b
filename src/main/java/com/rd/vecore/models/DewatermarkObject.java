/*
 * Describes one area to hide in a video, either a mosaic or a watermark, placed by a fractional
 * rectangle over a parent size during a time range. It has to be bound to a VirtualVideo and a
 * VirtualVideoView through setVirtualVideo before apply can be called. For a mosaic, apply renders
 * a white bitmap of the area's pixel size, saves it as a PNG and wraps it in a CaptionLiteObject
 * with a mosaic filter. For a watermark, getEffect builds an AnimationEffects. Once applied is
 * set, updateCaption and the timeline setters push changes to the player, and recycle releases
 * whatever player-side object was bound with bindInternalObject.
 */
package com.rd.vecore.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.lib.utils.BitmapUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.caption.CaptionAnimation;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.internal.MosaicObject;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.PathUtils;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.VisualM;

/**
 * <p>
 * 去水印对象, 包含 马赛克,水印
 * </p>
 */

public class DewatermarkObject implements Parcelable {
    public Type type = Type.mosaic;
    @Deprecated
    public CaptionAnimation animation;
    /**
     * The pixel base that showRectF's fractions are scaled by in apply. It stays (1,1) until
     * setParentSize or setVirtualVideo changes it.
     */
    public Point parentSize = new Point(1, 1);//父视图大小信息,默认设置1
    public RectF showRectF = new RectF();//显示位置信息,以parentSize为基准的百分比
    public CaptionLiteObject liteObject;
    /**
     * Set by apply. While it is false, updateCaption sends nothing to the player.
     */
    public boolean applied = false;
    public VirtualVideo virtualVideo;
    public VirtualVideoView videoView;
    /**
     * A player-side handle chosen by the caller. recycle releases it only when it is an
     * AnimationEffects or a MosaicObject.
     */
    public Object internalObject;
    public float timelineStart;
    public float timelineEnd;

    public DewatermarkObject() {

    }

    /**
     * The player, view, lite object and internal handle are shared by reference, while the
     * rectangle and size are copied. applied and animation are not carried over, so the copy
     * starts unapplied.
     */
    public DewatermarkObject(DewatermarkObject that) {
        if (that != null) {
            virtualVideo = that.virtualVideo;
            videoView = that.videoView;
            timelineStart = that.timelineStart;
            timelineEnd = that.timelineEnd;
            type = Type.values()[that.type.ordinal()];
            liteObject = that.liteObject;
            if (null != that.showRectF)
                this.showRectF.set(that.showRectF);
            internalObject = that.internalObject;
            this.parentSize.set(that.parentSize.x, that.parentSize.y);
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The player, view and internal
     * handle are not in the parcel and stay null.
     */
    public DewatermarkObject(Parcel in) {
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        animation = in.readParcelable(CaptionAnimation.class.getClassLoader());
        parentSize = in.readParcelable(Point.class.getClassLoader());
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        liteObject = in.readParcelable(CaptionLiteObject.class.getClassLoader());
        applied = in.readByte() != 0;
        this.type = DewatermarkObject.Type.values()[in.readInt()];
    }

    public static final Creator<DewatermarkObject> CREATOR = new Creator<DewatermarkObject>() {
        @Override
        public DewatermarkObject createFromParcel(Parcel in) {
            return new DewatermarkObject(in);
        }

        @Override
        public DewatermarkObject[] newArray(int size) {
            return new DewatermarkObject[size];
        }
    };

    private CaptionLiteObject buildLiteObject(String exportBitmapFilePath,
                                              RectF localRectF) {
        // Scales the fractional rectangle by the view's video size. For example, width 0.25 of a
        // 1280-pixel video gives 320.
        int videoWidth = videoView.getVideoWidth();
        int videoHeight = videoView.getVideoHeight();
        int width = (int) (localRectF.width() * videoWidth);
        int height = (int) (localRectF.height() * videoHeight);
        CaptionLiteObject captionLiteObject = new CaptionLiteObject(
                exportBitmapFilePath, width, height);
        captionLiteObject.setTimelineRange(getTimelineStart(), getTimelineEnd());
        // The display rectangle comes from the showRectF field, not from localRectF. localRectF
        // only sets the pixel size.
        captionLiteObject.setShowRectangle(new RectF(showRectF));
        VisualFilterConfig visualFilterConfig = new VisualFilterConfig(
                65554);//马赛克
        // If changeFilter throws, the exception is dropped and the object is returned without the
        // mask flag set.
        try {
            captionLiteObject.changeFilter(visualFilterConfig);
            captionLiteObject.setAppliedByMask(true);
        } catch (InvalidArgumentException e) {
        }
        return captionLiteObject;
    }

    /**
     * @throws InvalidArgumentException 播放器无效
     */
    public void apply() throws InvalidArgumentException {
        apply(true);
    }

    public void bindInternalObject(Object object) {
        internalObject = object;
    }

    public Object getBindInternalObject() {
        return internalObject;
    }

    public AnimationEffects getEffect() {
        // Only a watermark yields an effect. For a mosaic, this returns null.
        if (type == Type.watermark) {
            VisualM.Watermark visualM = new VisualM.Watermark(showRectF);
            // The seconds-based timeline bounds are converted by MiscUtils.s2ms before being
            // passed to the effect.
            visualM.setTimelineRange(MiscUtils.s2ms(getTimelineStart()),
                    MiscUtils.s2ms(getTimelineEnd()));
            return new AnimationEffects(65558, visualM, 0, 0);
        }
        return null;
    }

    public CaptionLiteObject getLiteObject() {
        return liteObject;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public Type getType() {
        return type;
    }

    /**
     * Move the resources related to the file path to the specified path for saving, and update the related path information
     *
     * @param destDir Target resource folder path ( Subsequent materials will take down this path )
     */
    public void moveToDraft(String destDir) {
        if (liteObject != null) {
            // The returned object replaces the current one, so later reads see the moved paths.
            liteObject = liteObject.moveToDraft(destDir);
        }
    }

    public void quitEditCaptionMode(boolean isApplyChanged) {
        if (isApplyChanged) {
            // Re-applying rebuilds the mosaic bitmap and pushes the change. Failures, including an
            // unbound player, are only printed.
            try {
                apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Pushes the current state without rebuilding it, and only if the object was already
            // applied.
            updateCaption(virtualVideo);
        }

        if (videoView != null)
            videoView.refresh();
    }

    public void recycle() {
        Object internalObj = getBindInternalObject();
        // Each handle type is released its own way. A MosaicObject is released only while the type
        // is mosaic, and the handle is unbound in every case.
        if (internalObj instanceof AnimationEffects) {
            AnimationEffects fx = (AnimationEffects) internalObj;
            fx.recycle();
        } else if (internalObj instanceof MosaicObject) {
            //马赛克bitmap
            if (type == Type.mosaic) {
                MosaicObject mosaicObject = (MosaicObject) internalObj;
                mosaicObject.release();
            }
        }
        bindInternalObject(null);
    }

    public void remove() {
        if (virtualVideo != null && videoView != null)
            virtualVideo.deleteDewatermark(videoView, this);
    }

    /**
     * <p>
     * 隐藏,mosaic,waterMark 所需相对位置信息 , 相对视图原本大小信息
     * </p>
     *
     * @param type          mosaic or watermark
     * @param proportionRF rect [0.0-1.0] 浮点型 X,Y,Width,Height
     * @throws InvalidArgumentException 参数为null或区域为空
     */
    public void setMORectF(Type type, RectF proportionRF)
            throws InvalidArgumentException {
        // isEmpty also rejects zero-area or inverted rectangles. For example, left 0.5 with right
        // 0.5 throws.
        if (type == null || proportionRF == null || proportionRF.isEmpty()) {
            throw new InvalidArgumentException("setMORectF 参数不能为null");
        }
        this.type = type;
        setShowRectF(proportionRF);
    }

    public void setMOType(Type type) throws InvalidArgumentException {
        if (type == null) {
            throw new InvalidArgumentException("setMOType 参数不能为null .");
        }
        this.type = type;
    }

    /**
     * <p>
     * Set the base width and height instead of the playback screen of the manual modification
     * </p>
     *
     * @param base_w base width
     * @param base_h base height
     */
    public void setParentSize(int base_w, int base_h) {
        this.parentSize.set(base_w, base_h);

    }

    /**
     * 用于精准坐标位置显示
     *
     * @param showRectF 百分比显示位置，以cover_parentSize为基准，相对屏幕
     */
    public void setShowRectF(RectF showRectF) {
        this.showRectF = new RectF(showRectF);
    }

    public void setTimelineRange(float timelineStart, float timelineEnd) {
        setTimelineRange(timelineStart, timelineEnd, true);
    }

    /**
     * <p>
     * 马塞克，水印绑定VIew
     * </p>
     *
     * @param virtualVideo {@link VirtualVideo}.
     * @throws InvalidArgumentException <p>
     *                                  根据当前VideoView容器大小做ParentSize 相对精准移动、改变大小.
     *                                  </p>
     */
    public void setVirtualVideo(VirtualVideo virtualVideo,
                                VirtualVideoView videoView) throws InvalidArgumentException {
        // Both fields are assigned before the null check, so a call that throws has still replaced
        // the earlier bindings.
        this.virtualVideo = virtualVideo;
        this.videoView = videoView;
        if (this.virtualVideo == null || this.videoView == null) {
            throw new InvalidArgumentException(
                    "setVirtualVideo 参数不能为null");
        }
        // The parent size is taken from the view's word layout, which is the base that apply
        // multiplies showRectF by.
        setParentSize(
                this.videoView.getWordLayout().getWidth(),
                this.videoView.getWordLayout().getHeight());
    }

    @Override
    public String toString() {
        return "DewatermarkObject{" +
                "mStartTimeline=" + timelineStart +
                ", mEndTimeline=" + timelineEnd +
                ", captionObjectId=" + captionObjectId() +
                ", mo=" + type +
                ", mDisplayRectF=" + showRectF +
                ", mLiteObject=" + liteObject +
                '}';
    }

    public void updateCaption(VirtualVideo virtualVideo) {
        this.virtualVideo = virtualVideo;
        // The player is stored even when nothing is sent. No update is sent if the object is
        // unapplied, unbound or the view is playing.
        if (!applied || virtualVideo == null || videoView == null
                || videoView.isPlaying()) {
            return;
        }
        virtualVideo.updateDewatermark(videoView, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeParcelable(animation, flags);
        dest.writeParcelable(parentSize, flags);
        dest.writeParcelable(showRectF, flags);
        dest.writeParcelable(liteObject, flags);
        dest.writeByte((byte) (applied ? 1 : 0));
        dest.writeInt(type.ordinal());
    }

    public enum Type {mosaic, watermark}

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTimelineRange(float start, float end, boolean updatePlayer) {
        // Setting the same range again does nothing, so it does not trigger a player update.
        if (timelineStart == start && timelineEnd == end) {
            return;
        }

        timelineStart = start;
        timelineEnd = end;
        // With updatePlayer false, only the times are stored. A mosaic without a lite object sends
        // nothing.
        if (type == Type.mosaic) {
            if (liteObject != null && updatePlayer) {
                liteObject.setTimelineRange(timelineStart, timelineEnd);
                updateCaption(virtualVideo);
            }
        } else if (type == Type.watermark && updatePlayer) {
            updateCaption(virtualVideo);
        }
    }

    /**
     * To save the implementation method
     *
     * @param autoRefresh Whether to automatically preview the new effect
     * @throws InvalidArgumentException 播放器无效
     */
    public void apply(boolean autoRefresh) throws InvalidArgumentException {
        // Needs both bindings from setVirtualVideo. Without them, the type and state are left
        // unchanged.
        if (videoView == null || virtualVideo == null) {
            throw new InvalidArgumentException("apply   invalid  player. .");
        }
        if (type == Type.mosaic) {
            // 移动位置，或改变大小需要重新AddLiteObject
            int base_w = parentSize.x;
            int base_h = parentSize.y;
            // Uses parentSize rather than the video size. For example, 1080x1920 with a rect of
            // width 0.5 and height 0.1 gives a 540x192 bitmap. With the default 1x1 size, the cast
            // gives 0, and Bitmap.createBitmap rejects a zero width or height.
            int width = (int) (base_w * showRectF.width());//资源宽度
            int height = (int) (base_h * showRectF.height());//资源高度
            // createbitmap
            Bitmap exportBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(exportBitmap);

            canvas.drawColor(Color.WHITE);
            canvas.save();

            // The name joins the hash-based id with System.nanoTime, so repeated applies write to
            // different files.
            String picPath = PathUtils.getTempFilePath(
                    "sub_" + captionObjectId() + "_" + System.nanoTime(), "png");
            // A save failure ends apply with an InvalidArgumentException; nothing is built or applied.
            try {
                BitmapUtils.saveBitmapToFile(exportBitmap, true, 100, picPath);
            } catch (Exception e) {
                e.printStackTrace();
                throw new InvalidArgumentException("apply   save failed: " + e);
            } finally {
                // The bitmap is recycled in finally, after the save attempt, whether it succeeded
                // or failed.
                exportBitmap.recycle();
            }
            liteObject = buildLiteObject(picPath, showRectF);
        }
        // Reached for watermarks too. For them, applying only marks the object so that later
        // updates are pushed.
        this.applied = true;
        if (autoRefresh && virtualVideo != null) {
            updateCaption(virtualVideo);
        }
    }

    public DewatermarkObject clone() {
        // The lite object gets its own clone and the geometry is copied. The player, view and
        // internal handle are left null in the copy, and animation is shared.
        DewatermarkObject dewatermarkObject = new DewatermarkObject();
        dewatermarkObject.timelineStart = timelineStart;
        dewatermarkObject.timelineEnd = timelineEnd;
        dewatermarkObject.animation = animation;
        dewatermarkObject.parentSize = new Point(parentSize);
        dewatermarkObject.showRectF = new RectF(showRectF);
        if (liteObject != null) {
            dewatermarkObject.liteObject = liteObject.clone();
        }
        dewatermarkObject.applied = applied;
        dewatermarkObject.type = type;
        return dewatermarkObject;
    }

    /**
     * Uses the object's hashCode both in temp file names and in toString.
     */
    private int captionObjectId() {
        return hashCode();
    }

}
