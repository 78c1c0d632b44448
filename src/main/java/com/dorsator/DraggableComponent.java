package com.dorsator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A box on the HUD with a stable id, a default position and its current position and size.
 */
@Environment(EnvType.CLIENT)
public abstract class DraggableComponent {
    private final String componentId;
    private final int defaultX;
    private final int defaultY;
    private int x;
    private int y;
    private int width;
    private int height;

    protected DraggableComponent(String componentId, int defaultX, int defaultY) {
        this.componentId = componentId;
        this.defaultX = defaultX;
        this.defaultY = defaultY;
        this.x = defaultX;
        this.y = defaultY;
    }

    public String getComponentId() {
        return componentId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void resetPosition() {
        setPosition(defaultX, defaultY);
    }

    /**
     * The right and bottom edges are pulled in first, so a box larger than the screen keeps its
     * top-left corner on screen.
     */
    public void clampTo(int screenWidth, int screenHeight) {
        x = Math.max(0, Math.min(x, screenWidth - width));
        y = Math.max(0, Math.min(y, screenHeight - height));
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
