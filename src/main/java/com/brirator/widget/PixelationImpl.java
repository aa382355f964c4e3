package com.brirator.widget;

/**
 * Views that lay out from design-sheet sizes (scaled by pow) implement this, so their margins can
 * be changed in pixels without the next measure overwriting them.
 */
public interface PixelationImpl {

    /**
     * Margins in pixels; Integer.MIN_VALUE leaves that side as it is.
     */
    void updateMargin(int left, int top, int right, int bottom);
}
