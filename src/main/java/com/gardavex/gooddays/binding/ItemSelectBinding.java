/*
 * Binds the activity_item_select layout, exposing its back icon, add icon and item RecyclerView.
 * Unlike the other bindings, its root is a RelativeLayout. inflate builds the views and bind
 * checks five IDs, throwing with the first absent name. The toolbar container and title text must
 * exist but are not stored, so callers that want to change the title must look it up themselves.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;

public final class ItemSelectBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final RecyclerView itemsRecycler;

  /**
   * rlToolbar and tvTitle are passed in for completeness but never assigned, so only three child
   * views survive in fields.
   */
  private ItemSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectAdd, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvSelectItems, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backImage = ivBack;
    this.addImage = ivSelectAdd;
    this.itemsRecycler = rvSelectItems;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation keeps the no-attach and attach paths identical up to this
    // point.
    View root = inflater.inflate(R.layout.activity_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // Stops at the first ID not found under rootView. For example, a layout without iv_select_add
    // throws naming ivSelectAdd, even if rv_select_items is also absent.
    missingId: {
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        missingId = "ivBack";
        break missingId;
      }

      ImageView ivSelectAdd = rootView.findViewById(R.id.iv_select_add);
      if (ivSelectAdd == null) {
        missingId = "ivSelectAdd";
        break missingId;
      }

      RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar);
      if (rlToolbar == null) {
        missingId = "rlToolbar";
        break missingId;
      }

      RecyclerView rvSelectItems = rootView.findViewById(R.id.rv_select_items);
      if (rvSelectItems == null) {
        missingId = "rvSelectItems";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; a LinearLayout root would throw
      // ClassCastException here.
      return new ItemSelectBinding((RelativeLayout) rootView, ivBack, ivSelectAdd, rlToolbar,
          rvSelectItems, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
