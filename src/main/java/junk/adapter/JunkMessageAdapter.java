/*
 * Lists message batches, one row per FileBatch, and picks the layout and binding by the batch's
 * type. Types 1 and 2 show up to four thumbnails, 3 to 5 a text summary with the file count, and 6
 * a junk files row with a clean button. A batch's time value is shown formatted as its size.
 * Whether time is above zero decides the size color, the clean button and whether tapping the row
 * opens details. Tapping a non-empty row other than type 6 stores the batch in DataCacheManager
 * and starts WhatsAppCleanerJunkMessageActivity.
 */
package junk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ActionClickListener;

import app.device.DataCacheManager;
import app.device.SizeFormatter;
import app.recycle.FileBatch;
import app.recycle.FileEntry;

import browser.web.file.ora.R;


import compat.ColorResolver;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import ora.lib.whatsappcleaner.ui.view.ImageFrameLayout;
import android.view.LayoutInflater;

public final class JunkMessageAdapter extends RecyclerView.Adapter {

    /**
     * Host activity: the Context for colors and strings, Glide's lifecycle owner, and the starter
     * of the detail screen.
     */
    public final FragmentActivity fragment;
    /**
     * Batches to show, assigned from outside; getItemCount treats null as empty, while the bind
     * and click code index it directly.
     */
    public List<FileBatch> items;
    public ItemListener listener;

    /**
     * Declares no methods; a non-null listener only enables row clicks in BaseViewHolder.
     */
    public interface ItemListener {
    }

    public JunkMessageAdapter(FragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the batch's own type, so onBindViewHolder can cast the holder by the
        // same value it switches on.
        return items.get(position).type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the thumbnail layout, 3 to 5 the summary layout and 6 the junk
        // layout; any other type falls back to the summary layout.
        switch (viewType) {
            case 1:
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_video_msg, parent, false);
                ImageMessageViewHolder holder = new ImageMessageViewHolder(view);
                // The thumbnail holder's container and frames are filled here, not in its
                // constructor.
                holder.container = view.findViewById(R.id.v_container);

                ImageFrameLayout frame1 = view.findViewById(R.id.fl_image1);
                ImageFrameLayout frame2 = view.findViewById(R.id.fl_image2);
                ImageFrameLayout frame3 = view.findViewById(R.id.fl_image3);
                ImageFrameLayout frame4 = view.findViewById(R.id.fl_image4);

                List<ImageFrameLayout> imageFrameLayouts = new ArrayList<>(4);
                imageFrameLayouts.add(frame1);
                imageFrameLayouts.add(frame2);
                imageFrameLayouts.add(frame3);
                imageFrameLayouts.add(frame4);

                holder.imageFrame1 = frame1;
                holder.imageFrame2 = frame2;
                holder.imageFrame3 = frame3;
                holder.imageFrame4 = frame4;
                return holder;
            }
            case 3:
            case 4:
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_other_msg, parent, false);
                return new OtherMessageViewHolder(view);
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_junk_files_msg, parent, false);
                return new JunkMessageViewHolder(view);
            }
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_other_msg, parent, false);
        return new OtherMessageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        int viewType = getItemViewType(position);

        FileBatch group = items.get(position);
        List<FileEntry> list = group.files;

        Context context = fragment;

        int themeColorId;

        // Highlight size when size > 0
        if (group.time > 0) {
            themeColorId = ColorResolver.getColor(context, R.color.colorPrimary);
            baseViewHolder.size.setTextColor(themeColorId);
        } else {
            themeColorId = ColorResolver.getColor(context, R.color.whatsapp_size_gray);
            baseViewHolder.size.setTextColor(themeColorId);
        }

        // Every type but 6 tints the arrow with the same color as the size text.
        if (viewType != 6) {
            baseViewHolder.arrow.setColorFilter(themeColorId);
        }

        // time is shown formatted as a size, the same value that chose the color above.
        baseViewHolder.size.setText(SizeFormatter.format(1, group.time));


        int titleId;
        // Titles follow the batch type. The view type is that same value, so title and layout
        // always agree, and unknown types get the unknown title.
        switch (group.type) {
            case 1:
                titleId = R.string.text_title_video_message;
                break;
            case 2:
                titleId = R.string.text_title_image_message;
                break;
            case 3:
                titleId = R.string.text_title_voice_message;
                break;
            case 4:
                titleId = R.string.text_title_audio_message;
                break;
            case 5:
                titleId = R.string.text_title_document_message;
                break;
            case 6:
                titleId = R.string.text_title_junk_message;
                break;
            default:
                titleId = R.string.unknown;
                break;
        }

        baseViewHolder.title.setText(titleId);

        switch (viewType) {
            case 1: {
                ImageMessageViewHolder viewHolder = (ImageMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_video_msg);

                // With files, the thumbnails replace the details text; with none, the container
                // hides and the empty message shows.
                if (!list.isEmpty()) {
                    bindImages(1, list, viewHolder);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.details.setVisibility(View.GONE);
                } else {
                    viewHolder.container.setVisibility(View.GONE);
                    viewHolder.details.setVisibility(View.VISIBLE);
                    viewHolder.details.setText(R.string.desc_no_video_messages_found);
                }
                break;
            }
            case 2: {
                ImageMessageViewHolder viewHolder = (ImageMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_image_msg);

                if (!list.isEmpty()) {
                    bindImages(2, list, viewHolder);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.details.setVisibility(View.GONE);
                } else {
                    viewHolder.container.setVisibility(View.GONE);
                    viewHolder.details.setVisibility(View.VISIBLE);
                    viewHolder.details.setText(R.string.desc_no_image_messages_found);
                }
                break;
            }
            case 3: {
                OtherMessageViewHolder viewHolder = (OtherMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_voice_msg);
                // A non-empty batch shows its file count through a string resource parsed as HTML;
                // an empty one shows plain text.
                viewHolder.details.setText(list.isEmpty() ? context.getString(R.string.desc_no_voice_messages_found)
                        : Html.fromHtml(context.getString(R.string.desc_voice_messages_found_blue, list.size())));
                viewHolder.divider.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                OtherMessageViewHolder viewHolder = (OtherMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_audio_msg);
                viewHolder.details.setText(list.isEmpty() ? context.getString(R.string.desc_no_audio_messages_found)
                        : Html.fromHtml(context.getString(R.string.desc_audio_messages_found_blue, list.size())));
                viewHolder.divider.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                OtherMessageViewHolder viewHolder = (OtherMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_document_msg);
                viewHolder.details.setText(list.isEmpty() ? context.getString(R.string.desc_no_documents_found)
                        : Html.fromHtml(context.getString(R.string.desc_documents_found_blue, list.size())));
                viewHolder.divider.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                JunkMessageViewHolder viewHolder = (JunkMessageViewHolder) baseViewHolder;
                viewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_junkfile_msg);
                TextView details = viewHolder.details;
                Button button = viewHolder.cleanButton;
                // The clean button shows only when time is above zero.
                if (group.time > 0) {
                    button.setVisibility(View.VISIBLE);
                    details.setText(R.string.desc_whatsapp_junk_files_result);
                } else {
                    button.setVisibility(View.GONE);
                    details.setText(R.string.desc_no_whatsapp_junk_files_found);
                }
                break;
            }
        }
    }

    /**
     * Fills up to four frames in order from the first four files, and fileType 1 also shows each
     * frame's play marker. Example: 7 files fill all four frames and mark the fourth with
     * size_plus for 3 more; 2 files fill frames one and two and hide three and four.
     */
    public final void bindImages(int fileType, List<FileEntry> files, ImageMessageViewHolder holder) {
        int size = files.size();

        // Each frame is shown only when there is a file for it
        if (size >= 1) {
            // Glide, tied to the host activity, loads the file into the frame's image view.
            Glide.with(fragment).load(files.get(0).file).into(holder.imageFrame1.getImageView());
            holder.imageFrame1.setVisibility(View.VISIBLE);
            holder.imageFrame1.setPlayVisible(fileType == 1);
        } else {
            holder.imageFrame1.setVisibility(View.GONE);
        }

        if (size >= 2) {
            Glide.with(fragment).load(files.get(1).file).into(holder.imageFrame2.getImageView());
            holder.imageFrame2.setVisibility(View.VISIBLE);
            holder.imageFrame2.setPlayVisible(fileType == 1);
        } else {
            holder.imageFrame2.setVisibility(View.GONE);
        }

        if (size >= 3) {
            Glide.with(fragment).load(files.get(2).file).into(holder.imageFrame3.getImageView());
            holder.imageFrame3.setVisibility(View.VISIBLE);
            holder.imageFrame3.setPlayVisible(fileType == 1);
        } else {
            holder.imageFrame3.setVisibility(View.GONE);
        }

        if (size >= 4) {
            Glide.with(fragment).load(files.get(3).file).into(holder.imageFrame4.getImageView());
            holder.imageFrame4.setPlayVisible(fileType == 1);

            holder.imageFrame4.setVisibility(View.VISIBLE);
            if (size > 4) {
                // More than 4 files: cover the 4th image with the count of the remaining ones
                holder.imageFrame4.sizeView.setVisibility(View.VISIBLE);
                holder.imageFrame4.maskView.setVisibility(View.VISIBLE);

                String text = fragment.getString(R.string.size_plus, size - 4);
                holder.imageFrame4.sizeView.setText(text);
            } else {
                holder.imageFrame4.sizeView.setVisibility(View.GONE);
                holder.imageFrame4.maskView.setVisibility(View.GONE);
            }
        } else {
            holder.imageFrame4.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // Zero rows until items is assigned.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the views common to all layouts and handles row taps; each row view is its own click
     * target.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final TextView title;
        public final TextView size;
        public final ImageView arrow;

        public BaseViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_icon);
            this.title = view.findViewById(R.id.tv_title);
            this.size = view.findViewById(R.id.tv_size);
            this.arrow = view.findViewById(R.id.iv_arrow);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // NO_POSITION comes up while the adapter is changing, so such clicks are dropped.
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                FileBatch group = items.get(position);
                WhatsAppCleanerMainActivity.LOG11.debug("==> onItemClicked " + position);
                // Only non-empty groups other than the junk files group open the detail screen
                if (group.time > 0 && group.type != 6) {
                    // The batch is handed to the next screen through DataCacheManager under this
                    // key, stored before the activity starts.
                    DataCacheManager.getInstance().put(group, "waj://junk_item");
                    Activity activity = fragment;
                    activity.startActivity(new Intent(activity, WhatsAppCleanerJunkMessageActivity.class));
                }
            }
        }
    }

    public class OtherMessageViewHolder extends BaseViewHolder {

        public final TextView details;
        public final View divider;

        public OtherMessageViewHolder(View view) {
            super(view);
            this.details = view.findViewById(R.id.tv_details);
            this.divider = view.findViewById(R.id.v_divider);
        }

    }

    public final class ImageMessageViewHolder extends OtherMessageViewHolder {

        /**
         * Assigned by onCreateViewHolder after construction, together with the four frames.
         */
        public View container;
        public ImageFrameLayout imageFrame1;
        public ImageFrameLayout imageFrame2;
        public ImageFrameLayout imageFrame3;
        public ImageFrameLayout imageFrame4;

        public ImageMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class JunkMessageViewHolder extends OtherMessageViewHolder {

        public final Button cleanButton;

        public JunkMessageViewHolder(View view) {
            super(view);
            this.cleanButton = view.findViewById(R.id.btn_clean);
            // Clean button clicks are handled by an ActionClickListener built around this holder.
            this.cleanButton.setOnClickListener(new ActionClickListener(this, 5));
        }

    }
}
