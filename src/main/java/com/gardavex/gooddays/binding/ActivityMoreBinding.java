/*
 * Inflates activity_more and exposes its root as a FrameLayout; the cast fails if that layout's
 * root is another view type.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gardavex.gooddays.R;

/**
 * Binds activity_more: one fragment container.
 */
public final class ActivityMoreBinding {
    private final FrameLayout root;

    private ActivityMoreBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityMoreBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root view unattached.
        return new ActivityMoreBinding((FrameLayout) inflater.inflate(R.layout.activity_more, null, false));
    }
}
