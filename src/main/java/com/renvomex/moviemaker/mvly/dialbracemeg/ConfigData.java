/*
 * Holds editing and playback settings and passes them between Android components as a Parcelable.
 * writeToParcel writes every field declared above the enable block as bytes, ints, floats, a
 * double, strings and two RectF parcelables. CREATOR rebuilds an object by reading the same values
 * back in exactly the same order. A Parcel carries no field names, so any change to the order,
 * count or type on one side must be made on the other side at the same position, or every later
 * value is read from the wrong offset. Fields after the enable block are not written, so a rebuilt
 * copy holds their declared defaults.
 */
package com.renvomex.moviemaker.mvly.dialbracemeg;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class ConfigData implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR when it unparcels ConfigData, both for
     * single objects and, through newArray, for arrays.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override // android.os.Parcelable.Creator
        public ConfigData createFromParcel(Parcel parcel) {
            // The rebuild starts from a freshly constructed object, so any field the reader does
            // not touch, such as the enable and camera settings, keeps its declaration default
            // instead of the sender's value.
            ConfigData configData = new ConfigData();
            // Reads must mirror writeToParcel line for line: titles is the first byte written, so
            // it must be the first byte read.
            configData.titles = parcel.readByte() != 0;
            configData.grid = parcel.readByte() != 0;
            configData.stretch = parcel.readByte() != 0;
            configData.title = parcel.readString();
            configData.music = parcel.readByte() != 0;
            configData.locked = parcel.readByte() != 0;
            configData.fade = parcel.readByte() != 0;
            configData.sound = parcel.readByte() != 0;
            configData.smooth = parcel.readByte() != 0;
            configData.zoom = parcel.readByte() != 0;
            configData.pan = parcel.readByte() != 0;
            configData.glow = parcel.readByte() != 0;
            configData.useAudio = parcel.readByte() != 0;
            configData.mirror = parcel.readByte() != 0;
            configData.shadow = parcel.readByte() != 0;
            configData.vignette = parcel.readByte() != 0;
            configData.border = parcel.readByte() != 0;
            configData.blur = parcel.readByte() != 0;
            configData.hasWatermark = parcel.readByte() != 0;
            configData.reversed = parcel.readByte() != 0;
            configData.sepia = parcel.readByte() != 0;
            configData.tint = parcel.readByte() != 0;
            configData.trimmed = parcel.readByte() != 0;
            configData.hidden = parcel.readByte() != 0;
            // The first int block is orientation, quality, mode, version and layers, matching the
            // writer's five writeInt calls; all five are ints, so swapping two of them here would
            // silently exchange their values.
            configData.orientation = parcel.readInt();
            configData.quality = parcel.readInt();
            configData.mode = parcel.readInt();
            configData.version = parcel.readInt();
            configData.layers = parcel.readInt();
            configData.visible = parcel.readByte() != 0;
            configData.captions = parcel.readByte() != 0;
            configData.invert = parcel.readByte() != 0;
            configData.shake = parcel.readByte() != 0;
            // readParcelable needs a class loader to create the RectF class named in the stream; a
            // null written by writeParcelable comes back as null, not as an empty rectangle.
            configData.bounds = parcel.readParcelable(RectF.class.getClassLoader());
            configData.volume = parcel.readFloat();
            configData.preview = parcel.readByte() != 0;
            configData.export = parcel.readByte() != 0;
            configData.lowRes = parcel.readByte() != 0;
            configData.keyframes = parcel.readByte() != 0;
            configData.loop = parcel.readByte() != 0;
            configData.compressed = parcel.readByte() != 0;
            configData.bitrate = parcel.readInt();
            configData.frameRate = parcel.readInt();
            configData.width = parcel.readInt();
            configData.height = parcel.readInt();
            configData.stabilize = parcel.readByte() != 0;
            configData.denoise = parcel.readByte() != 0;
            configData.dither = parcel.readByte() != 0;
            configData.autoPlay = parcel.readByte() != 0;
            configData.showLogo = parcel.readByte() != 0;
            configData.ads = parcel.readByte() != 0;
            configData.debug = parcel.readByte() != 0;
            configData.cropRect = parcel.readParcelable(RectF.class.getClassLoader());
            // This is the only double in the stream; reading it with readFloat or readInt would
            // consume the wrong number of bytes and shift every field after it.
            configData.duration = parcel.readDouble();
            configData.maxCount = parcel.readInt();
            configData.scale = parcel.readInt();
            configData.endFrame = parcel.readInt();
            configData.offsetX = parcel.readInt();
            configData.offsetY = parcel.readInt();
            configData.marginTop = parcel.readInt();
            configData.startFrame = parcel.readInt();
            configData.muted = parcel.readByte() != 0;
            configData.speed = parcel.readFloat();
            // From here booleans are tested with == 1 where earlier reads use != 0. writeToParcel
            // only ever writes 0 or 1, so both forms give the same result, although a byte of 2
            // would decode as true above and false here.
            configData.filter = parcel.readByte() == 1;
            configData.pending = parcel.readByte() == 1;
            // dataKey goes through writeString, so a null set by a caller survives the round trip
            // even though the field defaults to an empty string.
            configData.dataKey = parcel.readString();
            configData.ascending = parcel.readByte() == 1;
            configData.colorDepth = parcel.readInt();
            configData.enabled = parcel.readByte() == 1;
            configData.enhanced = parcel.readByte() == 1;
            configData.sharp = parcel.readByte() == 1;
            configData.rotated = parcel.readByte() == 1;
            // serverUrl is carried in the parcel, so a receiver sees the sender's value, not this
            // class's default.
            configData.serverUrl = parcel.readString();
            configData.animated = parcel.readByte() == 1;
            configData.snap = parcel.readByte() == 1;
            configData.landscape = parcel.readByte() == 1;
            configData.ready = parcel.readByte() == 1;
            configData.fps = parcel.readInt();
            configData.legacy = parcel.readByte() == 1;
            configData.fullscreen = parcel.readByte() == 1;
            configData.primary = parcel.readByte() == 1;
            return configData;
        }

        @Override // android.os.Parcelable.Creator
        public ConfigData[] newArray(int i) {
            return new ConfigData[i];
        }
    };
    /**
     * Every field from here down to bounds is written by writeToParcel; a new field added here
     * must also go into writeToParcel and createFromParcel at matching positions.
     */
    public int mode = 0;
    public int quality = 0;
    public String dataKey = "";
    public int width = 0;
    public int height = 0;
    public int frameRate = 0;
    public int bitrate = 0;
    public float speed = 0.0f;
    public double duration = 0.0d;
    /**
     * fps defaults to 25, while frameRate defaults to 0; the two are written as separate ints, and
     * neither is derived from the other in this class.
     */
    public int fps = 25;
    public int scale = 0;
    public int maxCount = 0;
    /**
     * Starts as an empty RectF with all edges 0 rather than null, so a new object always has a
     * rectangle here; after unparcelling it is whatever the sender wrote, which may be null.
     */
    public RectF cropRect = new RectF();
    public String serverUrl = "http://d.videoapp.example/filemanage2/public/filemanage/file/appData";
    public boolean showLogo = false;
    public boolean autoPlay = true;
    public boolean loop = true;
    public boolean visible = true;
    public boolean pending = false;
    public boolean locked = false;
    public boolean enabled = true;
    public boolean muted = false;
    public boolean hidden = true;
    public boolean ready = true;
    public boolean debug = false;
    public boolean useAudio = true;
    public boolean fullscreen = true;
    public boolean landscape = true;
    public boolean animated = true;
    public boolean hasWatermark = true;
    public boolean smooth = true;
    /**
     * Still written and read at its own slot near the end of the stream; removing the field means
     * deleting its write and its read together so that later values stay aligned.
     */
    @Deprecated
    public boolean legacy = true;
    public boolean trimmed = true;
    public boolean reversed = true;
    public boolean ascending = false;
    public boolean primary = true;
    public boolean ads = true;
    public boolean sound = true;
    public boolean sharp = true;
    public boolean fade = false;
    public boolean stretch = true;
    public boolean rotated = true;
    public boolean enhanced = false;
    public boolean mirror = true;
    public boolean border = true;
    public boolean shadow = true;
    public boolean grid = true;
    public boolean snap = true;
    public boolean blur = true;
    public boolean tint = true;
    public boolean glow = true;
    public boolean vignette = true;
    public boolean invert = false;
    public boolean sepia = true;
    public boolean filter = true;
    public boolean zoom = true;
    public boolean pan = true;
    public boolean shake = false;
    public boolean titles = true;
    public boolean captions = true;
    public boolean music = false;
    public float volume = 0.0f;
    public int layers = 3;
    public boolean stabilize = false;
    public boolean denoise = false;
    public boolean dither = false;
    public boolean keyframes = false;
    public boolean lowRes = false;
    public boolean export = false;
    public int colorDepth = 0;
    public int startFrame = 0;
    public int endFrame = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public int marginTop = 0;
    public boolean compressed = false;
    public boolean preview = false;
    public int orientation = 0;
    /**
     * title is the only parcelled field that defaults to null; it is the fourth value in the
     * stream, after three boolean bytes.
     */
    public String title = null;
    public int version = 1;
    public RectF bounds = new RectF();

    /**
     * The editor and camera settings that MainActivbracemey hands to the SDK. They are not
     * parcelled. The defaults offer every module: enable and use flags on, hide flags off, no
     * count or time limits (0), no trailer, and a watermark position that initializeEditor moves.
     */
    public boolean enableCollage = true, enableCover = true, enableGraffiti = true, enableSoundEffect = true;
    public boolean enableDewatermark = true, enableDraft = true, useCustomAlbum = true;
    public boolean enableWizard = true, enableAutoRepeat = true, enableAlbumCamera = true;
    public boolean enableSoundtrack = true, enableDubbing = true, enableSound = true, enableMusicMany = true;
    public boolean enableFilter = true, enableTitling = true, enableSpecialEffects = true, enableEffects = true;
    public boolean enableClipEditing = true, enableImageDurationControl = true, enableEdit = true, enableTrim = true;
    public boolean enableVideoSpeedControl = true, enableSplit = true, enableCopy = true, enableProportion = true;
    public boolean enableSort = true, enableText = true, enableReverse = true, enableMV = true, enableNewApi = true;
    public boolean enableLocalMusic = true, enableTitlingAndSpecialEffectOuter = true;
    public boolean enableImageWatermark = true, enableTextWatermark = true;
    public boolean useMultiShoot = true, singleCameraSaveToAlbum = true, enableFaceu = true, defaultRearCamera = true;
    public boolean enableAlbum = true, hideMV = false, hidePhoto = false, hideRec = false;
    public boolean enableCameraWatermark = true, enableAntiChange = true, enableFrontMirror = true;
    public boolean enablePlayMusic = true, enableBeauty = true;
    public int voiceLayoutType = 0, albumSupportFormat = 0, videoProportion = 0, mediaCountLimit = 0;
    public int videoMinTime = 0, videoMaxTime = 0, cameraMVMinTime = 0, cameraMVMaxTime = 0;
    public int cameraTrailerEndTime = 2;
    public float videoDuration = 0f;
    public String customApiUrl = "http://d.56show.com/filemanage2/public/filemanage/file/appData";
    /**
     * Starts null, so code that reads trailerPath must handle the case where no path was set.
     */
    public String trailerPath = null;
    public RectF watermarkPosition = new RectF();

    /**
     * Returns 0 because no field holds a file descriptor; the two RectF values are plain
     * parcelables.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed unchanged to both nested RectF writes.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean becomes a single byte of 1 or 0, which the reader turns back into a
        // boolean.
        parcel.writeByte(this.titles ? (byte) 1 : 0);
        parcel.writeByte(this.grid ? (byte) 1 : 0);
        parcel.writeByte(this.stretch ? (byte) 1 : 0);
        // writeString accepts null, so the default null title is written and read back as null.
        parcel.writeString(this.title);
        parcel.writeByte(this.music ? (byte) 1 : 0);
        parcel.writeByte(this.locked ? (byte) 1 : 0);
        parcel.writeByte(this.fade ? (byte) 1 : 0);
        parcel.writeByte(this.sound ? (byte) 1 : 0);
        parcel.writeByte(this.smooth ? (byte) 1 : 0);
        parcel.writeByte(this.zoom ? (byte) 1 : 0);
        parcel.writeByte(this.pan ? (byte) 1 : 0);
        parcel.writeByte(this.glow ? (byte) 1 : 0);
        parcel.writeByte(this.useAudio ? (byte) 1 : 0);
        parcel.writeByte(this.mirror ? (byte) 1 : 0);
        parcel.writeByte(this.shadow ? (byte) 1 : 0);
        parcel.writeByte(this.vignette ? (byte) 1 : 0);
        parcel.writeByte(this.border ? (byte) 1 : 0);
        parcel.writeByte(this.blur ? (byte) 1 : 0);
        parcel.writeByte(this.hasWatermark ? (byte) 1 : 0);
        parcel.writeByte(this.reversed ? (byte) 1 : 0);
        parcel.writeByte(this.sepia ? (byte) 1 : 0);
        parcel.writeByte(this.tint ? (byte) 1 : 0);
        parcel.writeByte(this.trimmed ? (byte) 1 : 0);
        parcel.writeByte(this.hidden ? (byte) 1 : 0);
        parcel.writeInt(this.orientation);
        parcel.writeInt(this.quality);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.version);
        parcel.writeInt(this.layers);
        parcel.writeByte(this.visible ? (byte) 1 : 0);
        parcel.writeByte(this.captions ? (byte) 1 : 0);
        parcel.writeByte(this.invert ? (byte) 1 : 0);
        parcel.writeByte(this.shake ? (byte) 1 : 0);
        // writeParcelable records the RectF class name before its edges, which is why the reader
        // supplies RectF's class loader.
        parcel.writeParcelable(this.bounds, i);
        parcel.writeFloat(this.volume);
        parcel.writeByte(this.preview ? (byte) 1 : 0);
        parcel.writeByte(this.export ? (byte) 1 : 0);
        parcel.writeByte(this.lowRes ? (byte) 1 : 0);
        parcel.writeByte(this.keyframes ? (byte) 1 : 0);
        parcel.writeByte(this.loop ? (byte) 1 : 0);
        parcel.writeByte(this.compressed ? (byte) 1 : 0);
        parcel.writeInt(this.bitrate);
        parcel.writeInt(this.frameRate);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeByte(this.stabilize ? (byte) 1 : 0);
        parcel.writeByte(this.denoise ? (byte) 1 : 0);
        parcel.writeByte(this.dither ? (byte) 1 : 0);
        parcel.writeByte(this.autoPlay ? (byte) 1 : 0);
        parcel.writeByte(this.showLogo ? (byte) 1 : 0);
        parcel.writeByte(this.ads ? (byte) 1 : 0);
        parcel.writeByte(this.debug ? (byte) 1 : 0);
        parcel.writeParcelable(this.cropRect, i);
        parcel.writeDouble(this.duration);
        parcel.writeInt(this.maxCount);
        parcel.writeInt(this.scale);
        parcel.writeInt(this.endFrame);
        parcel.writeInt(this.offsetX);
        parcel.writeInt(this.offsetY);
        parcel.writeInt(this.marginTop);
        parcel.writeInt(this.startFrame);
        parcel.writeByte(this.muted ? (byte) 1 : 0);
        parcel.writeFloat(this.speed);
        parcel.writeByte(this.filter ? (byte) 1 : 0);
        parcel.writeByte(this.pending ? (byte) 1 : 0);
        parcel.writeString(this.dataKey);
        parcel.writeByte(this.ascending ? (byte) 1 : 0);
        parcel.writeInt(this.colorDepth);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeByte(this.enhanced ? (byte) 1 : 0);
        parcel.writeByte(this.sharp ? (byte) 1 : 0);
        parcel.writeByte(this.rotated ? (byte) 1 : 0);
        parcel.writeString(this.serverUrl);
        parcel.writeByte(this.animated ? (byte) 1 : 0);
        parcel.writeByte(this.snap ? (byte) 1 : 0);
        parcel.writeByte(this.landscape ? (byte) 1 : 0);
        parcel.writeByte(this.ready ? (byte) 1 : 0);
        parcel.writeInt(this.fps);
        parcel.writeByte(this.legacy ? (byte) 1 : 0);
        parcel.writeByte(this.fullscreen ? (byte) 1 : 0);
        // primary is the last value, and createFromParcel returns right after reading it, so any
        // value appended here needs a matching read at the end of the reader.
        parcel.writeByte(this.primary ? (byte) 1 : 0);
    }
}
