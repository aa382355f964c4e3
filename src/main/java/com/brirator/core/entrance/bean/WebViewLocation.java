/*
 * Immutable value holding a web view's top-left corner and size, in pixels; the constructor sets
 * all four fields once and the getters only read them, so a location is never changed after
 * creation.
 */
package com.brirator.core.entrance.bean;

/**
 * Position and size, in pixels, of a web view shown over the game (posX, posY, width, height from
 * the game's JSON).
 */
public class WebViewLocation {
    private int startX;
    private int startY;
    private int width;
    private int height;

    public WebViewLocation(int startX, int startY, int width, int height) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
