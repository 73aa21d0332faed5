package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import browser.web.file.ora.R;

import app.device.DensityUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that opens expanded, clears the sheet background, caps its width on wide screens
 * and sets a behavior value from a peek height.
 */
public abstract class BaseBottomSheetDialogFragment
        extends BottomSheetDialogFragment {

    /**
     * Subclasses return a peek height in pixels. Zero or less falls back to the theme's action bar
     * size, then to a dimension resource.
     */
    public int getPeekHeight() {
        return 0;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        //调用了bottomSheetBehavior
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setSkipCollapsed(true);

        return dialog;
    }

    @Override
    public void onStart() {
        //代表活动已经进入可见状态
        super.onStart();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();

        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        // Clears the default sheet background so only the content's own drawing shows.
        bottomSheet.setBackgroundResource(R.color.transparent);

        //限制对话框最大宽度
        Configuration configuration = getResources().getConfiguration();
        int sDialogMaxWidth = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        // A limit of 0 turns the cap off. For example, with a 600px limit and a screen 1080px
        // wide, the window becomes 600px wide and full height.
        if (sDialogMaxWidth > 0 && DensityUtil.dpToPx(configuration.screenWidthDp) > sDialogMaxWidth) {
            window.setLayout(sDialogMaxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        int peekHeight = getPeekHeight();
        if (peekHeight <= 0) { //peekHeight default 0
            TypedValue typedValue = new TypedValue();
            // resolveAttribute returns false when the theme lacks the attribute, leaving
            // peekHeight unchanged for the next fallback.
            if (requireContext().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                peekHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
        }
        if (peekHeight <= 0) {
            //peekHeight still 0
            peekHeight = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_top_margin);
        }
        if (peekHeight > 0) {
            FrameLayout sheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
                // Uses the screen height minus the resolved peekHeight. For example, 2000 - 300 = 1700
                // pixels.
                behavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels - peekHeight);
            }
        }
    }

}
