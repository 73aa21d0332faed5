/*
 * Shows the result screen after a task: a title bar, a success icon and message, and a column of
 * cards below. onCreate reads the title, message, source, ad scene id and a vertical offset from
 * the arguments, and onViewCreated builds the whole UI from them. If CompletedPhotoManager has no
 * unfinished album, a TaskResultListView loads its own cards; otherwise an ad card or a divider
 * comes first, then one row per unfinished album. A main-looper Handler carries the delayed work
 * and is emptied in onDestroy, and cards are destroyed in onDestroyView.
 */
package lornetia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import admodel.AdType;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import display.model.ValueItem;

import compat.ColorResolver;

import com.velvotra.core.AdsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.welvelix.common.ui.view.TitleBar;

import app.device.AndroidUtils;
import app.device.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.ui.listener.ActivityClickListener;

import app.core3.Logger2;

import ora.lib.fenbevex.ui.view.DualProgressIndicator;

import app.taskresult.ui.AdResultCardView;
import app.taskresult.ui.BaseResultCardView;
import app.taskresult.ui.TaskResultListView;

import app.compat.DelayedRunnable;

import app.completed.CompletedPhotoManager;

import app.completed.model.Album;

import app.download4.ShowTipDialogRunnable;

public class TaskResultFragment extends Fragment {
    public static final Logger2 LOG = Logger2.create(app.cleaner.result.TaskResultFragment.class);
    /**
     * Set in onAttach only when the host context implements TaskResultListener, and cleared in
     * onDetach; null means the title bar gets no menu items.
     */
    public TaskResultListener listener;
    /**
     * Created in onCreate; onStart and onViewCreated post work to it, and onDestroy drops
     * everything still pending.
     */
    public Handler handler;
    public String title;
    public String adSceneId;
    public String message;
    /**
     * Defaults to 1 when the argument is missing, but stays 0 if there are no arguments at all;
     * passed to TaskResultListView.loadCards.
     */
    public int source;
    /**
     * Lets onStart post its delayed work only on the first start, not on every return to the
     * foreground.
     */
    public boolean shouldLoad = true;
    /**
     * From result_view_y, 0 if absent; the transition views are placed at this value minus the
     * status bar height.
     */
    public int resultViewY;
    /**
     * Transition views overlay the final result views until ResultViewAnimatorListener hides them
     * and reveals resultIconView and resultMessageView.
     */
    public View transitionBgView;
    public ImageView transitionOkView;
    public TextView transitionResultMessageView;
    public TextView resultMessageView;
    public ImageView resultIconView;
    /**
     * Set only when no unfinished album exists; otherwise it stays null, which onDestroyView
     * checks.
     */
    public TaskResultListView cardContainer;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaskResultListener) {
            this.listener = (TaskResultListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so posted runnables run on the UI thread and can touch views.
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        Bundle args = this.getArguments();
        // Without arguments every field keeps its default: null strings, source 0 and resultViewY
        // 0.
        if (args != null) {
            this.source = args.getInt("source", 1);
            this.title = args.getString("title");
            this.message = args.getString("message");
            this.adSceneId = args.getString("ad_scene_id_native_top_card");
            this.resultViewY = args.getInt("result_view_y", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_task_result, container, false);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so the tip dialog and delayed
        // runnables cannot fire after destruction.
        this.handler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Each card's destroy runs before the view hierarchy is torn down; when the album rows
        // were built instead, cardContainer is null and this is skipped.
        if(this.cardContainer != null) {
            ArrayList cards = this.cardContainer.cards;
            if(cards != null) {
                // Every entry must be a BaseResultCardView, or the cast throws ClassCastException.
                for(Object card : cards) {
                    ((BaseResultCardView) card).destroy();
                }
            }
        }

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Clearing the listener stops the fragment from holding the host after detachment.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flag is cleared before posting, so a later onStart does not post again.
        if(this.shouldLoad) {
            this.shouldLoad = false;
            this.handler.post(new DelayedRunnable(this, 10));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the fixed scene N_TR_FenbeVex, not adSceneId, and runs before any view setup.
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_TR_FenbeVex");
        TitleBar titleBar = this.getView().findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(this.title);
        TaskResultListener listener = this.listener;
        List<TitleBar.MenuItem> menuItems;
        // Without a listener the title bar gets an empty, immutable menu list.
        if (listener == null) {
            menuItems = Collections.emptyList();
        } else  {
            menuItems = listener.getMenuItems();
        }

        titleBar.menuItems = menuItems;
        configure.setTitleCentered(false);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 6));
        titleBar.titleBackgroundColor = this.getResources().getColor(R.color.colorPrimary, this.getContext().getTheme());
        // -1 as an ARGB int is opaque white, used for both the buttons and the title text.
        titleBar.buttonColor = -1;
        titleBar.titleTextColor = -1;
        // apply runs only after the title, menu items and colors above have been set.
        configure.apply();
        View rootView = this.getView();
        Context context = this.getContext();
        ImageView resultIconView = rootView.findViewById(R.id.iv_result_icon);
        this.resultIconView = resultIconView;
        resultIconView.setImageResource(R.drawable.ic_vector_hollow_success);
        TextView resultMessageView = rootView.findViewById(R.id.tv_result_message);
        this.resultMessageView = resultMessageView;
        resultMessageView.setText(this.message);
        // The final message and icon start INVISIBLE, keeping their layout space, until
        // ResultViewAnimatorListener shows them.
        this.resultMessageView.setVisibility(View.INVISIBLE);
        this.transitionBgView = rootView.findViewById(R.id.v_transition_bg);
        this.transitionOkView = rootView.findViewById(R.id.iv_transition_ok);
        this.transitionResultMessageView = rootView.findViewById(R.id.tv_transition_result_message);
        this.resultIconView.setVisibility(View.INVISIBLE);
        // Example: resultViewY 600 with a 72 px status bar puts the OK icon at Y 528, and the
        // transition message 78 dp lower.
        this.transitionOkView.setY((float)(this.resultViewY - AndroidUtils.getStatusBarHeight(context)));
        this.transitionResultMessageView.setY(DensityUtil.dpToPx(78.0F) + (float)(this.resultViewY - AndroidUtils.getStatusBarHeight(context)));
        this.transitionResultMessageView.setText(this.message);
        this.transitionResultMessageView.setVisibility(View.VISIBLE);
        LinearLayout cardsLayout = rootView.findViewById(R.id.ll_cards);
        CompletedPhotoManager photoManager = CompletedPhotoManager.getInstance(context);
        // Only albums not yet completed are kept, so an empty list means every album is done or
        // there are none.
        List albums = (List) photoManager.getItems().stream().filter(new NotCompletedAlbumPredicate()).collect(Collectors.toList());
        if(albums.isEmpty()) {
            // No album left to review: fall back to the common result cards
            this.cardContainer = new TaskResultListView(context);
            // Kept in the field so onDestroyView can destroy its cards later.
            cardsLayout.addView(this.cardContainer);
            this.cardContainer.loadCards(this.source, this.adSceneId);
        } else  {
            AdsManager adsManager = AdsManager.getInstance();
            AdType adType = AdType.Native;
            // With a native ad ready for adSceneId, an ad card with 8 dp top and bottom margins
            // heads the list; otherwise an 8 dp gray divider does.
            if(adsManager.isAdReady(adType, this.adSceneId)) {
                ValueItem adItem = new ValueItem(this.adSceneId);
                AdResultCardView adCardView = new AdResultCardView(context);
                adCardView.setData(adItem);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dpToPx(8.0F);
                params.setMargins(0, margin, 0, margin);
                cardsLayout.addView(adCardView, params);
                adCardView.bind();
            } else  {
                View divider = new View(context);
                // -1 is MATCH_PARENT, so the divider spans the full width.
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(8.0F)));
                divider.setBackgroundColor(ColorResolver.getColor(context, R.color.gray_bg));
                cardsLayout.addView(divider);
            }

            Iterator iterator = albums.iterator();

            while(iterator.hasNext()) {
                Album album = (Album) iterator.next();
                // Inflated without a parent, so the row's root layout params are dropped; its size
                // is set when it is added at the end of the loop.
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_swipe_clean_album, (ViewGroup)null);
                ImageView coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
                TextView dateView = (TextView) itemView.findViewById(R.id.tv_date);
                TextView progressTextView = (TextView) itemView.findViewById(R.id.tv_progress);
                DualProgressIndicator progressIndicator = (DualProgressIndicator) itemView.findViewById(R.id.lp_progress);
                ImageView completedIconView = (ImageView) itemView.findViewById(R.id.iv_completed);
                View completedMaskView = itemView.findViewById(R.id.v_completed);
                int totalCount = album.getTotalCount();
                int markedCount = album.getMarkedCount();
                int processedCount = album.getProcessedCount();
                // The document-image placeholder shows until the cover finishes loading.
                Glide.with(context).load(album.getCover()).placeholder(R.drawable.ic_vector_doc_image).into(coverView);
                dateView.setText(album.month);
                Locale locale = Locale.getDefault();
                Resources resources = context.getResources();
                Object[] formatArgs = new Object[2];
                formatArgs[0] = markedCount;
                // Example: 5 marked of 40 total gives "5/" followed by the photos_count plural for
                // 40.
                formatArgs[1] = resources.getQuantityString(R.plurals.photos_count, totalCount, new Object[] {totalCount});
                progressTextView.setText(String.format(locale, "%d/%s", formatArgs));
                // Non-zero progress is shifted by 3 on a 0..103 scale
                progressIndicator.setMax(103);
                int progress;
                // Example: 10 processed of 40 gives (int)(10 * 100 / 40) + 3 = 28 of 103, while 0
                // gives 0, so any progress at all shows at least 3.
                if(processedCount == 0) {
                    progress = 0;
                } else  {
                    progress = (int) ((float) processedCount * 100.0F / (float) totalCount) + 3;
                }

                progressIndicator.setProgress(progress);
                // Secondary progress uses the same rule for marked photos: 5 of 40 gives 12 + 3 =
                // 15.
                if(markedCount == 0) {
                    progress = 0;
                } else  {
                    progress = (int) ((float) markedCount * 100.0F / (float) totalCount) + 3;
                }

                progressIndicator.setSecondaryProgress(progress);
                if(album.isCompleted()) {
                    completedIconView.setVisibility(View.VISIBLE);
                    completedMaskView.setVisibility(View.VISIBLE);
                    dateView.setTextColor(ColorResolver.getColor(context, R.color.text_sub));
                    // Strike through the date of a completed album
                    dateView.setPaintFlags(dateView.getPaintFlags() | 16);
                } else  {
                    completedIconView.setVisibility(View.GONE);
                    completedMaskView.setVisibility(View.GONE);
                    dateView.setTextColor(ColorResolver.getColor(context, R.color.text_main));
                    // Clearing the same flag removes any line left on the date from an earlier
                    // state.
                    dateView.setPaintFlags(dateView.getPaintFlags() & ~16);
                    // Only unfinished rows get a click listener, which opens the album and
                    // finishes the activity.
                    itemView.setOnClickListener(new AlbumClickListener(this, album, context));
                }

                // Each row is full width (-1) and 120 dp tall.
                cardsLayout.addView(itemView, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(120.0F)));
            }
        }

        // Shown 1.5 s after the views are built, unless onDestroy removes it from the handler
        // first.
        this.handler.postDelayed(new ShowTipDialogRunnable(this, 2), 1500L);
        // Logged on every onViewCreated, whichever card path ran.
        AnalyticsTracker.getInstance().trackEvent("OTH_FenbeVexCompleteAlbum", null);
    }

    /**
     * Implemented by the host context to supply the title bar menu items; onAttach picks it up.
     */
    public interface TaskResultListener {
        List<TitleBar.MenuItem> getMenuItems();
    }

    /**
     * Animatable height property: get returns the laid-out height, and set writes the layout
     * params height.
     */
    public static final class HeightProperty extends Property<View, Integer> {
        public HeightProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public final Integer get(View view) {
            return view.getHeight();
        }

        @Override
        public final void set(View view, Integer height) {
            view.getLayoutParams().height = height;
            // Setting the params again is what requests a new layout; changing the height field
            // alone does not.
            view.setLayoutParams(view.getLayoutParams());
        }
    }
}
