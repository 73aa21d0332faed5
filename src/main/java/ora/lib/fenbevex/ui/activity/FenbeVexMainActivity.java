package ora.lib.fenbevex.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import admodel.AdType;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.completed.model.Album;
import app.completed.model.CleanItem;
import app.fenbevex.adapter.AlbumAdapter;
import app.interstitial.InterstitialAds;
import app.ui.click.ClickDispatcher;
import browser.web.file.ora.R;
import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;
import dranenia.MainActivityCallback;
import dranenia.MainActivityRefreshCallback;
import mvp.PresenterBinding;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;
import swipecontract.MainPresenter;
import swipecontract.MainView;

/**
 * The swipe clean's album list: the photos grouped by month, each with how far the user got.
 * The first visit shows an intro; its start button (ClickDispatcher) switches to the list.
 */
@PresenterBinding(FenbeVexMainPresenter.class)
public class FenbeVexMainActivity extends BaseActivity<MainPresenter> implements MainView, AnalyticsScreen {
    public static final int defaultIndex = 0;

    public enum SortMode {
        DATE, SIZE
    }

    public SortMode sortMode = SortMode.DATE;
    public View introView;
    public View mainView;
    public View loadingView;
    public View emptyView;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_clean_main);
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_FenbeVex");

        TitleBar titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.h(getString(R.string.title_swipe_clean));
        configure.k(R.drawable.th_ic_vector_arrow_back, v -> handleBack());
        configure.b();

        introView = findViewById(R.id.v_intro);
        mainView = findViewById(R.id.v_main);
        loadingView = findViewById(R.id.v_loading);
        emptyView = findViewById(R.id.v_empty);
        recyclerView = findViewById(R.id.rv_albums);
        adapter = new AlbumAdapter(new MainActivityCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_start).setOnClickListener(new ClickDispatcher(this, 5));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        MainPresenter presenter = presenterHolder.getPresenter();
        presenter.startScan();
        // The intro shows until the user has started once; ClickDispatcher stores that time.
        SharedPreferences preferences = getSharedPreferences("swipe_clean", MODE_PRIVATE);
        boolean started = preferences.getLong("last_enter_swipe_clean_time", 0L) > 0L;
        introView.setVisibility(started ? View.GONE : View.VISIBLE);
        mainView.setVisibility(started ? View.VISIBLE : View.GONE);
        if (started) {
            presenter.loadAlbums();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The albums are shared with the swipe and recycle bin screens, so their counts may have
        // changed there.
        adapter.notifyDataSetChanged();
    }

    public void handleBack() {
        InterstitialAds.showInterstitial(this, "I_FenbeVex", new MainActivityRefreshCallback(this));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List albums) {
        loadingView.setVisibility(View.GONE);
        updateList(albums);
    }

    @Override
    public void onItemsShown() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlbumRecleaned(long albumId) {
        loadingView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, FenbeVexOperationActivity.class);
        intent.putExtra("album_id", albumId);
        startActivity(intent);
    }

    /** Shows the albums in the current sort order: newest month first, or largest first. */
    public void updateList(List albums) {
        List<Album> sorted = new ArrayList<>();
        if (albums != null) {
            for (Object album : albums) {
                sorted.add((Album) album);
            }
        }
        if (sortMode == SortMode.SIZE) {
            sorted.sort(Comparator.comparingLong(FenbeVexMainActivity::totalSize).reversed());
        } else {
            sorted.sort(Comparator.comparingLong(Album::getDate).reversed());
        }
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new AlbumAdapter.AlbumDiffCallback(adapter.items, sorted));
        adapter.items.clear();
        adapter.items.addAll(sorted);
        diff.dispatchUpdatesTo(adapter);
    }

    private static long totalSize(Album album) {
        long size = 0L;
        for (CleanItem item : album.items) {
            size += item.size;
        }
        return size;
    }
}
