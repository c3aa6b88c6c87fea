/*
 * Turns the activity_screen_clock layout into a typed holder for five text views: date, hour,
 * minutes, seconds and week. inflate creates the tree, and bind checks six IDs, ll_clock included,
 * in a fixed order and throws on the first one absent. Only then does the private constructor copy
 * the text views into fields. bind casts its root to LinearLayout.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavex.gooddays.R;

public final class ActivityScreenClockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final TextView weekText;

  /**
   * Parameters follow bind's lookup order; the five TextView parameters share a type, so swapping
   * two would compile and put the wrong view in a field.
   */
  private ActivityScreenClockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClock, @NonNull TextView tvDate, @NonNull TextView tvHour,
      @NonNull TextView tvMinutes, @NonNull TextView tvSeconds, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.dateText = tvDate;
    this.hourText = tvHour;
    this.minutesText = tvMinutes;
    this.secondsText = tvSeconds;
    this.weekText = tvWeek;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by hand next, so the
    // inflated LinearLayout is what bind receives.
    View root = inflater.inflate(R.layout.activity_screen_clock, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenClockBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // With both tv_minutes and tv_seconds missing, the block ends at tvMinutes and only that name
    // is reported.
    missingId: {
      missingId = "llClock";
      LinearLayout llClock = rootView.findViewById(R.id.ll_clock);
      if (llClock == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvHour";
      TextView tvHour = rootView.findViewById(R.id.tv_hour);
      if (tvHour == null) {
        break missingId;
      }

      missingId = "tvMinutes";
      TextView tvMinutes = rootView.findViewById(R.id.tv_minutes);
      if (tvMinutes == null) {
        break missingId;
      }

      missingId = "tvSeconds";
      TextView tvSeconds = rootView.findViewById(R.id.tv_seconds);
      if (tvSeconds == null) {
        break missingId;
      }

      missingId = "tvWeek";
      TextView tvWeek = rootView.findViewById(R.id.tv_week);
      if (tvWeek == null) {
        break missingId;
      }

      return new ActivityScreenClockBinding((LinearLayout) rootView, llClock, tvDate, tvHour,
          tvMinutes, tvSeconds, tvWeek);
    }
    // Reached only by a break, e.g. "Missing required view with ID: tvWeek".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
