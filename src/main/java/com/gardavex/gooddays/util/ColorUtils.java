package com.gardavex.gooddays.util;

public class ColorUtils {

    /**
     * 百分比转十六进制
     * @param percent: 百分比值
     * @return 百分比对应的十六进制值
     */
    public static String percentToHex(int percent) {
        // Out-of-range input yields null rather than a clamped value, so callers concatenating the
        // result get the text "null".
        if (percent < 0 || percent > 100) {
            return null;
        }
        // Scales 0..100 onto 0..255 with rounding, e.g. 50 gives 127.5, which rounds to 128, hex
        // "80".
        int colorValue = Math.round(255 * percent / 100.0F);
        // 十进制颜色值的值域为 0 到 255
        // 将10进制颜色值装为16进制 Integer.toHexString()
        String colorHex = Integer.toHexString(colorValue);
        // 长度小于2时在前面补0
        if (colorHex.length() < 2) {
            colorHex = "0" + colorHex;
        }
        System.out.println("百分比：" + percent + "% ，  十六进制值：" + colorHex.toUpperCase());
        return colorHex;
    }

    public static String toColor(int percent) {
        //其中前两位表示透明度
        // Builds an #AARRGGBB string: alpha from the percent, RGB fixed at black, e.g. 50 gives
        // "#80000000".
        return "#" + percentToHex(percent) + "000000";
    }

}
