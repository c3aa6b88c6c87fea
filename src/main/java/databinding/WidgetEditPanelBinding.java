/*
 * Looks up the edit panel's controls by id inside a root it is handed rather than inflating one,
 * so it is built by code in this package that passes an already inflated subtree. Every setting
 * pairs a layout and a title. Alpha, blur and brightness each add a BubbleSeekBar, text style adds
 * a toggle group with three buttons, and background has no control of its own.
 */
package databinding;

import android.view.View;

import com.gardavex.gooddays.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.xw.repo.BubbleSeekBar;

/**
 * Binds widget_edit_panel: each setting's title and row, the three sliders, the text-style buttons
 * and the save button.
 */
public final class WidgetEditPanelBinding {
    public final View backgroundLayout;
    public final View backgroundTitle;
    public final View alphaLayout;
    public final View alphaTitle;
    public final BubbleSeekBar alphaSeekBar;
    public final View blurLayout;
    public final View blurTitle;
    public final BubbleSeekBar blurSeekBar;
    public final View brightnessLayout;
    public final View brightnessTitle;
    public final BubbleSeekBar brightnessSeekBar;
    public final View textStyleLayout;
    public final View textStyleTitle;
    /**
     * The style buttons are found one by one besides their group, so each can be read or checked
     * directly.
     */
    public final MaterialButtonToggleGroup textStyleGroup;
    public final MaterialButton textStyleOneButton;
    public final MaterialButton textStyleTwoButton;
    public final MaterialButton textStyleThreeButton;
    public final View saveButton;

    /**
     * Lookups are scoped to the given view, so save_button here resolves inside the panel even if
     * the screen has another view with that id.
     */
    WidgetEditPanelBinding(View root) {
        backgroundLayout = root.findViewById(R.id.background_layout);
        backgroundTitle = root.findViewById(R.id.background_title);
        alphaLayout = root.findViewById(R.id.alpha_layout);
        alphaTitle = root.findViewById(R.id.alpha_title);
        alphaSeekBar = root.findViewById(R.id.alpha_seek_bar);
        blurLayout = root.findViewById(R.id.blur_layout);
        blurTitle = root.findViewById(R.id.blur_title);
        blurSeekBar = root.findViewById(R.id.blur_seek_bar);
        brightnessLayout = root.findViewById(R.id.brightness_layout);
        brightnessTitle = root.findViewById(R.id.brightness_title);
        brightnessSeekBar = root.findViewById(R.id.brightness_seek_bar);
        textStyleLayout = root.findViewById(R.id.text_style_layout);
        textStyleTitle = root.findViewById(R.id.text_style_title);
        textStyleGroup = root.findViewById(R.id.text_style_group);
        textStyleOneButton = root.findViewById(R.id.text_style_one_button);
        textStyleTwoButton = root.findViewById(R.id.text_style_two_button);
        textStyleThreeButton = root.findViewById(R.id.text_style_three_button);
        saveButton = root.findViewById(R.id.save_button);
    }
}
