/*
 * Provides the second guide page by inflating its layout against the given parent without
 * attaching it, leaving that to the fragment framework.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import browser.web.file.ora.R;

public class GuideSecondFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_guide_2, viewGroup, false);
    }
}
