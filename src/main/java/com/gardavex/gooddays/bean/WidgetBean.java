package com.gardavex.gooddays.bean;

/**
 * Settings for one widget, stored as one row of the widget table keyed by widgetId.
 */
public class WidgetBean {
    private int widgetId;
    /**
     * Meant to match a day_data id, but nothing here enforces it.
     */
    private int itemBeanId;
    private String imageFile;
    private int textColor;
    private int alpha;
    private int blur;
    private int blackShader;
    private int style;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public int getBlackShader() {
        return blackShader;
    }

    public void setBlackShader(int blackShader) {
        this.blackShader = blackShader;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setItemBeanId(int itemBeanId) {
        this.itemBeanId = itemBeanId;
    }

    public int getItemBeanId() {
        return itemBeanId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setBackground(String imageFile) { setImageFile(imageFile); }

    public void setTargetDayId(int itemBeanId) { setItemBeanId(itemBeanId); }

    public int getFontColor() { return textColor; }

    public void setFontColor(int textColor) { setTextColor(textColor); }

    public int getSeasonStyle() { return style; }

    public void setSeasonStyle(int style) { setStyle(style); }

    public String getImagePath() { return imageFile; }

    public int getBlurLevel() { return blur; }

    public int getFrameColor() { return blackShader; }

    public int getId() { return widgetId; }

    public int getProgress() { return alpha; }

    public int getColorIndex() { return alpha; }

    public int getCornerRadius() { return blur; }

    public int getBackgroundColor() { return blackShader; }

    public int getColorScheme() { return textColor; }

    /** A preset photo name, for the polaroid types. */
    public void setMessage(String imageFile) { setImageFile(imageFile); }

    public void setMode(int textColor) { setTextColor(textColor); }

    public void setFlag(int style) { setStyle(style); }

    public int getDateId() { return itemBeanId; }

    public float getBrightness() { return blackShader; }

    public void setBrightness(int blackShader) { setBlackShader(blackShader); }

    public int getTextStyle() { return textColor; }

    public void setTextStyle(int textColor) { setTextColor(textColor); }

    public String getBackgroundPath() { return imageFile; }

    public void setBackgroundPath(String imageFile) { setImageFile(imageFile); }
}
