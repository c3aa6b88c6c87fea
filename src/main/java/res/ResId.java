package res;

import com.gardavex.gooddays.R;

/**
 * View ids of the widget layouts.
 */
public final class ResId {
    // Polaroid placeholder
    public static final int placeholderText = R.id.tv_pol_placeholder;
    public static final int placeholderImage = R.id.iv_add_button;
    public static final int placeholderView = R.id.rl_add;
    // Polaroid card
    public static final int polaroidContent = R.id.ll_pol_content;
    public static final int polaroidDetails = R.id.ll_pol_details;
    public static final int polaroidFrame = R.id.v_cover;
    public static final int polaroidImage = R.id.iv_pol_background;
    public static final int polaroidTitle = R.id.tv_pol_title;
    public static final int polaroidCount = R.id.tv_pol_day;
    public static final int polaroidDate = R.id.tv_pol_target_day;
    public static final int polaroidToday = R.id.tv_pol_today;
}
