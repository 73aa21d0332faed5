package cleanjunk;

import android.view.View;

import home.news.ShortcutAdapter;

import sheet.RecentAppDurationSheet;

/** Clicks the screens hand to one listener; the type says which one. */
public final class CleanJunkClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public CleanJunkClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 2: {
                // Files tab: the junk clean card (target is the tab's root view) opens the junk scan.
                View root = (View) target;
                root.getContext().startActivity(new android.content.Intent(root.getContext(),
                        ora.lib.junkclean.ui.activity.PrepareScanJunkActivity.class));
                break;
            }
            case 3: {
                // The remove badge (edit mode) hands the cell's position to the listener, which
                // takes the shortcut out of the list.
                ShortcutAdapter.ShortcutViewHolder holder = (ShortcutAdapter.ShortcutViewHolder) target;
                ShortcutAdapter.ShortcutListener listener = holder.adapter.listener;
                if (listener != null) {
                    listener.onSlotSelected(holder.getBindingAdapterPosition());
                }
                break;
            }
            case 4:
                // Recent apps duration sheet: "yesterday" (DurationFormatter.YESTERDAY), as its
                // sibling rows pass their own range.
                ((RecentAppDurationSheet) target).onDurationSelected(3);
                break;
            case 6:
                // WhatsAppCleanerJunkMessageActivity: the title bar's back arrow closes the screen.
                ((android.app.Activity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
