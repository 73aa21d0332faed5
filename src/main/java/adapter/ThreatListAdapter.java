/*
 * Renders scan results as a grouped RecyclerView: an optional header row, then for each non-empty
 * section a header row followed by its threat or app rows. setSections drops empty sections and
 * passes the rest to setGroups; every flat position is then mapped back to a group and child index
 * through GroupUtils.findPosition, after subtracting one for the header when present. Threat rows
 * take their action label from the entry's weight, and their click handlers map the same weights
 * to presenter calls on the antivirus main activity reached through listener. App rows only
 * display, with all buttons hidden.
 */
package adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import mvp.ActivityContext;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import compat.ColorResolver;

import app.groupedlist.GroupedAdapter;
import app.groupedlist.HeaderGroupedAdapter;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core3.CrashReporter;
import app.core3.Logger2;

import app.model2.Item;
import app.model2.ItemEntry;
import app.model2.PackageSpec;
import app.model2.ParcelEntry;
import app.model2.TaggedItem;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.ThreatSingleActionListener;

import app.uiutil.ListPopupWindow;

import antiviruscontract.AntivirusPresenter;

import app.device.AndroidUtils;
import android.view.LayoutInflater;

public final class ThreatListAdapter extends HeaderGroupedAdapter {
    /**
     * Records click tracing and out-of-range child indexes seen by the click handlers.
     */
    public static final Logger2 logger = Logger2.create(ThreatListAdapter.class);

    /**
     * Every click handler casts this to AntivirusMainActivity.ThreatListCallback; while it is
     * null, clicks are only logged.
     */
    public ThreatListAdapter.ThreatActionListener listener;
    public List<Section> sections; // a list of ThreatSection or AppSection
    /**
     * Non-empty subset of sections in their original order; this is the list given to setGroups,
     * so group indexes refer to it.
     */
    public ArrayList visibleSections;

    public final FragmentActivity context;

    public ThreatListAdapter(FragmentActivity context) {
        this.context = context;
        // getItemId derives ids from titles and names so rows keep their identity across updates.
        this.setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // View type 3 is treated as the top header row and gets one fixed id; every other row is
        // looked up by group.
        if (this.getItemViewType(position) == 3) {
            return -2137403731;
        } else {
            // The header takes flat position 0, so group positions start one later; for example,
            // flat position 4 with a header becomes 3 before the lookup.
            int headerCount = this.hasHeader() ? 1 : 0;
            GroupedAdapter.Position groupPosition = GroupedAdapter.GroupUtils.findPosition(position - headerCount, this.groups);
            Section section = (Section) this.getGroup(groupPosition.groupIndex);
            int childIndex = groupPosition.childIndex;
            // A child index of -1 marks the section's own header row, identified by its title
            // hash; child rows use the hash of the threat or app name.
            if (childIndex == -1) {
                return (long) section.title.hashCode();
            } else if (section instanceof ThreatSection) {
                ParcelEntry threat = (ParcelEntry) ((ThreatSection) section).threats.get(childIndex);
                return (long) threat.name.hashCode();
            } else if (section instanceof AppSection) {
                ItemEntry app = ((AppSection) section).apps.get(childIndex);
                return (long) app.name.hashCode();
            } else {
                // Reached only for Section subclasses other than ThreatSection and AppSection.
                logger.debug("use super.getItemId");
                return super.getItemId(position);
            }
        }
    }

    // 展示分区
    @Override
    public final RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        // Creates the section header row that onBindGroupViewHolder later casts to
        // GroupHeaderViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_virus_scan_result, parent, false);
        return new ThreatListAdapter.GroupHeaderViewHolder(view);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex) {
        ThreatListAdapter.GroupHeaderViewHolder holder = (ThreatListAdapter.GroupHeaderViewHolder) viewHolder;
        Section section = (Section) this.getGroup(groupIndex);
        holder.title.setText(section.title);
        holder.icon.setImageResource(section.iconRes);
        // The header's more button is always hidden for section headers.
        holder.moreButton.setVisibility(View.GONE);
        // The first visible section hides its top divider so no line sits above the first group;
        // later sections show it to separate them from the rows above.
        if (groupIndex == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        // Threat rows and app rows share one layout; onBindChildViewHolder shows or hides its
        // parts per section type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_threat, parent, false);
        return new ThreatListAdapter.ThreatViewHolder(view);
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex) {
        ThreatListAdapter.ThreatViewHolder holder = (ThreatListAdapter.ThreatViewHolder) viewHolder;
        Section section = (Section) this.getGroup(groupIndex);
        // Rows are bound per section type; a section of any other type leaves the recycled holder
        // as it was.
        boolean isThreatSection = section instanceof ThreatSection;
        FragmentActivity context = this.context;
        if (isThreatSection) {
            ThreatSection threatSection = (ThreatSection) section;
            Item item = (ParcelEntry) threatSection.threats.get(childIndex);
            // Tagged threats show four lines, namely the title, the raw name as subtitle, the path
            // and the tag, with title, tag and action text in red.
            if (item instanceof TaggedItem) {
                TaggedItem taggedItem = (TaggedItem) item;
                holder.subtitle.setText(taggedItem.name);
                holder.subtitle.setVisibility(View.VISIBLE);
                String title;
                // Type 8 entries point to a file, the others to an installed package
                if (item.weight == 8) {
                    title = (new File(taggedItem.name)).getName();
                } else {
                    title = AndroidUtils.getAppLabel(context, taggedItem.name);
                }

                holder.title.setText(title);
                holder.subDetails.setText(taggedItem.tag);
                holder.subDetails.setVisibility(View.VISIBLE);
                holder.title.setTextColor(ColorResolver.getColor(context, R.color.main_red));
                holder.subDetails.setTextColor(ColorResolver.getColor(context, R.color.main_red));
                holder.actionButton.setTextColor(ColorResolver.getColor(context, R.color.main_red));
            } else {
                holder.title.setText(item.name);

                holder.subDetails.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                int color = ColorResolver.getColor(context, R.color.colorPrimary);
                holder.actionButton.setTextColor(color);
            }

            // The details line always shows the entry's path, tagged or not.
            holder.details.setText(item.path);

            holder.moreButton.setVisibility(View.VISIBLE);

            boolean isPackageSpec = item instanceof PackageSpec;
            ImageView icon = holder.icon;
            // PackageSpec entries are passed to Glide as the model itself; other entries pass
            // their priority value instead.
            if (isPackageSpec) {
                Glide.with(context).load(item).into(icon);
            } else {
                RequestManager requestManager = Glide.with(context);
                requestManager.load(item.priority).into(icon);
            }

            View cancelButton = holder.cancelButton;
            Button actionButton = holder.actionButton;
            // The label follows weight, and ThreatViewHolder.onClick maps the same weights to the
            // matching action: 0 enable, 1 clean, 2 uninstall, 8 remove, 9 solve; any other weight
            // hides the button. The cancel button is hidden in every branch.
            int type = item.weight;
            if (type == 0) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.enable);
                cancelButton.setVisibility(View.GONE);
            } else if (type == 1) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.clean);
                cancelButton.setVisibility(View.GONE);
            } else if (type == 9) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.solve);
                cancelButton.setVisibility(View.GONE);
            } else if (type == 2) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.uninstall);
                cancelButton.setVisibility(View.GONE);
            } else if (type == 8) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.remove);
                cancelButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }

            // The last row of a section hides its divider with INVISIBLE, which keeps its space;
            // with three threats, childIndex 2 loses it while 0 and 1 keep theirs.
            if (!threatSection.threats.isEmpty() && threatSection.threats.size() - 1 == childIndex) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        } else {
            if (section instanceof AppSection) {
                AppSection appSection = (AppSection) section;
                // App rows show name, path and an icon from priority, with no subtitle, tag, more
                // menu or buttons.
                Item app = appSection.apps.get(childIndex);
                holder.subDetails.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                int color = ColorResolver.getColor(context, R.color.colorPrimary);
                Button btn = holder.actionButton;
                btn.setTextColor(color);
                holder.title.setText(app.name);
                holder.details.setText(app.path);
                holder.moreButton.setVisibility(View.GONE);
                Glide.with(context).load(app.priority).into(holder.icon);
                btn.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                boolean isLast;
                // Same last-row rule as threat rows: only the final app of the section loses its
                // divider.
                if (!appSection.apps.isEmpty() && appSection.apps.size() - 1 == childIndex) {
                    isLast = true;
                } else {
                    isLast = false;
                }

                if (isLast) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Holds one child row; this holder listens on the action, cancel and more buttons, and onClick
     * tells them apart by comparing the clicked view.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView details;
        public final TextView subDetails;
        public final TextView subtitle;
        public final Button actionButton;
        public final View divider;
        public final Button cancelButton;
        public final ImageView moreButton;

        public ThreatViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            this.subDetails = (TextView) view.findViewById(R.id.tv_sub_details);
            this.details = (TextView) view.findViewById(R.id.tv_details);
            this.actionButton = (Button) view.findViewById(R.id.btn_action);
            this.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            this.divider = view.findViewById(R.id.v_divider);
            this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
            this.actionButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.moreButton.setOnClickListener(this);
        }

        /**
         * Each branch recomputes the row's group and child index at click time from the binding
         * position, and clicks in sections other than ThreatSection do nothing beyond the debug
         * log.
         */
        @Override
        public final void onClick(View view) {
            int position;
            GroupedAdapter.Position groupPosition;
            Section section;
            StringBuilder builder;
            if (view == this.actionButton) {
                position = this.getBindingAdapterPosition();
                groupPosition = GroupedAdapter.GroupUtils.findPosition(position - (ThreatListAdapter.this.hasHeader() ? 1 : 0), ThreatListAdapter.this.groups);
                section = (Section) ThreatListAdapter.this.getGroup(groupPosition.groupIndex);
                builder = new StringBuilder();
                builder.append("==> onItemClicked: ");
                builder.append(section.title);
                builder.append(" ");
                builder.append(section.getItemCount());
                String message = builder.toString();
                ThreatListAdapter.logger.debug(message);
                if (section instanceof ThreatSection) {
                    ThreatSection threatSection = (ThreatSection) section;
                    // A child index outside threats, including -1 for a section header, is logged
                    // and reported as an IllegalStateException instead of thrown, and the click is
                    // dropped.
                    if (groupPosition.childIndex < 0 || threatSection.threats.size() <= groupPosition.childIndex) {
                        builder = new StringBuilder();
                        builder.append("IllegalArgument, riskThreatItemsSection.threats size: ");
                        builder.append(threatSection.threats.size());
                        builder.append(" ,position.child: ");
                        builder.append(groupPosition.childIndex);
                        String error = builder.toString();
                        ThreatListAdapter.logger.error(error, (Throwable) null);
                        CrashReporter.getInstance().reportException(new IllegalStateException(error));
                        return;
                    }

                    ParcelEntry threat = (ParcelEntry) threatSection.threats.get(groupPosition.childIndex);
                    // Weights route to the presenter as 0 enableRealtimeMonitor, 1 clearClipboard,
                    // 2 setCurrentUninstallThreat and 9 showScanResult, while 8 opens a
                    // confirmation dialog instead of acting at once; other weights do nothing.
                    ThreatListAdapter.ThreatActionListener actionListener = ThreatListAdapter.this.listener;
                    if (actionListener != null) {
                        AntivirusMainActivity.ThreatListCallback callback = (AntivirusMainActivity.ThreatListCallback) actionListener;
                        int type = threat.weight;
                        ActivityContext activity = callback.outer;
                        if (type != 0) {
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            return;
                                        }

                                        ((AntivirusPresenter) activity.presenterDelegate.getPresenter()).showScanResult(threat);
                                        return;
                                    }

                                    // The threat reaches the dialog as a Parcelable argument under
                                    // the threat_data key, and the dialog is shown on the outer
                                    // activity under its own tag.
                                    Bundle arguments = new Bundle();
                                    arguments.putParcelable("threat_data", threat);
                                    AntivirusMainActivity.ConfirmDeleteDialogFragment dialogFragment = new AntivirusMainActivity.ConfirmDeleteDialogFragment();
                                    dialogFragment.setArguments(arguments);
                                    dialogFragment.showDialog(activity, "ConfirmRemoveFileDialogFragment");
                                    return;
                                }

                                ((AntivirusPresenter) activity.presenterDelegate.getPresenter()).setCurrentUninstallThreat(threat);
                                return;
                            }

                            ((AntivirusPresenter) activity.presenterDelegate.getPresenter()).clearClipboard(threat);
                            return;
                        }

                        ((AntivirusPresenter) activity.presenterDelegate.getPresenter()).enableRealtimeMonitor(threat);
                    }
                }

            } else if (view == this.cancelButton) {
                // Cancel passes the clicked threat to the presenter's onThreatIgnored, after the
                // same bounds check as the action branch.
                position = this.getBindingAdapterPosition();
                groupPosition = GroupedAdapter.GroupUtils.findPosition(position - (ThreatListAdapter.this.hasHeader() ? 1 : 0), ThreatListAdapter.this.groups);
                section = (Section) ThreatListAdapter.this.getGroup(groupPosition.groupIndex);
                builder = new StringBuilder();
                builder.append("==> onItemClicked: ");
                builder.append(section.title);
                builder.append(" ");
                builder.append(section.getItemCount());
                String message = builder.toString();
                ThreatListAdapter.logger.debug(message);
                if (section instanceof ThreatSection) {
                    ThreatSection threatSection = (ThreatSection) section;
                    if (groupPosition.childIndex < 0 || threatSection.threats.size() <= groupPosition.childIndex) {
                        builder = new StringBuilder();
                        builder.append("IllegalArgument, riskThreatItemsSection.threats size: ");
                        builder.append(threatSection.threats.size());
                        builder.append(" ,position.child: ");
                        builder.append(groupPosition.childIndex);
                        String error = builder.toString();
                        ThreatListAdapter.logger.error(error, (Throwable) null);
                        CrashReporter.getInstance().reportException(new IllegalStateException(error));
                        return;
                    }

                    ParcelEntry threat = (ParcelEntry) threatSection.threats.get(groupPosition.childIndex);
                    ThreatListAdapter.ThreatActionListener actionListener = ThreatListAdapter.this.listener;
                    if (actionListener != null) {
                        AntivirusMainActivity.ThreatListCallback callback = (AntivirusMainActivity.ThreatListCallback) actionListener;
                        callback.outer.presenterDelegate.getPresenter().onThreatIgnored(threat);
                    }
                }
            } else if (view == this.moreButton) {
                // The more button opens a popup of ignore options anchored to the clicked button.
                position = this.getBindingAdapterPosition();
                groupPosition = GroupedAdapter.GroupUtils.findPosition(position - (ThreatListAdapter.this.hasHeader() ? 1 : 0), ThreatListAdapter.this.groups);
                section = (Section) ThreatListAdapter.this.getGroup(groupPosition.groupIndex);
                builder = new StringBuilder();
                builder.append("==> onItemClicked: ");
                builder.append(section.title);
                builder.append(" ");
                builder.append(section.getItemCount());
                String message = builder.toString();
                ThreatListAdapter.logger.debug(message);
                if (section instanceof ThreatSection) {
                    ThreatSection threatSection = (ThreatSection) section;
                    if (groupPosition.childIndex < 0 || threatSection.threats.size() <= groupPosition.childIndex) {
                        builder = new StringBuilder();
                        builder.append("IllegalArgument, riskThreatItemsSection.threats size: ");
                        builder.append(threatSection.threats.size());
                        builder.append(" ,position.child: ");
                        builder.append(groupPosition.childIndex);
                        String error = builder.toString();
                        ThreatListAdapter.logger.error(error, (Throwable) null);
                        CrashReporter.getInstance().reportException(new IllegalStateException(error));
                        return;
                    }

                    ParcelEntry threat = (ParcelEntry) threatSection.threats.get(groupPosition.childIndex);
                    ThreatListAdapter.ThreatActionListener actionListener = ThreatListAdapter.this.listener;
                    if (actionListener != null) {
                        AntivirusMainActivity.ThreatListCallback callback = (AntivirusMainActivity.ThreatListCallback) actionListener;
                        AntivirusMainActivity activity = callback.outer;
                        if (threat instanceof TaggedItem) {
                            // Menu id 1 is ignore once and id 2 adds to the ignore list; the
                            // chosen item goes to ThreatActionListener together with the callback
                            // and the threat.
                            ArrayList<ListPopupWindow.MenuItem> menuItems = new ArrayList<>(2);
                            menuItems.add(new ListPopupWindow.MenuAction(1, activity.getString(R.string.text_ignore_once)));
                            // File threats cannot be added to the ignore list
                            if (threat.weight != 8) {
                                menuItems.add(new ListPopupWindow.MenuAction(2, activity.getString(R.string.text_add_to_ignore_list)));
                            }

                            ListPopupWindow popupWindow = new ListPopupWindow(activity, view);
                            popupWindow.showIcons = false;
                            popupWindow.items = menuItems;
                            popupWindow.itemClickListener = new ora.lib.antivirus.ui.activity.ThreatActionListener(callback, threat);
                            popupWindow.show();
                        } else {
                            // Untagged threats get only the ignore once entry, handled by
                            // ThreatSingleActionListener.
                            ArrayList<ListPopupWindow.MenuItem> menuItems = new ArrayList<>(1);
                            menuItems.add(new ListPopupWindow.MenuAction(1, activity.getString(R.string.text_ignore_once)));
                            ListPopupWindow popupWindow = new ListPopupWindow(activity, view);
                            popupWindow.showIcons = false;
                            popupWindow.items = menuItems;
                            popupWindow.itemClickListener = new ThreatSingleActionListener(callback, threat);
                            popupWindow.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Inflates the top header row placed before all groups when hasHeader is true.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
        return new ThreatListAdapter.AppLockHeaderViewHolder(view);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // The header row has nothing to bind and is shown as inflated.
        ThreatListAdapter.AppLockHeaderViewHolder holder = (ThreatListAdapter.AppLockHeaderViewHolder) viewHolder;
        ThreatListAdapter.AppLockHeaderViewHolder headerData = (ThreatListAdapter.AppLockHeaderViewHolder) data;
    }

    /**
     * Replaces the shown groups; null clears them, leaving visibleSections empty. For example,
     * sections with 2, 0 and 3 items yield two groups, the first and third, at group indexes 0 and
     * 1.
     */
    public final void setSections(List<Section> sections) {
        this.sections = sections;
        this.visibleSections = new ArrayList();
        if (this.sections != null) {
            for (int index = 0; index < this.sections.size(); ++index) {
                // Only sections that have items are shown
                if (this.sections.get(index).getItemCount() != 0) {
                    this.visibleSections.add(this.sections.get(index));
                }
            }
        }

        // Counts are read only here, so a hidden section that later gains items stays hidden until
        // setSections is called again.
        this.setGroups(this.visibleSections);
    }

    public interface ThreatActionListener {
    }

    /**
     * Holder for the top header row, with no views of its own to bind.
     */
    public static final class AppLockHeaderViewHolder extends RecyclerView.ViewHolder {

        public AppLockHeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for a section header row; this holder listens on its more button, but
     * onBindGroupViewHolder keeps that button hidden.
     */
    public static final class GroupHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final ImageView moreButton;
        public final View divider;

        public GroupHeaderViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_header);
            this.title = (TextView) view.findViewById(R.id.tv_header);
            this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
            this.divider = view.findViewById(R.id.v_divider);
            this.moreButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
        }
    }
}
