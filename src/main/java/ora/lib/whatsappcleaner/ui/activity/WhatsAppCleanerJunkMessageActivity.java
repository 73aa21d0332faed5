package ora.lib.whatsappcleaner.ui.activity;

import app.ui.RecyclerChangeAnimator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.device.DataCacheManager;
import app.device.SizeFormatter;

import app.listeners.ServiceBridge;

import app.core3.Logger2;

import app.recycle.FileBatch;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;

import app.ads5.AnalyticsScreen;

import app.base.AdBaseActivity;

import app.dialog.BaseDialogFragment;

import app.player.floating.DialogClickListener;

import contract.JunkCleanPresenter;
import contract.JunkCleanView;

import junk.adapter.JunkFileAdapter;
import adapter.JunkGroupAdapter;

import confirm.ConfirmClickListener;

import mvp.PresenterBinding;

import cleanjunk.CleanJunkClickListener;

import java.util.ArrayList;
import java.util.List;

import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;

@PresenterBinding(WhatsAppCleanerJunkMessagePresenter.class)
public class WhatsAppCleanerJunkMessageActivity extends AdBaseActivity<JunkCleanPresenter> implements JunkCleanView, AnalyticsScreen {

    public static final Logger2 LOG10 = new Logger2("WhatsAppCleanerJunkMessageActivity");

    /**
     * Set once in onCreate from the cache; its type picks the title, the empty text and the
     * layout, and every adapter is later built with the same type.
     */
    public FileBatch junkItem;
    public JunkGroupAdapter gridAdapter;
    public JunkFileAdapter linearAdapter;
    /**
     * Decided once in onCreate; showJunkMessages and showCleanComplete branch on it, so each
     * instance only ever creates one of gridAdapter or linearAdapter.
     */
    public boolean isGridLayout = false;
    public ThinkRecyclerView recyclerView;
    public ProgressBar progressBar;
    public View emptyView;
    public Button cleanButton;
    /**
     * Starts at 0 and then holds the last total reported by either selection listener.
     */
    public long selectedSize;

    /**
     * No interstitial placement name is supplied, either before the result or on back.
     */
    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_junk_message);

        selectedSize = 0L;
        junkItem = (FileBatch) DataCacheManager.getInstance().get("waj://junk_item");
        if (junkItem == null) {
            // finish alone does not stop onCreate, so the return is what keeps the rest of the
            // method from running without a batch.
            finish();
            return;
        }

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        int titleResId;
        // Types 1 to 6 map to the video, image, voice, audio, document and junk titles; any other
        // value shows the unknown string.
        switch (junkItem.type) {
            case 1:
                titleResId = R.string.text_title_video_message;
                break;
            case 2:
                titleResId = R.string.text_title_image_message;
                break;
            case 3:
                titleResId = R.string.text_title_voice_message;
                break;
            case 4:
                titleResId = R.string.text_title_audio_message;
                break;
            case 5:
                titleResId = R.string.text_title_document_message;
                break;
            case 6:
                titleResId = R.string.text_title_junk_message;
                break;
            default:
                titleResId = R.string.unknown;
                break;
        }
        configure.g(titleResId);
        configure.k(R.drawable.th_ic_vector_arrow_back, new CleanJunkClickListener(this, 6));
        configure.b();

        progressBar = (ProgressBar) findViewById(R.id.v_progressBar);
        emptyView = findViewById(R.id.v_empty_view);

        TextView emptyTextView = (TextView) findViewById(R.id.tv_empty_msg);
        String emptyMsg = "";
        // Type 6 and unknown types share the default branch here, so both get the no-WhatsApp-junk
        // text.
        switch (junkItem.type) {
            case 2:
                emptyMsg = getString(R.string.desc_no_image_messages_found);
                break;
            case 1:
                emptyMsg = getString(R.string.desc_no_video_messages_found);
                break;
            case 3:
                emptyMsg = getString(R.string.desc_no_voice_messages_found);
                break;
            case 4:
                emptyMsg = getString(R.string.desc_no_audio_messages_found);
                break;
            case 5:
                emptyMsg = getString(R.string.desc_no_documents_found);
                break;
            default:
                emptyMsg = getString(R.string.desc_no_whatsapp_junk_files_found);
        }
        emptyTextView.setText(emptyMsg);

        recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_junk);

        cleanButton = (Button) findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean);
        // Stays disabled until a selection listener reports a size above 0.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new DialogClickListener(this, 7));

        List<FileEntry> files = junkItem.files;
        // Images and videos are shown in a grid, everything else in a list.
        isGridLayout = junkItem.type == 2 || junkItem.type == 1;
        // Comes after isGridLayout is set, because showJunkMessages reads that flag when the
        // results arrive.
        presenterDelegate.getPresenter().loadJunkMessages(files);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 redraws the grid adapter's rows and recomputes its selected size.
        if (requestCode == 0) {
            gridAdapter.notifyDataSetChanged();
            gridAdapter.recalculateSize();
        }
    }

    /**
     * A size above 0 enables the button and puts the formatted size in its label; 0 or less
     * disables it and restores the plain clean label.
     */
    public final JunkGroupAdapter.SelectionListener gridSelectListener = new JunkGroupAdapter.SelectionListener() {
        @Override
        public void onSelectedSizeChanged(long selectedSize) {
            LOG10.debug("Selected " + selectedSize);
            WhatsAppCleanerJunkMessageActivity.this.selectedSize = selectedSize;
            if(selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, SizeFormatter.format(1, selectedSize)));
            }
            else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    };

    /**
     * Same handling as gridSelectListener, but for the list adapter; both listeners write the same
     * selectedSize field.
     */
    public final JunkFileAdapter.SelectionListener linearSelectListener = new JunkFileAdapter.SelectionListener() {
        @Override
        public void onSelectedSizeChanged(long selectedSize) {
            LOG10.debug("Selected " + selectedSize);
            WhatsAppCleanerJunkMessageActivity.this.selectedSize = selectedSize;
            if(selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, SizeFormatter.format(1, selectedSize)));
            }
            else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    };


    /**
     * Hides the loading indicator, then builds the adapter for the layout chosen in onCreate over
     * the groups passed in.
     */
    @Override
    public final void showJunkMessages(List<FileEntryGroup> junkMessages) {
        progressBar.setVisibility(View.GONE);
        if (isGridLayout) {

            gridAdapter = new JunkGroupAdapter(junkMessages, junkItem.type);
            gridAdapter.listener = this.gridSelectListener;

            // Three cells per row.
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Items of view type 2 take the full row, all others one cell.
                @Override
                public int getSpanSize(int position) {
                    // With 3 columns, an item of view type 2 gets 3 and fills its row. A lookup
                    // that throws, such as for a position the adapter cannot answer, counts as one
                    // cell.
                    try {
                        if (gridAdapter.getItemViewType(position) != 2)
                            return 1;
                    } catch (Exception ignored) {
                        return 1;
                    }
                    return layoutManager.getSpanCount();
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.c(emptyView, gridAdapter);
            recyclerView.setItemAnimator(new RecyclerChangeAnimator());
            // Selection state is set up before notifyDataSetChanged redraws the rows.
            gridAdapter.initSelectionState();
            gridAdapter.notifyDataSetChanged();
        } else {
            // The list branch uses a vertical LinearLayoutManager that is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            linearAdapter = new JunkFileAdapter(junkMessages, junkItem.type);
            linearAdapter.listener = this.linearSelectListener;
            recyclerView.setAdapter(linearAdapter);
            recyclerView.c(emptyView, linearAdapter);
            recyclerView.setItemAnimator(new RecyclerChangeAnimator());
            linearAdapter.initSelectionState();
            linearAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showGroupMessagesStart(String groupName) {
        LOG10.info(ServiceBridge.concat("==> showGroupMessagesStart ", groupName));
        // Shows the loading indicator again; showJunkMessages hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter of the same kind over the list passed in and keeps the current layout
     * manager; unlike showJunkMessages, it also calls recalculateSize after the redraw.
     */
    @Override
    public final void showCleanComplete(ArrayList junkMessages) {
        LOG10.info("==> showCleanComplete");
        if (isGridLayout) {
            gridAdapter = new JunkGroupAdapter(junkMessages, junkItem.type);
            gridAdapter.listener = this.gridSelectListener;
            recyclerView.setAdapter(gridAdapter);
            recyclerView.c(emptyView, gridAdapter);
            gridAdapter.initSelectionState();
            gridAdapter.notifyDataSetChanged();
            gridAdapter.recalculateSize();
        } else {
            linearAdapter = new JunkFileAdapter(junkMessages, junkItem.type);
            linearAdapter.listener = this.linearSelectListener;
            recyclerView.setAdapter(linearAdapter);
            recyclerView.c(emptyView, linearAdapter);
            linearAdapter.initSelectionState();
            linearAdapter.notifyDataSetChanged();
            linearAdapter.recalculateSize();
        }

    }

    /**
     * Gives code that only sees JunkCleanView a Context, which is this activity.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    public static class ConfirmCleanDialogFragment extends BaseDialogFragment.ActionTarget<WhatsAppCleanerJunkMessageActivity> {

        public static final int DEFAULT_REQUEST_CODE;

        static {
            DEFAULT_REQUEST_CODE = 0;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments must be set before the dialog is shown; a missing "count" or "size" key
            // reads as 0.
            BaseBundle arguments = this.getArguments();
            int count = arguments.getInt("count");
            long selectedSize = arguments.getLong("size");
            // The count and the formatted size go into two TextViews of the inflated layout, and
            // the third TextView gets a fixed reminder string.
            View customView = View.inflate(this.getContext(), R.layout.dialog_confirm_clean_similar_photos, null);
            TextView textView = (TextView) customView.findViewById(R.id.tv_selected_count_desc);
            TextView textView2 = (TextView) customView.findViewById(R.id.tv_total_size_desc);
            TextView textView3 = (TextView) customView.findViewById(R.id.tv_remind);
            textView.setText(getString(R.string.desc_selected_files_count, count));
            textView2.setText(getString(R.string.desc_total_size_of_photos, SizeFormatter.format(1, selectedSize)));
            textView3.setText(R.string.desc_cleaned_files_in_recycle_bin_duration);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = customView;
            // Clean confirms through ConfirmClickListener; Cancel is given no listener.
            builder.setPositiveButton(R.string.clean, new ConfirmClickListener(this, 1), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
