/*
 * Gathers view ids by the widget layout that holds them, each a copy of a generated R.id constant.
 * Some names share one id. The add button id serves the polaroid placeholder, the rectangle's
 * empty state and the square's overlay. The rl_add id serves both polaroid placeholders. The small
 * polaroid's subtitle id sits under two names. A shared id is only an int, so it picks out a
 * different view in each layout that holds it. The layout being filled decides which view a shared
 * constant reaches.
 */
package res;

import com.gardavex.gooddays.R;

/**
 * View ids of the widget layouts.
 */
public final class ResId {
    // Polaroid placeholder
    public static final int placeholderText = R.id.tv_pol_placeholder;
    /**
     * The same id as rectangleEmpty and overlayView. The three names differ only in which layout
     * they are used with.
     */
    public static final int placeholderImage = R.id.iv_add_button;
    public static final int placeholderView = R.id.rl_add;
    // Polaroid card
    public static final int polaroidContent = R.id.ll_pol_content;
    public static final int polaroidDetails = R.id.ll_pol_details;
    /**
     * The polaroid frame is the view named v_cover in the layout.
     */
    public static final int polaroidFrame = R.id.v_cover;
    public static final int polaroidImage = R.id.iv_pol_background;
    public static final int polaroidTitle = R.id.tv_pol_title;
    public static final int polaroidCount = R.id.tv_pol_day;
    public static final int polaroidDate = R.id.tv_pol_target_day;
    public static final int polaroidToday = R.id.tv_pol_today;
    // Simple
    public static final int simpleRoot = R.id.ll_root;
    public static final int simpleTitle = R.id.tv_simple_title;
    public static final int simpleDays = R.id.tv_simple_day;
    public static final int simpleDaysLabel = R.id.tv_simple_day_symbol;
    public static final int simpleDate = R.id.tv_simple_target_day;
    // Rectangle: the root is its shade, the panel its dotted line
    public static final int rectangleRoot = R.id.iv_rectangle_black_shader;
    public static final int rectanglePanel = R.id.tv_rectangle_dot_line;
    public static final int rectangleTitle = R.id.tv_rectangle_title;
    public static final int rectangleDays = R.id.tv_rectangle_day;
    public static final int rectangleDate = R.id.tv_rectangle_target_day;
    /**
     * The same id as placeholderImage.
     */
    public static final int rectangleEmpty = R.id.iv_add_button;
    public static final int rectangleImage = R.id.iv_rectangle_background;
    // Large square: the root is its shade
    public static final int widgetRoot = R.id.iv_large_square_black_shader;
    public static final int titleText = R.id.tv_large_square_title;
    public static final int countText = R.id.tv_large_square_day;
    public static final int dateText = R.id.tv_large_square_target_day;
    public static final int backgroundImage = R.id.iv_large_square_background;
    // Square
    public static final int titleView = R.id.tv_square_title;
    public static final int countView = R.id.tv_square_day;
    /**
     * The same id as placeholderImage and rectangleEmpty.
     */
    public static final int overlayView = R.id.iv_add_button;
    // Small polaroid: the subtitle takes both its text and its colour
    public static final int emptyText = R.id.tv_small_pol_placeholder;
    /**
     * The same id as placeholderView, here used on the small polaroid layout.
     */
    public static final int emptyView = R.id.rl_add;
    public static final int dateBadge = R.id.ll_small_pol_content;
    public static final int dateDecor = R.id.ll_small_pol_details;
    public static final int backgroundView = R.id.v_small_pol_cover;
    public static final int dateTitleView = R.id.tv_small_pol_title;
    public static final int dateSubtitleView = R.id.tv_small_pol_subtitle;
    public static final int subtitleTextView = R.id.tv_small_pol_subtitle;
    public static final int imageView = R.id.iv_small_pol_background;
}
