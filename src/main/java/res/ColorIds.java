/*
 * Holds only constants, each the id of a color resource named by role and tier. Tier n names the
 * color with suffix 100 minus 10n, so tier 4 is _60, and the photo and image constants take _0,
 * past tier 9. The same ids appear under several names, one family per widget kind: themePrimary3,
 * tier3Primary and day3TitleColor are all white_70. Changing one name leaves the others as they
 * were.
 */
package res;

import com.gardavex.gooddays.R;

/**
 * Colour ids used by the widgets. The digit is the opacity tier: 0 is fully opaque.
 */
public final class ColorIds {
    /**
     * The loading dialog takes the accent color, outside the tiers.
     */
    public static final int loadingDialogColor = R.color.colorAccent;
    /**
     * Tier 0 of primary and mono sits apart from their tiers 1 to 9 further down, and still
     * follows the rule with _100.
     */
    public static final int themePrimary0 = R.color.white_100;
    public static final int themeMono0 = R.color.black_100;

    // Tiers 1 to 9 of the large square; tier 0 is above
    public static final int themePrimary1 = R.color.white_90;
    /**
     * Each step adds one to the tier and takes ten off the suffix: tier 2 is white_80, tier 9 is
     * white_10.
     */
    public static final int themePrimary2 = R.color.white_80;
    public static final int themePrimary3 = R.color.white_70;
    public static final int themePrimary4 = R.color.white_60;
    public static final int themePrimary5 = R.color.white_50;
    public static final int themePrimary6 = R.color.white_40;
    public static final int themePrimary7 = R.color.white_30;
    public static final int themePrimary8 = R.color.white_20;
    public static final int themePrimary9 = R.color.white_10;
    /**
     * Mono is the black family on the same steps, so themeMono5 and themePrimary5 share tier 5 and
     * suffix _50.
     */
    public static final int themeMono1 = R.color.black_90;
    public static final int themeMono2 = R.color.black_80;
    public static final int themeMono3 = R.color.black_70;
    public static final int themeMono4 = R.color.black_60;
    public static final int themeMono5 = R.color.black_50;
    public static final int themeMono6 = R.color.black_40;
    public static final int themeMono7 = R.color.black_30;
    public static final int themeMono8 = R.color.black_20;
    public static final int themeMono9 = R.color.black_10;
    /**
     * Count uses mainTextColor, with tier 0 in sequence rather than apart.
     */
    public static final int themeCount0 = R.color.mainTextColor_100;
    public static final int themeCount1 = R.color.mainTextColor_90;
    public static final int themeCount2 = R.color.mainTextColor_80;
    public static final int themeCount3 = R.color.mainTextColor_70;
    public static final int themeCount4 = R.color.mainTextColor_60;
    public static final int themeCount5 = R.color.mainTextColor_50;
    public static final int themeCount6 = R.color.mainTextColor_40;
    public static final int themeCount7 = R.color.mainTextColor_30;
    public static final int themeCount8 = R.color.mainTextColor_20;
    /**
     * Tier 9, the last, is _10; no tier reaches _0 in any family.
     */
    public static final int themeCount9 = R.color.mainTextColor_10;
    /**
     * Date uses secondaryTextColor on the same ten tiers.
     */
    public static final int themeDate0 = R.color.secondaryTextColor_100;
    public static final int themeDate1 = R.color.secondaryTextColor_90;
    public static final int themeDate2 = R.color.secondaryTextColor_80;
    public static final int themeDate3 = R.color.secondaryTextColor_70;
    public static final int themeDate4 = R.color.secondaryTextColor_60;
    public static final int themeDate5 = R.color.secondaryTextColor_50;
    public static final int themeDate6 = R.color.secondaryTextColor_40;
    public static final int themeDate7 = R.color.secondaryTextColor_30;
    public static final int themeDate8 = R.color.secondaryTextColor_20;
    public static final int themeDate9 = R.color.secondaryTextColor_10;
    /**
     * This trio stands outside the tier numbers and pairs one-to-one with the image trio below.
     */
    public static final int photoPrimary = R.color.white_0;
    public static final int photoCount = R.color.mainTextColor_0;
    public static final int photoDate = R.color.secondaryTextColor_0;

    // Rectangle and simple: the same tiers under their names
    public static final int tier0Primary = R.color.white_100;
    /**
     * Each tierNPrimary names the same id as themePrimaryN.
     */
    public static final int tier1Primary = R.color.white_90;
    public static final int tier2Primary = R.color.white_80;
    public static final int tier3Primary = R.color.white_70;
    public static final int tier4Primary = R.color.white_60;
    public static final int tier5Primary = R.color.white_50;
    public static final int tier6Primary = R.color.white_40;
    public static final int tier7Primary = R.color.white_30;
    public static final int tier8Primary = R.color.white_20;
    public static final int tier9Primary = R.color.white_10;
    /**
     * Secondary is the mainTextColor family, the same ids as themeCount, not secondaryTextColor.
     */
    public static final int tier0Secondary = R.color.mainTextColor_100;
    public static final int tier1Secondary = R.color.mainTextColor_90;
    public static final int tier2Secondary = R.color.mainTextColor_80;
    public static final int tier3Secondary = R.color.mainTextColor_70;
    public static final int tier4Secondary = R.color.mainTextColor_60;
    public static final int tier5Secondary = R.color.mainTextColor_50;
    public static final int tier6Secondary = R.color.mainTextColor_40;
    public static final int tier7Secondary = R.color.mainTextColor_30;
    public static final int tier8Secondary = R.color.mainTextColor_20;
    public static final int tier9Secondary = R.color.mainTextColor_10;
    /**
     * Tertiary is the secondaryTextColor family, the same ids as themeDate.
     */
    public static final int tier0Tertiary = R.color.secondaryTextColor_100;
    public static final int tier1Tertiary = R.color.secondaryTextColor_90;
    public static final int tier2Tertiary = R.color.secondaryTextColor_80;
    public static final int tier3Tertiary = R.color.secondaryTextColor_70;
    public static final int tier4Tertiary = R.color.secondaryTextColor_60;
    public static final int tier5Tertiary = R.color.secondaryTextColor_50;
    public static final int tier6Tertiary = R.color.secondaryTextColor_40;
    public static final int tier7Tertiary = R.color.secondaryTextColor_30;
    public static final int tier8Tertiary = R.color.secondaryTextColor_20;
    public static final int tier9Tertiary = R.color.secondaryTextColor_10;
    /**
     * Monochrome repeats themeMono: tier0Monochrome and themeMono0 are both black_100.
     */
    public static final int tier0Monochrome = R.color.black_100;
    public static final int tier1Monochrome = R.color.black_90;
    public static final int tier2Monochrome = R.color.black_80;
    public static final int tier3Monochrome = R.color.black_70;
    public static final int tier4Monochrome = R.color.black_60;
    public static final int tier5Monochrome = R.color.black_50;
    public static final int tier6Monochrome = R.color.black_40;
    public static final int tier7Monochrome = R.color.black_30;
    public static final int tier8Monochrome = R.color.black_20;
    public static final int tier9Monochrome = R.color.black_10;
    /**
     * The image trio names the same three _0 ids as photoPrimary, photoCount and photoDate.
     */
    public static final int imagePrimary = R.color.white_0;
    public static final int imageSecondary = R.color.mainTextColor_0;
    public static final int imageTertiary = R.color.secondaryTextColor_0;

    // Square and small polaroid
    public static final int day0TitleColor = R.color.white_100;
    /**
     * Title colors are the white family again: day1TitleColor is white_90, as is tier1Primary.
     */
    public static final int day1TitleColor = R.color.white_90;
    public static final int day2TitleColor = R.color.white_80;
    public static final int day3TitleColor = R.color.white_70;
    public static final int day4TitleColor = R.color.white_60;
    public static final int day5TitleColor = R.color.white_50;
    public static final int day6TitleColor = R.color.white_40;
    public static final int day7TitleColor = R.color.white_30;
    public static final int day8TitleColor = R.color.white_20;
    public static final int day9TitleColor = R.color.white_10;
    /**
     * Count colors here are the mainTextColor ids of themeCount; this group has no date or mono
     * tiers.
     */
    public static final int day0CountColor = R.color.mainTextColor_100;
    public static final int day1CountColor = R.color.mainTextColor_90;
    public static final int day2CountColor = R.color.mainTextColor_80;
    public static final int day3CountColor = R.color.mainTextColor_70;
    public static final int day4CountColor = R.color.mainTextColor_60;
    public static final int day5CountColor = R.color.mainTextColor_50;
    public static final int day6CountColor = R.color.mainTextColor_40;
    public static final int day7CountColor = R.color.mainTextColor_30;
    public static final int day8CountColor = R.color.mainTextColor_20;
    public static final int day9CountColor = R.color.mainTextColor_10;
    /**
     * The one untiered color of this group is black_100, the same id as themeMono0.
     */
    public static final int alternateTextColor = R.color.black_100;

    // Day editor: date hint, missing field, and the day count ahead, today and past
    public static final int HINT = R.color.grey;
    /**
     * ERROR names its own color, shared with no tier family.
     */
    public static final int ERROR = R.color.error;
    /**
     * POSITIVE, ZERO and NEGATIVE map to afterColor, todayColor and beforeColor in that order.
     * None of the three belongs to a tier family.
     */
    public static final int POSITIVE = R.color.afterColor;
    public static final int ZERO = R.color.todayColor;
    public static final int NEGATIVE = R.color.beforeColor;
}
