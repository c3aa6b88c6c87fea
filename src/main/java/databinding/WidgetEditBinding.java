/*
 * Wraps a widget_edit root inflated without a parent and exposes its top-level views by id. The
 * edit panel comes as a nested WidgetEditPanelBinding over the edit_panel subtree rather than as a
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardavex.gooddays.R;

/**
 * Binds widget_edit: the share and edit-date buttons, the preview container and the edit panel.
 */
public final class WidgetEditBinding {
    private final View root;
    public final View shareButton;
    public final View editDateButton;
    public final ViewGroup previewContainer;
    public final WidgetEditPanelBinding editPanel;

    private WidgetEditBinding(View root) {
        this.root = root;
        shareButton = root.findViewById(R.id.share_button);
        editDateButton = root.findViewById(R.id.edit_date_button);
        previewContainer = root.findViewById(R.id.preview_container);
        // If edit_panel were absent, the panel binding would get null and its first lookup would
        // throw.
        editPanel = new WidgetEditPanelBinding(root.findViewById(R.id.edit_panel));
    }

    public View getRoot() {
        return root;
    }

    public static WidgetEditBinding inflate(LayoutInflater inflater) {
        return new WidgetEditBinding(inflater.inflate(R.layout.widget_edit, null, false));
    }
}
