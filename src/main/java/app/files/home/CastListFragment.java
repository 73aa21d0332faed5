package app.files.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import ads.admob.MultiCallbackAdapter;

import app.ads3.DeveloperClickListener;
import app.base.presenter.PresenterLifecycle;
import app.permission.AppManagerPermissionCallback;
import adapters.CastFileAdapter;
import app.ui.handlers.DispatchingCallback;
import castui.CastMode;

import model.FileItem;

import compat.ColorResolver;

import baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CastListFragment extends BaseFragment<PresenterLifecycle> {
    public static final int initialFlag = 0;

    public TitleBar titleBar;
    public CastFileAdapter adapter;
    public RecyclerView fileRecycler;

    /**
     * Removes this fragment from the parent manager; commit() schedules the removal rather than
     * running it at once.
     */
    public final void closeSelf() {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registered with this fragment as lifecycle owner, so the callback is enabled only while
        // the fragment is at least started and is dropped when it is destroyed. It performs the
        // same removal as closeSelf.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Fragment fragment = CastListFragment.this;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_cast_list, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar.MenuItem settings = new TitleBar.MenuItem();
        settings.icon = new TitleBar.MenuIcon(R.drawable.ic_vector_cast_mode_list);
        // Initial menu item shows the list-mode icon; its click goes to a listener built with code
        // 5.
        settings.clickListener = new MultiCallbackAdapter(this, 5);

        titleBar = view.findViewById(R.id.v_title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.queue));
        configure.addMenuItem(settings);
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        // -1 is 0xFFFFFFFF, opaque white, for both the menu icons and the title text.
        titleBar.menuIconColor = -1;
        titleBar.titleTextColor = -1;
        titleBar.titleBackgroundColor = ColorResolver.getColor(view.getContext(), R.color.cast_video_background);
        configure.setLeftButton(R.drawable.ic_vector_close, new DeveloperClickListener(this, 3));
        configure.apply();

        FragmentActivity activity = getActivity();
        // Without an activity, or with a host that lacks CastFileHost, there is no file source, so
        // the fragment removes itself and skips list setup.
        if (activity == null) {
            closeSelf();
            return;
        }

        if (!(activity instanceof CastFileHost)) {
            closeSelf();
            return;
        }
        CastFileHost listener = (CastFileHost) activity;
        List<FileItem> items = listener.getFileList();
        int listSpanCount = listener.getSpanCount();
        fileRecycler = view.findViewById(R.id.rv_file_list);
        // The permission callback gets both this fragment and the host, so the adapter can reach
        // the host's playFile.
        adapter = new CastFileAdapter(new AppManagerPermissionCallback(this, listener));
        // requireContext() throws IllegalStateException if no context is attached; its return
        // value is unused.
        requireContext();
        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        fileRecycler.setAdapter(adapter);

        // The playing position (the host reports it as its span count) is set before any items reach the adapter.
        adapter.selectedIndex = listSpanCount;
        // Small lists are diffed against the adapter's current items; large ones are swapped in whole.
        if (items.size() < 200) {
            // The diff is computed against the adapter's current list before that list is cleared
            // and refilled, so the dispatched updates describe old-to-new correctly.
            List<FileItem> list = adapter.items;
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CastFileAdapter.DiffCallback(list, items));
            adapter.items.clear();
            adapter.items.addAll(items);
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            // In this branch the adapter shares the host's list object instead of copying it, and
            // gets a full rebind.
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroyView() {
        // Posted on every view teardown, whether from back press, closeSelf or the manager; the
        // bundle carries no data.
        getParentFragmentManager().setFragmentResult("castFileList://request", new Bundle());
        super.onDestroyView();
    }

    /**
     * Ordinal 0 gives the list icon, 1 shuffle and 2 single; any other ordinal returns and leaves
     * the menu unchanged. The new item uses a listener with code 4, unlike the code-5 listener
     * from onViewCreated.
     */
    public final void updateCastModeIcon(CastMode castMode) {
        @DrawableRes int icon;
        switch (castMode.ordinal()) {
            case 1:
                icon = R.drawable.ic_vector_cast_mode_shuffle;
                break;
            case 2:
                icon = R.drawable.ic_vector_cast_mode_single;
                break;
            case 0:
                icon = R.drawable.ic_vector_cast_mode_list;
                break;
            default:
                return;
        }
        TitleBar.MenuItem settings = new TitleBar.MenuItem();
        settings.icon = new TitleBar.MenuIcon(icon);
        settings.clickListener = new DispatchingCallback(this, 4);

        ArrayList<TitleBar.MenuItem> options = new ArrayList<>();
        options.add(settings);
        // The whole menu list is replaced with this single item before the title bar redraws its
        // menu.
        titleBar.menuItems = options;
        titleBar.refreshMenuItems();
    }

    /**
     * Implemented by the host activity. getFileList and getSpanCount are read once in
     * onViewCreated, and the host is handed to the adapter's permission callback.
     */
    public interface CastFileHost {
        List<FileItem> getFileList();
        int getSpanCount();
        CastMode getCastMode();
        void playFile(FileItem fileItem, int position);
    }
}
