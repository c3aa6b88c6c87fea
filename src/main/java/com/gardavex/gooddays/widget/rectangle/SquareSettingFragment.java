/*
 * Edits how one item is drawn in a square widget and stores the result. The base onCreateView
 * calls createContentView, then initData, which builds the texts and applies the saved alpha, then
 * initListeners, so initData can move the seek bar before any listener is attached. Moving the
 * seek bar changes only the in-memory settings and redraws; the save button writes them through
 * the DAO and asks WidgetUpdater to update all widgets. Event-bus messages either reload the item
 * and redraw, or close the screen. Sharing captures the layout as a bitmap when storage
 * permissions are held, and otherwise goes through PermissionDialog and RationaleHandler.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.binding.SettingSquareBinding;
import com.gardavex.gooddays.callback.DoneCallback;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.ViewCapture;
import com.gardavex.gooddays.util.WidgetUpdater;
import com.gardavex.gooddays.dialog.PermissionDialog;
import com.gardavex.gooddays.dialog.ShareDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareSettingFragment extends PhotoCropFragment {
    /**
     * Assigned in createContentView, which the base class calls before initData and initListeners;
     * every method here dereferences it, so none may run before the view exists.
     */
    private SettingSquareBinding binding;

    /**
     * The widget and item are set as fields rather than put into arguments; a fragment the system
     * recreates reads them again in PhotoCropFragment.onCreate.
     */
    public static SquareSettingFragment newInstance(WidgetBean widget, TargetDayBean item) {
        SquareSettingFragment fragment = new SquareSettingFragment();
        // Both must be set before the view is created, because initData dereferences settings and
        // currentItem without a null check.
        fragment.settings = widget;
        fragment.currentItem = item;
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with no parent; the base class's onCreateView returns this root as the
        // fragment's view.
        binding = SettingSquareBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Reloads the item by id from the database, replacing the cached currentItem. It then rebuilds
     * the day count, target-day text, title and date position, and redraws the title and
     * background. It is reached from onMessageEvent on the main thread, so the database read runs
     * there too.
     */
    private void refreshTexts() {
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        // The day count is shown in the bottom strip.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        // For repeat type 1 or 2, a comparison result other than 1 moves the shown date on by one
        // month or one year, while a result of 1 shows the stored date. So a type-2 item whose
        // comparison gives -1 shows its stored date plus one year. Any other type shows the stored
        // date unchanged, in Gregorian or lunar form.
        switch (currentItem.getRepeatType()) {
            case 1:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1));
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                }
                break;
            case 2:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1));
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                }
                break;
            default:
                if (currentItem.isGregorian()) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + currentItem.toDateString();
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + currentItem.getLunarDateString();
                }
                break;
        }
        titleText = currentItem.describeCountdown(activity);
        // datePosition holds the result of comparing the date with today; updateBackground reads it
        // as -1, 0 or 1 to pick the before, today or after artwork.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        binding.tvSquareTitle.setText(titleText);
        binding.tvSquareDay.setText(dayCountText);
        // Text colours are not reapplied here; setText leaves the colours last set by
        // updateTextColors in place.
        updateBackground();
    }

    public void updateProgress() {
        // Runs inside initData, before initListeners attaches the seek bar listener, so setting
        // the saved value here cannot reach that listener and write it back into settings.
        binding.sbSquareAlpha.setProgress(settings.getAlpha());
    }

    /**
     * Picks both backgrounds from the bucket alpha / 10, using integer division. Bucket n from 1
     * to 9 uses the drawables ending in 100 - 10n, so alpha 37 gives bucket 3 and the _70 set. The
     * title artwork depends on datePosition only for repeat type 0; any other type always takes
     * the after artwork. updateTextColors uses the same buckets, so a change to one table needs
     * the same change in the other.
     */
    public void updateBackground() {
        switch (settings.getAlpha() / 10) {
            // Bucket 1 covers alpha 10 to 19 and uses the _90 drawables.
            case 1:
                if (currentItem.getRepeatType() == 0) {
                    // If datePosition is outside -1..1, no case matches and the title keeps its
                    // previous background.
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_90);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_90);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_90);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_90);
                }
                // The bottom strip ignores repeat type and date; the bucket alone chooses it.
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_90);
                break;
            case 2:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_80);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_80);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_80);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_80);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_80);
                break;
            case 3:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_70);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_70);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_70);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_70);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_70);
                break;
            case 4:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_60);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_60);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_60);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_60);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_60);
                break;
            case 5:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_50);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_50);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_50);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_50);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_50);
                break;
            case 6:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_40);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_40);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_40);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_40);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_40);
                break;
            case 7:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_30);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_30);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_30);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_30);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_30);
                break;
            case 8:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_20);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_20);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_20);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_20);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_20);
                break;
            case 9:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_10);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_10);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_10);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_10);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_10);
                break;
            // Every bucket outside 1 to 9 lands here, and all of them use the _100 set. Alpha 0 to
            // 9 gives 0, alpha 100 gives 10, and a negative alpha such as -15 gives -1.
            default:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_before_100);
                            break;
                        case 0:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_today_100);
                            break;
                        case 1:
                            binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_100);
                            break;
                    }
                } else {
                    binding.tvSquareTitle.setBackgroundResource(R.drawable.background_square_top_after_100);
                }
                binding.tvSquareDay.setBackgroundResource(R.drawable.background_square_bottom_100);
                break;
        }
    }

    /**
     * Rewrites both texts from the cached fields, then colours them by the same alpha bucket as
     * updateBackground. The title takes white_N and the day count mainTextColor_N, with N = 100 -
     * 10n. For example, alpha 62 gives bucket 6, white_40 and mainTextColor_40.
     */
    public void updateTextColors() {
        binding.tvSquareTitle.setText(titleText);
        binding.tvSquareDay.setText(dayCountText);
        switch (settings.getAlpha() / 10) {
            case 1:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_90));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_90));
                break;
            case 2:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_80));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_80));
                break;
            case 3:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_70));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_70));
                break;
            case 4:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_60));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_60));
                break;
            case 5:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_50));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_50));
                break;
            case 6:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_40));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_40));
                break;
            case 7:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_30));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_30));
                break;
            case 8:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_20));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_20));
                break;
            case 9:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_10));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_10));
                break;
            // Any bucket outside 1 to 9, such as alpha below 10, alpha of 100 or more, or a
            // negative alpha, gets the _100 colours.
            default:
                binding.tvSquareTitle.setTextColor(activity.getColor(R.color.white_100));
                binding.tvSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_100));
                break;
        }
    }

    /**
     * Runs on the main thread because every branch touches views or the activity. Value 3 closes
     * the screen, 1 or 2 reloads the item, and any other value is ignored. The base class
     * unregisters this subscriber in onDestroy when it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        if (event.value == 3) {
            activity.finish();
        } else if (event.value == 1 || event.value == 2) {
            Log.d("on event receive", String.valueOf(event.value));
            refreshTexts();
        }
    }

    @Override
    public void initData() {
        // The toolbar must be installed as the support action bar first; requireNonNull then
        // throws at once if no action bar is present.
        activity.setSupportActionBar(binding.tlToolbar);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayShowHomeEnabled(true);
        // The up arrow and the system back key both just finish the activity; neither path saves
        // settings, so unsaved alpha changes go no further than the in-memory object.
        binding.tlToolbar.setNavigationOnClickListener(view -> activity.finish());
        // 处理返回键操作
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        });
        // Same text-building as refreshTexts, but on the item given to newInstance, with no
        // database read.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        switch (currentItem.getRepeatType()) {
            case 1:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1));
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                }
                break;
            case 2:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1));
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                }
                break;
            default:
                if (currentItem.isGregorian()) {
                    targetDayText = getString(R.string.common_target_day_is)
                            + currentItem.toDateString();
                } else {
                    targetDayText = getString(R.string.common_target_day_is)
                            + currentItem.getLunarDateString();
                }
                break;
        }
        // Replays the share button's click through callOnClick, which calls its listener directly
        // without touch feedback, so the permission check runs again before any capture.
        actionCallback = new DoneCallback() {
            @Override
            public void onDone() {
                binding.llShare.callOnClick();
            }
        };
        // The square takes no photo, so only a denied share permission (code 1) reaches this,
        // with the same message as the photo settings.
        resultListener = (code, file) -> ToastUtils.show(activity, R.string.widget_setting_image_save_permission_denied_error);
        // Uses getTitle here, where refreshTexts uses describeCountdown, so the title text can
        // change after the first reload even if the item itself is unchanged.
        titleText = currentItem.getTitle();
        // datePosition must be set before updateBackground runs, because that method reads it.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Backgrounds, then text colours, then the seek bar position, all read from the saved
        // alpha in settings.
        updateBackground();
        updateTextColors();
        updateProgress();
    }

    @Override
    public void initListeners() {
        // The same item editor is also reachable by tapping the background panel below.
        binding.llSetTargetDay.setOnClickListener(view -> openItemSettings());
        binding.llShare.setOnClickListener(view -> {
            // EasyPermissions.hasPermissions needs every permission in STORAGE_PERMISSIONS; the
            // bitmap is taken from llRoot and its children as drawn at click time.
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PhotoCropFragment.STORAGE_PERMISSIONS)) {
                Bitmap bmp = ViewCapture.captureView(binding.llRoot);
                new ShareDialog(activity, bmp).show();
            } else {
                // On confirm, RationaleHandler asks for the same permissions under request code
                // 103; this listener itself neither captures nor shares.
                new PermissionDialog(activity, new RationaleHandler(this)).show();
            }
        });
        binding.btnSave.setOnClickListener(view -> {
            // Only a result of exactly 1 counts as success; any other value leaves the screen open
            // with no message. The widget update, toast, event report and finish happen only on
            // that path, in that order.
            if (WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings) == 1) {
                WidgetUpdater.updateAllWidgets(activity);
                ToastUtils.show(activity, R.string.widget_setting_save_success);
                EventReporter.reportEvent(activity, 8, "Square");
                activity.finish();
            }
        });
        binding.sbSquareAlpha.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Changes only the in-memory settings; nothing is stored until the save button
                // succeeds. Both redraws follow so backgrounds and text colours stay on the same
                // bucket.
                settings.setAlpha(progress);
                updateBackground();
                updateTextColors();
            }

            // Neither of these callbacks acts; all redrawing follows each progress change instead.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
        binding.rlBgPanel.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ItemSettingActivity.class);
            // Only the id travels in the intent; refreshTexts later reloads the item by that same
            // id when an IntBox of 1 or 2 arrives.
            intent.putExtra("itemId", currentItem.getId());
            // Kept open under the editor, as openItemSettings does.
            WidgetSettingActivity.finishOnStop = false;
            startActivity(intent);
        });
    }
}
