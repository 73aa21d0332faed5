package app.permission.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.media3.EventAdapter;
import app.permission.ui.SpecialAccessAdapter;
import app.permissions.SpecialAccessItem;
import browser.web.file.ora.R;

/**
 * The special access page: the system settings pages where apps are given special access. A tap
 * opens the page (app.permission.ui.ActionClickListener).
 */
public class SpecialAccessFragment extends Fragment {

    /** Flags of the settings intents the rows open: none beyond the defaults. */
    public static final int flags = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_manager_special_access, container, false);
        RecyclerView listView = root.findViewById(R.id.rv_special_access);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The types are the ones ActionClickListener knows, in its order of settings pages.
        ArrayList<SpecialAccessItem> items = new ArrayList<>();
        items.add(new SpecialAccessItem(0, R.drawable.ic_vector_special_access_display_on_top, getString(R.string.text_display_on_top)));
        items.add(new SpecialAccessItem(1, R.drawable.ic_vector_special_access_do_not_disturb, getString(R.string.text_do_not_disturb)));
        items.add(new SpecialAccessItem(2, R.drawable.ic_vector_special_access_change_system_settings, getString(R.string.text_change_system_settings)));
        items.add(new SpecialAccessItem(3, R.drawable.ic_vector_special_access_notification_access, getString(R.string.text_notification_access)));
        items.add(new SpecialAccessItem(4, R.drawable.ic_vector_special_access_optimize_battery_usage, getString(R.string.text_optimize_battery_usage)));
        items.add(new SpecialAccessItem(5, R.drawable.ic_vector_special_access_usage_data_access, getString(R.string.text_usage_data_access)));
        // The rows' listener carries this page as its target (EventAdapter kind 0).
        listView.setAdapter(new SpecialAccessAdapter(getContext(), items, new EventAdapter(this, 0)));
        return root;
    }
}
