/*
 * Mutable holder for one widget's stored settings: the widget id, a linked item id, an optional
 * image path, a text colour, and alpha, blur, shader and style numbers. BeanDaoImpl binds and
 * reads each field as one column of the widget table.
 */
package com.gardavex.gooddays.bean;

public class WidgetBean {
    /**
     * Primary key of the widget table, so inserting an existing id replaces that row.
     */
    private int widgetId;
    private int itemBeanId;
    /**
     * The only nullable field; stored as TEXT or NULL.
     */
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
}
