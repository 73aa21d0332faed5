/*
 * Shows the bookmarks from its presenter in a RecyclerView and can place the list behind
 * fingerprint authentication that starts on each onStart. While authentication runs, the
 * fingerprint area is shown and the list is hidden, and the auth callbacks decide when the list
 * comes back. showPhotos updates the adapter through a DiffUtil result, and clicks report a
 * removed item through a message bar with an undo action.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.suggest.BookmarkAdapter;
import app.ads5.AnalyticsScreen;
import app.oblebex.listeners.BaseSecureActivity;
import callbacks.MessageBarAction;
import app.browser.core.ServiceHolder;
import app.mvp.PhotoListView;
import app.mvp.SelectionView;
import fingerprint.FingerprintCallback;
import app.ui.listener.FragmentClickListener;
import lock.FingerprintAuthHelper;
import app.core3.Logger2;
import app.browser.model.Photo;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.media3.ui.g_2;

import java.util.ArrayList;
import java.util.List;

import ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;
import ora.lib.oblebex.ui.view.BrowserMessageBar;

@mvp.PresenterBinding(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends BaseSecureActivity<SelectionView> implements PhotoListView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("WebBrowserBookmarkActivity");
    /**
     * Set to true when authentication starts; onStop reads it to decide whether to stop
     * authentication.
     */
    public boolean isAuthenticating = false;
    public View emptyView;
    public ViewGroup fingerprintArea;
    public BookmarkAdapter bookmarkAdapter;
    public BrowserMessageBar messageBar;
    public RecyclerView bookmarksList;
    public TitleBar titleBar;
    /**
     * Created with this activity and assigned to the adapter in onCreate.
     */
    public final BookmarkCallback adapterListener = new BookmarkCallback(this);

    /** The bookmark list's clicks come back to this screen (its presenter and strings). */
    public static final class BookmarkCallback implements BookmarkAdapter.BookmarkListener {
        public final WebBrowserBookmarkActivity activity;

        public BookmarkCallback(WebBrowserBookmarkActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Does nothing when fingerprint auth is disabled, and the list stays visible in that case.
     * Otherwise it shows the fingerprint area, refreshes the title bar and hides the list before
     * starting authentication.
     */
    public final void startFingerprintAuth() {
        if (!FingerprintAuthHelper.getInstance(this).isEnabled()) {
            return;
        }
        this.isAuthenticating = true;
        this.fingerprintArea.setVisibility(View.VISIBLE);
        this.titleBar.refresh();
        this.bookmarksList.setVisibility(View.GONE);
        FingerprintAuthHelper.getInstance(this).startAuth(new FingerprintCallback() {
            @Override
            public final void onSuccess() {
                LOG.debug("==> onAuthFailed");
                Animation loadAnimation = AnimationUtils.loadAnimation(WebBrowserBookmarkActivity.this, R.anim.shake);
                WebBrowserBookmarkActivity.this.fingerprintArea.startAnimation(loadAnimation);
            }

            @Override
            public final void onError(int errorId) {
                WebBrowserBookmarkActivity.LOG.debug("==> onError, errorId: " + errorId);
                // Only error id 1 shows the too-many-attempts toast; any other id is only logged.
                if (errorId == 1) {
                    Toast.makeText(WebBrowserBookmarkActivity.this, WebBrowserBookmarkActivity.this.getString(R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public final void onCancel() {
                LOG.debug("==> onAuthSuccess");
                WebBrowserBookmarkActivity.this.fingerprintArea.setVisibility(View.GONE);
                WebBrowserBookmarkActivity.this.bookmarksList.setVisibility(View.VISIBLE);
                WebBrowserBookmarkActivity.this.titleBar.refresh();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showEmpty() {
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPhotoClicked(Photo photo) {
        // Shows the removed item's title in the message bar together with an undo action.
        this.messageBar.show(getString(R.string.msg_removed_something, photo.title), getString(R.string.undo), new MessageBarAction(this, 6));
    }

    @Override
    public final void showPhotos(List<Photo> list) {
        BookmarkAdapter adapter = this.bookmarkAdapter;
        ArrayList bookmarks = adapter.items;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BookmarkAdapter.BookmarkDiffCallback(bookmarks, list));
        bookmarks.clear();
        bookmarks.addAll(list);
        diffResult.dispatchUpdatesTo(adapter);
        if (list == null || list.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_browser_bookmark);
        this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        // The title depends on whether ServiceHolder reports that it is connected.
        configure.setTitle(ServiceHolder.getInstance().isConnected() ? R.string.bookmarks : R.string.title_secure_bookmark);
        int color = ContextCompat.getColor(this, R.color.browser_title);
        TitleBar bar = this.titleBar;
        bar.titleColor = color;
        configure.setTitleCentered();
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        bar.iconColor = ContextCompat.getColor(this, R.color.browser_title);
        bar.backgroundColor = ContextCompat.getColor(this, R.color.bg_browser);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new g_2(this, 8));
        configure.apply();
        this.fingerprintArea = findViewById(R.id.v_fingerprint_area);
        this.fingerprintArea.findViewById(R.id.v_fingerprint).setOnClickListener(new FragmentClickListener(this, 2));
        this.bookmarkAdapter = new BookmarkAdapter();
        this.bookmarkAdapter.listener = this.adapterListener;
        this.bookmarksList = findViewById(R.id.rv_bookmarks);
        this.bookmarksList.setHasFixedSize(true);
        this.bookmarksList.setLayoutManager(new LinearLayoutManager(this));
        this.bookmarksList.setAdapter(this.bookmarkAdapter);
        this.emptyView = findViewById(R.id.empty_view);
        this.messageBar = findViewById(R.id.message_bar);
    }

    @Override
    public final void onStart() {
        super.onStart();
        startFingerprintAuth();
    }

    @Override
    public final void onStop() {
        // Any running authentication is stopped before super.onStop.
        if (this.isAuthenticating) {
            FingerprintAuthHelper.getInstance(this).stopAuth();
        }
        super.onStop();
    }
}
