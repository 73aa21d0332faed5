/*
 * Lists permission categories as expandable groups, each a PackageGroup whose children are the
 * apps in that category. The header shows the title, an icon chosen by groupId, the app count and
 * an expand arrow. A PackageEntry child marks an empty category and is drawn as a non-clickable
 * empty row. Any other child shows its icon and label, an optional sensitive-permission count, and
 * opens the app's permission screen on click.
 */
package app.permission.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import browser.web.file.ora.R;

import app.permissions.PackageEntry;
import app.permissions.PackageGroup;
import app.permissions.PackageKey;
import compat.ColorResolver;
import expandable.ChildSelectionAdapter;
import expandable.ExpandableGroup;
import expandable.ItemPosition;
import selection.SelectableViewHolder;
import selection.ViewHolderBase;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class PermissionLabelAdapter extends ChildSelectionAdapter {

  /**
   * Header holder whose arrow animations end at the same angles onBindGroupViewHolder uses for
   * collapsed (360) and expanded (180).
   */
  public static final class LabelGroupHolder extends SelectableViewHolder {
    public final View arrowView;
    public final TextView countView;
    public final ImageView iconView;
    public final TextView titleView;

    public LabelGroupHolder(View v) {
      super(v);
      this.titleView = (TextView) v.findViewById(R.id.tv_title);
      this.arrowView = v.findViewById(R.id.iv_arrow);
      this.countView = (TextView) v.findViewById(R.id.tv_count);
      this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
    }

    @Override
    public void onItemSelected() {
      this.arrowView.animate().rotation(360.0f).setDuration(300L).start();
    }

    @Override
    public void onItemDeselected() {
      this.arrowView.animate().rotation(180.0f).setDuration(300L).start();
    }
  }

  /**
   * Child holder that switches between a full app row and an empty-category row by toggling
   * visibility.
   */
  public static final class LabelItemHolder extends ViewHolderBase {
    public final View arrowView;
    public final TextView commentView;
    public final TextView emptyCommentView;
    public final ImageView iconView;
    public final TextView titleView;

    public LabelItemHolder(View v) {
      super(v);
      this.commentView = (TextView) v.findViewById(R.id.tv_comment);
      this.titleView = (TextView) v.findViewById(R.id.tv_title);
      this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
      this.emptyCommentView = (TextView) v.findViewById(R.id.tv_empty_comment);
      this.arrowView = v.findViewById(R.id.iv_arrow);
    }
  }

  public PermissionLabelAdapter() {
    // Stable IDs come from getItemId, which is keyed by groupId and package name rather than
    // position.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int i) {
    ItemPosition itemPosition = expandableList.getPosition(i);
    PackageGroup expandableGroup = (PackageGroup) getGroup(itemPosition);
    return (itemPosition.type == 2 ?
      ("group://" + expandableGroup.groupId).hashCode() :
      ("child://" + expandableGroup.groupId + "/" + expandableGroup.items.get(itemPosition.childPos)
        .packageName).hashCode());
  }

  @Override
  public void onBindChildViewHolder(ViewHolderBase viewHolderBase, int i, ExpandableGroup expandableGroup, int i2) {
    LabelItemHolder holder = (LabelItemHolder) viewHolderBase;
    PackageKey entry = ((PackageGroup) expandableGroup).items.get(i2);
    // An empty-category marker hides title, comment and arrow, shows the empty comment and a
    // generic icon.
    if (entry instanceof PackageEntry) {
      holder.arrowView.setVisibility(View.GONE);
      holder.titleView.setVisibility(View.GONE);
      holder.commentView.setVisibility(View.GONE);
      holder.emptyCommentView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(R.drawable.ic_vector_empty_app);
      // Clears any listener left by an earlier bind of this recycled holder so the empty row does
      // not open a package.
      holder.itemView.setOnClickListener(null);
    } else {
      holder.arrowView.setVisibility(View.VISIBLE);
      holder.titleView.setVisibility(View.VISIBLE);
      holder.emptyCommentView.setVisibility(View.GONE);
      // Glide is given the PackageKey itself as the model to load the icon from.
      Glide.with(holder.iconView.getContext()).load(entry).into(holder.iconView);
      holder.titleView.setText(entry.label);

      // Counts above zero show an orange plural string; for example, a count of 2 selects the
      // plural form for 2 and formats 2 into it. Zero hides the comment.
      if (entry.lookupCount > 0) {
        TextView textView = holder.commentView;
        int count = entry.lookupCount;
        textView.setText(textView.getResources()
          .getQuantityString(R.plurals.comment_sensitive_permission_count, count, new Object[] {count}));
        holder.commentView.setVisibility(View.VISIBLE);
        holder.commentView.setTextColor(
          ColorResolver.getColor(holder.commentView.getContext(), R.color.orange));
      } else {
        holder.commentView.setVisibility(View.GONE);
      }
      // A new listener is attached on each bind so the click opens the entry currently shown by
      // this holder.
      holder.itemView.setOnClickListener(new PermissionItemClickListener(holder, entry));
    }
  }

  @Override
  public void onBindGroupViewHolder(SelectableViewHolder selectableViewHolder, int i, ExpandableGroup expandableGroup) {
    LabelGroupHolder labelGroupHolder = (LabelGroupHolder) selectableViewHolder;
    PackageGroup permissionGroupEntry = (PackageGroup) expandableGroup;
    PackageKey entry = permissionGroupEntry.items.get(0);
    int iconRes;

    // An empty category holds one marker entry but reports 0; otherwise the count is the number of
    // child apps.
    if (entry instanceof PackageEntry) {
      labelGroupHolder.countView.setText(String.valueOf(0));
    } else {

      labelGroupHolder.countView.setText(String.valueOf(expandableGroup.items.size()));
    }
    labelGroupHolder.titleView.setText(expandableGroup.title);
    // groupId values 0 to 10 each select a category icon; any other value yields -1.
    switch (permissionGroupEntry.groupId) {
      case 0:
        iconRes = R.drawable.ic_vector_label_activity_recognition;
        break;
      case 1:
        iconRes = R.drawable.ic_vector_label_sensor;
        break;
      case 2:
        iconRes = R.drawable.ic_vector_label_calendar;
        break;
      case 3:
        iconRes = R.drawable.ic_vector_label_camera;
        break;
      case 4:
        iconRes = R.drawable.ic_vector_label_contacts;
        break;
      case 5:
        iconRes = R.drawable.ic_vector_label_locate;
        break;
      case 6:
        iconRes = R.drawable.ic_vector_label_phone;
        break;
      case 7:
        iconRes = R.drawable.ic_vector_label_query_all_package;
        break;
      case 8:
        iconRes = R.drawable.ic_vector_label_reboot;
        break;
      case 9:
        iconRes = R.drawable.ic_vector_label_record_audio;
        break;
      case 10:
        iconRes = R.drawable.ic_vector_label_sms;
        break;
      default:
        iconRes = -1;
        break;
    }
    labelGroupHolder.iconView.setImageResource(iconRes);
    // Cancels a running arrow animation before setting the static angle, so a recycled header
    // cannot finish rotating to a stale state.
    labelGroupHolder.arrowView.animate().cancel();
    if (isGroupExpanded(i)) {
      labelGroupHolder.arrowView.setRotation(180.0f);
    } else {
      labelGroupHolder.arrowView.setRotation(360.0f);
    }
  }

  @Override
  public ViewHolderBase onCreateChildViewHolder(ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_permission_label_sub, viewGroup, false);
    return new LabelItemHolder(view);
  }

  @Override
  public SelectableViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_permission_label_group, viewGroup, false);
    return new LabelGroupHolder(view);
  }
}
