package screenshot.ui;

import app.fastscroll.SectionTitleProvider;
import app.groupedlist.GroupedAdapter;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import screenshot.list.ScreenshotAdapter;
import screenshot.model.ScreenshotGroup;

/**
 * The fast scroller's popup shows the day of the row under it.
 */
public final class ScreenshotFastScrollCallback implements SectionTitleProvider {
    public final ScreenshotMainActivity activity;

    public ScreenshotFastScrollCallback(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getSectionTitle(int position) {
        ScreenshotAdapter adapter = activity.adapter;
        int offset = position - (adapter.hasHeader() ? 1 : 0);
        if (offset < 0 || adapter.groups.isEmpty()) {
            return "";
        }
        GroupedAdapter.Position groupPosition = GroupedAdapter.GroupUtils.findPosition(offset, adapter.groups);
        if (groupPosition.groupIndex >= adapter.groups.size()) {
            return "";
        }
        return ((ScreenshotGroup) adapter.getGroup(groupPosition.groupIndex)).title;
    }
}
