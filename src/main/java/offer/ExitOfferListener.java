package offer;

import android.content.DialogInterface;

import ora.lib.main.ui.activity.SuggestOneSaleActivity;

/** Buttons of the leave-the-offer dialogs; the type says which one. */
public final class ExitOfferListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public ExitOfferListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1: {
                // "Give up" on the one-time offer closes the offer screen; a detached dialog does
                // nothing.
                SuggestOneSaleActivity.ExitOfferDialogFragment fragment = (SuggestOneSaleActivity.ExitOfferDialogFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
