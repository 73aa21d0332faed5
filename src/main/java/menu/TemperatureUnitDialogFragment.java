package menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;

/**
 * The Me sheet's °C/°F picker, shown on whatever screen hosts the sheet. The choice is stored as
 * the weather screens read it: "temperature_unit" in the "main" preferences, 1 for °C, 2 for °F.
 */
public class TemperatureUnitDialogFragment extends BaseDialogFragment.ActionTarget<FragmentActivity> {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        List<BaseDialogFragment.SecurityQuestionItem> items = new ArrayList<>();
        items.add(new BaseDialogFragment.SecurityQuestionItem("℃"));
        items.add(new BaseDialogFragment.SecurityQuestionItem("℉"));
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
        builder.setTitle(R.string.item_text_temperature_unit);
        builder.items = items;
        builder.onItemClickListener = (dialog, which) -> {
            Context context = getContext();
            if (context != null && (which == 0 || which == 1)) {
                context.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                        .putInt("temperature_unit", which + 1).apply();
            }
        };
        return builder.create();
    }
}
