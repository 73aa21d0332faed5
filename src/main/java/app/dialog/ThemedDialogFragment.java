package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import browser.web.file.ora.R;

import com.applovin.impl.adview.v_2;

/**
 * Frameless dialog fragment styled from thNoFrameDialogTheme when the theme sets it, otherwise
 * from ThDialogFragment.
 */
public abstract class ThemedDialogFragment
        extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getActivity();
        // With no activity, no style is set and the fragment keeps its default style.
        if (context == null) {
            return;
        }

        //设置style
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, typedValue, true);
        int styleRes = DEFAULT_VALUE;
        // A resourceId of 0 means the attribute resolved to no resource.
        if (typedValue.resourceId != DEFAULT_VALUE) {
            styleRes = typedValue.resourceId;
        } else {
            styleRes = R.style.ThDialogFragment;
        }

        //DialogFragment自带方法 ！
        setStyle(DialogFragment.STYLE_NO_FRAME, styleRes);
    }

    public final AlertDialog createDialog() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        v_2 action = new v_2(this, 1);
        // The posted action runs on a later main-thread turn, after the dialog below is built and
        // returned.
        mainHandler.post(action);

        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
        return builder.create();
    }
}
