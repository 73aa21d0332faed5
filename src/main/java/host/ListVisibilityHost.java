package host;

import java.util.List;

import app.backup.ui.AppListAdapter;
import model.AppInfo;

/** The app manager screen as its tab fragments see it: the shared list, state and selection. */
public interface ListVisibilityHost {
    /** All installed apps, or null before the first load. */
    List<AppInfo> getAppList();

    boolean isLoading();

    /** Usage access is missing, so sizes and last-used times cannot be shown. */
    boolean isUsageAccessRequired();

    AppListAdapter.SelectionStore getSelectionStore();

    /** The selection changed in one tab. */
    void updateListVisibility();
}
