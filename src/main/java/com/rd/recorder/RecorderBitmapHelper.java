/*
 * Static bitmap helpers for recording. rotateBitmap mirrors or turns a frame according to flip and
 * orientation flags by building one Matrix with flipVertical and flipHorizontal and redrawing
 * through it. saveBitmap fits a bitmap to an encoder's size, rotates it with rotateByDegree and
 * writes it to a file. rotateByDegree recycles the bitmap it replaces, and saveBitmap recycles its
 * source.
 */
package com.rd.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.rd.lib.utils.BitmapUtils;

public class RecorderBitmapHelper {

    /**
     * 图片上下镜像
     */
    public static void flipVertical(Matrix m, Bitmap bitmap) {
        // Scaling y by -1 moves row y to -y, and the translate brings it back to h-y. With height
        // 100, row 0 lands on 100 and row 100 on 0.
        m.postScale(1, -1);   //镜像垂直翻转
        m.postTranslate(0, bitmap.getHeight());
    }

    /**
     * 图片左右镜像
     */
    public static void flipHorizontal(Matrix m, Bitmap bitmap) {
        // Same idea on the x axis: column x maps to w-x, so the image stays inside the bitmap
        // bounds.
        m.postScale(-1, 1);   //镜像水平翻转
        m.postTranslate(bitmap.getWidth(), 0);
    }

    public static Bitmap rotateBitmap(Bitmap temp, boolean filp, int orien, boolean rot180, int angle) {
        // Branches that return temp hand back the input itself. Every other path draws onto a new
        // bitmap of the same width and height and leaves temp unrecycled. An orientation other
        // than 0, 90, 180 or 270 leaves the matrix as identity, producing an unchanged copy.
        Matrix m = new Matrix();
        if (filp) {
            // The angle is normalized only on the flip path, and a negative value stays negative,
            // so -90 matches none of the 90, 180 or 270 cases.
            angle %= 360;
            if (orien == 90) {
                if (!rot180) {
                    flipHorizontal(m, temp);
                } else {
                    return temp;
                }
            } else if (orien == 0) {
                if (!rot180) {
                    if (angle == 0) {
                        flipHorizontal(m, temp);
                    } else if (angle == 90) {
                        flipVertical(m, temp);
                        // A vertical flip followed by a 180-degree turn maps (x, y) to (w-x, y),
                        // so the net effect is a horizontal mirror.
                        m.postRotate(180, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                    } else {
                        // Reached for every angle other than 0 and 90, including 180 and 270.
                        flipVertical(m, temp);
                    }
                } else {
                    m.postRotate(180, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                }
            } else if (orien == 180) {
                if (!rot180) {
                    if (angle == 0) {
                        flipHorizontal(m, temp);
                    } else if (angle == 270) {
                        flipHorizontal(m, temp);
                        // A horizontal flip followed by a 180-degree turn maps (x, y) to (x, h-y),
                        // so the net effect is a vertical mirror.
                        m.postRotate(180, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                    } else if (angle == 180) {
                        flipVertical(m, temp);
                    } else if (angle == 90) {
                        flipVertical(m, temp);
                        m.postRotate(-90, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                    }
                } else {
                    m.postRotate(180, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                }
            } else if (orien == 270) {
                if (!rot180) {
                    flipHorizontal(m, temp);
                } else {
                    return temp;
                }
            }
        } else {
            if (orien == 90) {

                flipHorizontal(m, temp);
            } else if (orien == 0) {
                if (rot180) {
                    flipVertical(m, temp);
                } else {
                    // The 180-degree turn and the horizontal mirror together map (x, y) to (x,
                    // h-y), the same result as flipVertical.
                    m.postRotate(180, temp.getWidth() / 2.0f, temp.getHeight() / 2.0f);   //旋转
                    m.postScale(-1, 1);
                    m.postTranslate(temp.getWidth(), 0);
                }
            } else if (orien == 180) {
                flipVertical(m, temp);
            } else if (orien == 270) {
                if (rot180) {
                    flipHorizontal(m, temp);
                } else {
                    return temp;
                }
            }
        }
        Paint skPaint = new Paint();
        skPaint.setAntiAlias(true);

        // The output keeps the input's width and height, so it is drawn with no size change.
        Bitmap retBitmap = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas skCavas = new Canvas(retBitmap);
        skCavas.drawBitmap(temp, m, skPaint);
        skCavas.save();

        return retBitmap;
    }

    public static void saveBitmap(Bitmap srcBitmap, int bitCount, String saveFileName,
                                  RecorderEncoder.EncodeInfo encodeInbo) {
        int bitmapWidth = srcBitmap.getWidth();
        int bitmapHeigh = srcBitmap.getHeight();
        Bitmap bitmap;
        // The two ratios are compared as exact doubles; 1280x720 and 1920x1080 both divide to the
        // same value and take getZoomBitmap.
        if (((double) encodeInbo.width) / encodeInbo.height != ((double) bitmapWidth) / bitmapHeigh) {
            bitmap = BitmapUtils.getScaleBitmap(srcBitmap, encodeInbo.width, encodeInbo.height);
        } else {
            bitmap = BitmapUtils.getZoomBitmap(srcBitmap, encodeInbo.width, encodeInbo.height);
        }
        try {
            if (bitmap != null) {
                // rotateByDegree recycles its input whenever it returns a new bitmap, so after
                // this call only rot is safe to use.
                Bitmap rot = rotateByDegree(bitmap, encodeInbo.rotation);
                if (bitmap != rot) {
                    bitmap.recycle();
                    BitmapUtils.saveBitmapToFile(rot, bitCount, saveFileName);
                    rot.recycle();
                } else {
                    BitmapUtils.saveBitmapToFile(bitmap, bitCount, saveFileName);
                    bitmap.recycle();
                }
            } else {

                Bitmap rot = rotateByDegree(srcBitmap, encodeInbo.rotation);
                if (srcBitmap != rot) {
                    BitmapUtils.saveBitmapToFile(rot, bitCount, saveFileName);
                    rot.recycle();
                } else {
                    BitmapUtils.saveBitmapToFile(srcBitmap, bitCount, saveFileName);
                }
            }

            // srcBitmap is recycled on every path that finishes without an exception, so callers
            // must not use it afterwards.
            srcBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    public static Bitmap rotateByDegree(Bitmap src, int dgree) {
        // Only 90 and 270 after the modulo rotate; 450 becomes 90 and rotates, while 0, 180 and
        // negatives such as -90 return src unchanged.
        dgree %= 360;
        if (dgree != 90 && dgree != 270) {
            return src;
        }
        Bitmap dst = BitmapUtils.rorateBmp(src, dgree);
        // The replaced input is recycled here, so callers must treat src as gone whenever the
        // result differs from it.
        if (dst != src) {
            src.recycle();
        }
        return dst;
    }
}
