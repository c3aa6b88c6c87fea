package res;

import com.gardavex.gooddays.R;

/**
 * String ids used by the widgets.
 */
public final class ResString {
    public static final int placeholderTitle = R.string.widget_click_to_choose;
    public static final int languageCode = R.string.current_language_flag;
    public static final int datePrefix = R.string.common_target_day_is;
    public static final int todayPrefix = R.string.common_today_is;
    // Names of the preset photos, as stored in a widget's image file
    public static final int presetImageName1 = R.string.default_background_1;
    public static final int presetImageName2 = R.string.default_background_2;
    public static final int presetImageName3 = R.string.default_background_3;
    public static final int presetImageName4 = R.string.default_background_4;
    public static final int presetImageName5 = R.string.default_background_5;
    public static final int emptyTitle = R.string.widget_click_to_choose;
    public static final int defaultTitle = R.string.widget_click_to_choose;
    public static final int emptyMessage = R.string.widget_click_to_choose;
    public static final int languageKey = R.string.current_language_flag;
    public static final int daysSuffix = R.string.common_day_symbol;
    public static final int imageKey1 = R.string.default_background_1;
    public static final int imageKey2 = R.string.default_background_2;
    public static final int imageKey3 = R.string.default_background_3;
    public static final int imageKey4 = R.string.default_background_4;
    public static final int imageKey5 = R.string.default_background_5;

    // Day editor
    public static final int EDIT_TITLE = R.string.item_setting_edit_target_day;
    public static final int MSG_UPDATED = R.string.item_setting_modify_target_day_success;
    public static final int MSG_ADDED = R.string.item_setting_new_target_day_success;
    public static final int DELETE_TITLE = R.string.delete_confirm_title;
    public static final int DELETE_MESSAGE = R.string.delete_confirm_message;
    public static final int POSITIVE = R.string.common_delete;
    public static final int NEGATIVE = R.string.common_cancel;
    public static final int REPEAT_NONE = R.string.common_no_repeat;
    public static final int REPEAT_WEEKLY = R.string.common_weekly_repeat;
    public static final int REPEAT_MONTHLY = R.string.common_month_repeat;
    public static final int REPEAT_YEARLY = R.string.common_year_repeat;
    public static final int DAYS_LEFT = R.string.common_arrives_in;
    public static final int DAYS_PASSED = R.string.common_already;
    public static final int DAY_UNIT = R.string.common_day_symbol;
    public static final int ZERO_DAYS = R.string.common_is_today;
}
