/*
 * Creates a DialogShowDismissHostDelegate on each attach from the child fragment manager, this
 * fragment and its activity; helper stays null until then.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.activity.DialogShowDismissHostDelegate;

public class MediaFragment extends Fragment {
    public DialogShowDismissHostDelegate helper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        helper = new DialogShowDismissHostDelegate(this.getChildFragmentManager(), this, this.getActivity());
    }
}
