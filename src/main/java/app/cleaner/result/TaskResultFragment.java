/*
 * Shows a finished task's result: a title bar, a success icon and message, and a list of cards
 * loaded for the source id. newInstance packs the source, title, message, an optional ad scene id
 * and the result view's screen Y into arguments, and onCreate reads them back. onViewCreated
 * builds the title bar from the host callback and hides the final icon and message. It places
 * transition views at that Y so the screen continues from the previous one. ResultAnimListener,
 * when attached to an animator, swaps them for the final views, and onDestroyView destroys each
 * card view.
 */
package app.cleaner.result;

import android.content.Context;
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

import browser.web.file.ora.R;

import com.applovin.impl.adview.v_2;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads5.ActionRunnable;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.ui.listener2.MultiActionClickListener2;
import app.core3.Logger2;
import display.model.NamedItem;
import display.model.ServiceHolder;
import app.taskresult.ui.BaseResultCardView;
import app.taskresult.ui.TaskResultListView;

public class TaskResultFragment extends Fragment {
    public static final Logger2 logger = Logger2.forClass(TaskResultFragment.class);

    public String title, message;
    /**
     * Screen Y in pixels of the previous screen's result view, or 0 if it was not passed.
     */
    public int resultViewY;

    /**
     * 1 when the argument is missing, but stays 0 if the fragment has no arguments at all.
     */
    public int source;
    public String adSceneId;
    /**
     * Non-null only while attached to a host that implements ResultCallback2.
     */
    public ResultCallback2 listener;

    public TaskResultListView cards;
    public ImageView resultIcon;
    public TextView resultMessage;

    public ImageView transitionIcon;
    public TextView transitionMessage;
    public View transitionBg;

    /**
     * Created in onCreate on the main looper, so posted tasks run on the UI thread.
     */
    public Handler handler;

    public boolean animating = false;
    /**
     * Lets onStart post its task once per fragment instance instead of on every restart.
     */
    public boolean pendingStart = true;

    /**
     * The result view must already be laid out, because its on-screen Y is captured here and not
     * later. The ad scene key is omitted when adSceneId is null, so onCreate then reads null.
     */
    public static TaskResultFragment newInstance(
        final int source,
        final ServiceHolder holder,
        final NamedItem adSceneId,
        final ImageView resultView
    ) {
        final TaskResultFragment fragment = new TaskResultFragment();
        final Bundle args = new Bundle();
        args.putInt("source", source);
        args.putString("title", (String) holder.notifier);
        args.putString("message", (String) holder.appContext);
        if (adSceneId != null) {
            args.putString("ad_scene_id_native_top_card", adSceneId.name);
        }
        final int[] location = new int[2];
        resultView.getLocationOnScreen(location);
        args.putInt("result_view_y", location[1]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement ResultCallback2 leaves listener null, which gives an
        // empty menu and a hidden back arrow.
        if (context instanceof ResultCallback2) {
            listener = (ResultCallback2) context;
        }
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        final Bundle arguments= getArguments();
        if (arguments != null) {
            // Defaults apply only to missing keys: source 1 and resultViewY 0.
            source = arguments.getInt("source", 1);
            title = arguments.getString("title");
            message = arguments.getString("message");
            adSceneId = arguments.getString("ad_scene_id_native_top_card");
            resultViewY = arguments.getInt("result_view_y", 0);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_result, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TitleBar titleBar = getView().findViewById(R.id.title_bar);
        final TitleBar.a_2 configure = titleBar.getConfigure();
        configure.h(title);
        final List menu;
        // Without a host callback the title bar gets no menu items.
        if (listener == null) {
            menu = Collections.emptyList();
        } else {
            menu = listener.getMenuItems();
        }
        titleBar.f = menu;
        // The back arrow shows only when a host is attached and reports it visible.
        configure.e(
            listener != null &&
            listener.isBackVisible()
        );
        configure.k(
            R.drawable.th_ic_vector_arrow_back,
            new MultiActionClickListener2(this, 6)
        );
        titleBar.i = getResources().getColor(R.color.colorPrimary, getContext().getTheme());
        titleBar.m_2 = -1;
        titleBar.j = -1;
        configure.b();
        final View root = getView();
        final Context context = getContext();
        resultIcon = root.findViewById(R.id.iv_result_icon);
        resultIcon.setImageResource(R.drawable.ic_vector_hollow_success);
        resultMessage = root.findViewById(R.id.tv_result_message);
        resultMessage.setText(message);
        // Both final views start invisible and are made visible at the end of the transition
        // animation.
        resultMessage.setVisibility(View.INVISIBLE);
        final LinearLayout cardHolder = root.findViewById(R.id.ll_cards);
        cards = new TaskResultListView(context);
        cardHolder.addView(cards);
        cards.loadCards(source, adSceneId);
        transitionBg = root.findViewById(R.id.v_transition_bg);
        transitionIcon = root.findViewById(R.id.iv_transition_ok);
        transitionMessage = root.findViewById(R.id.tv_transition_result_message);
        resultIcon.setVisibility(View.INVISIBLE);
        // Place the transition views where the result view was on the previous screen.
        transitionIcon.setY(resultViewY - AndroidUtils.getStatusBarHeight(context));
        // The message sits 78dp below the icon. Example: resultViewY 600 with a 60 px status bar
        // puts the icon at 540 and the message at 540 plus 78dp in pixels.
        transitionMessage.setY(resultViewY - AndroidUtils.getStatusBarHeight(context) + DensityUtil.dpToPx(78.0F));
        transitionMessage.setText(message);
        transitionMessage.setVisibility(View.VISIBLE);
        // Runs its task 1500 ms after the view is created.
        handler.postDelayed(new v_2(this, 8), 1500);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (pendingStart) {
            pendingStart = false;
            handler.post(new ActionRunnable(this, 6));
        }
    }

    @Override
    public final void onDestroyView() {
        // Guards against a list view or card list that was never created. Each card is destroyed
        // before the view hierarchy goes away.
        if (cards != null) {
            if (cards.cards != null) {
                for (final BaseResultCardView card : (ArrayList<BaseResultCardView>) cards.cards) {
                    card.destroy();
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * Implemented by the host to supply title bar menu items and to say whether the back arrow
     * shows. The default hides it.
     */
    public interface ResultCallback2 {
        ArrayList getMenuItems();

        default boolean isBackVisible() {
            return false;
        }
    }

    /**
     * Notified when the result screen is closed.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Exposes a view's height as a property, so an animator can animate it. The value passed to
     * set must be an Integer.
     */
    public static final class SizeProperty extends Property {
        @Override
        public final Object get(Object o) {
            return ((View) o).getHeight();
        }

        @Override
        public final void set(Object o, Object o2) {
            final View view = (View) o;
            final Integer height = (Integer) o2;
            view.getLayoutParams().height = height;
            // Reassigning the params makes the view request a new layout, which changing the field
            // alone does not do.
            view.setLayoutParams(view.getLayoutParams());
        }

        public SizeProperty(final Class objectType, final String property) {
            super(objectType, property);
        }
    }
}
