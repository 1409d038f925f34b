package com.rd.anim.value;

/**
 * 尺寸
 */
public class Dimension {

    public float width, height;

    public Dimension(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    public Dimension() {
        // The default size is 1 by 1, not 0 by 0.
        this(1f, 1f);
    }

    /**
     * 宽度
     *
     * @return the width of the size
     */
    public float width() {
        return width;
    }

    /**
     * 長度
     *
     * @return the height of the size
     */
    public float height() {
        return height;
    }



    /**
     * 长宽
     *
     * @return width and height joined by 'x', such as '10x20'
     */
    @Override
    public String toString() {
        // The leading empty string makes + concatenate the two floats instead of adding them.
        return "" + width() + "x" + height();
    }

    /**
     * 设置宽高
     *
     * @param width the width of the size
     * @param height the height of the size
     */
    public void set(float width,float height) {
        this.width=width;
        this.height=height;
    }

    /**
     * 是否等于给定宽高
     *
     * @param width the width of the size
     * @param height the height of the size
     * @return true if both width and height are equal, otherwise false
     */
    public boolean isSize(float width, float height) {
        // This is exact float comparison, so sizes that differ only by rounding are not equal.
        return ((this.width == width) && (this.height == height));
    }

}
