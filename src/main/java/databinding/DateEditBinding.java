/*
 * Finds each date_edit view by id once, in the constructor, so callers read fields instead of
 * searching the tree again. The root is inflated with a null parent and not attached, so layout
 * params of its top element are not applied. The caller must add the root to a container itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavex.gooddays.R;

/**
 * Binds date_edit, the day editor's layout.
 */
public final class DateEditBinding {
    private final View root;
    public final TextView dayCountLabel;
    public final TextView dayCountText;
    public final View dayCountContainer;
    public final View closeButton;
    public final EditText edtTitle;
    public final View dateRow;
    public final TextView edtTime;
    public final TextView repeatText;
    public final AutoCompleteTextView repeatPicker;
    public final View saveButton;
    public final View deleteButton;

    /**
     * Private, so every instance wraps a root made by inflate.
     */
    private DateEditBinding(View root) {
        this.root = root;
        // A lookup of an id the layout lacks leaves that field null.
        dayCountLabel = root.findViewById(R.id.day_count_label);
        dayCountText = root.findViewById(R.id.day_count_text);
        dayCountContainer = root.findViewById(R.id.day_count_container);
        closeButton = root.findViewById(R.id.close_button);
        edtTitle = root.findViewById(R.id.edt_title);
        dateRow = root.findViewById(R.id.date_row);
        edtTime = root.findViewById(R.id.edt_time);
        repeatText = root.findViewById(R.id.repeat_text);
        repeatPicker = root.findViewById(R.id.repeat_picker);
        saveButton = root.findViewById(R.id.save_button);
        deleteButton = root.findViewById(R.id.delete_button);
    }

    public View getRoot() {
        return root;
    }

    public static DateEditBinding inflate(LayoutInflater inflater) {
        return new DateEditBinding(inflater.inflate(R.layout.date_edit, null, false));
    }
}
