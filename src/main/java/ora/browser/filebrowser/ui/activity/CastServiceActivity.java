/*
 * Runs the web-cast hub screen. It requests storage permission, lists four media categories in a
 * horizontal grid, and shows a bottom casting bar driven by PlayManager. onCreate checks the HTTP
 * service: if a service object exists but is not running the screen closes, and if none exists the
 * presenter starts Wi-Fi monitoring. onResume installs a PlayManager listener only while the
 * service runs and playback is not stopped, and onPause clears it again. showInitialState,
 * refreshState and resetState all run the same teardown and close the screen.
 */
package ora.browser.filebrowser.ui.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.ads5.AnalyticsScreen;
import app.ui.listener.StoragePermissionClickListener;
import app.ui.ViewActionClickListener;
import app.web.HttpServiceManager;
import app.web.LinkTextUtils;
import playback.PlayManager;
import app.cast.ThinkCastController;
import app.core3.Logger2;
import file.browser.FileIconUtils;
import permission.PermissionRequester;

import model.FileItem;

import contract.CastServicePresenterApi;
import contract.CastServiceView;

import java.util.ArrayList;

import mvp.PresenterBinding;

import ora.browser.filebrowser.ui.presenter.CastServicePresenter;
import android.view.LayoutInflater;

@PresenterBinding(CastServicePresenter.class)
public class CastServiceActivity extends BaseActivity<CastServicePresenterApi> implements CastServiceView, AnalyticsScreen
{
    public static final Logger2 LOG = new Logger2("CastServiceActivity");
    public static final String[] STORAGE_PERMISSIONS =
    {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public RecyclerView iconList;
    public PermissionRequester permissionRequester;
    public View castingLayout;
    public View playButtonContainer;
    public ImageView thumbnail;
    public ImageView playButton;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Last playing state reported through onPlayingChanged.
     */
    public boolean playing = false;

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created and requested before the layout is set. onDestroy releases it and expects it to
        // be non-null.
        permissionRequester = new PermissionRequester(this, R.string.title_web_browser_cast);
        permissionRequester.request();
        setContentView(R.layout.activity_cast_service);
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.i(Typeface.DEFAULT_BOLD);
        configure.g(R.string.title_web_browser_cast);
        configure.k(R.drawable.th_ic_vector_arrow_back, new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 4));
        configure.b();
        castingLayout = findViewById(R.id.cl_casting);
        thumbnail = findViewById(R.id.iv_bottom);
        playButton = findViewById(R.id.iv_bottom_play);
        titleView = findViewById(R.id.tv_bottom_title);
        subtitleView = findViewById(R.id.tv_bottom_sub);
        playButtonContainer = findViewById(R.id.rl_play_button_container);
        playButtonContainer.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 2));
        iconList = findViewById(R.id.rv_icons);
        // Span count comes from an integer resource, and because the grid scrolls horizontally the
        // spans are rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.icon_span_count_items),
                                                                             RecyclerView.HORIZONTAL, false);
        IconAdapter adapter = new IconAdapter(new androidx.core.app.c_2(this, 5));
        iconList.setLayoutManager(gridLayoutManager);
        iconList.setAdapter(adapter);
        iconList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        castingLayout.setOnClickListener(new ViewActionClickListener(this, 2));
        // Three outcomes. A service object that is not running closes the screen. A running
        // service leaves the screen open. No service object starts Wi-Fi monitoring through the
        // presenter.
        if (HttpServiceManager.getInstance().service != null)
        {
            if (!HttpServiceManager.getInstance().isRunning())
            {
                finish();
            }
        }
        else
        {
            presenterHolder.getPresenter().startWifiMonitoring();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Nulled after release so this instance no longer holds the requester.
        permissionRequester.release();
        permissionRequester = null;
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // onResume installs the listener again when the casting bar applies.
        PlayManager.getInstance().playListener = null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The casting bar is wired up only when all three hold: the service is running, the
        // service object exists, and PlayManager is not in STOP. Otherwise the bar is hidden. For
        // example, a running service with playback stopped shows no bar.
        if (HttpServiceManager.getInstance().isRunning() && HttpServiceManager.getInstance().service != null
                && PlayManager.getInstance().state != PlayManager.PlayState.STOP)
        {
            // A fresh listener replaces any previous one on each resume. Its callbacks toggle the
            // play icon, show or hide the bar, and fill in the current item.
            PlayManager.getInstance().playListener = new PlayManager.PlayListener()
                {
                    @Override
                    public final void onPlayingChanged(boolean playing)
                    {
                        CastServiceActivity.this.playing = playing;
                        if (playButton != null)
                        {
                            playButton.setImageResource(playing? R.drawable.ic_vector_bottom_pause : R.drawable.ic_vector_bottom_play);
                        }
                    }

                    @Override
                    public final void show()
                    {
                        if (castingLayout != null)
                        {
                            castingLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public final void hide()
                    {
                        if (castingLayout != null)
                        {
                            castingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public final void onItemChanged(FileItem item)
                    {
                        if (thumbnail != null)
                        {
                            // The title is the file's name, the subtitle reuses the screen-title
                            // string, and the thumbnail comes from FileIconUtils for that item.
                            titleView.setText(item.file.getName());
                            subtitleView.setText(getString(R.string.title_web_browser_cast));
                            FileIconUtils.loadFileIcon(item, thumbnail);
                        }
                    }
                };
            PlayManager.getInstance().play();
        }
        else
        {
            if (castingLayout != null)
            {
                castingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showInitialState()
    {
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
        PlayManager.getInstance().stop();
        finish();
    }

    @Override
    public final void refreshState()
    {
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
        PlayManager.getInstance().stop();
        finish();
    }

    @Override
    public final void resetState()
    {
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
        PlayManager.getInstance().stop();
        finish();
    }

    /**
     * Serves a fixed list of four category tiles built in the constructor. A tile's click handler
     * is built from its adapter position, not from the item's type.
     */
    public static final class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder>
    {
        public interface ClickListener
        {}

        public static final class IconViewHolder extends RecyclerView.ViewHolder
        {
            public final ImageView icon;
            public final TextView title;

            public IconViewHolder(View view)
            {
                super(view);
                icon = view.findViewById(R.id.iv_icon);
                title = view.findViewById(R.id.tv_title);
            }
        }

        public final ClickListener clickListener;
        public final ArrayList<IconItem> items = new ArrayList<>();

        public static final class IconItem
        {
            public final int iconRes; // 图标资源ID
            public final int titleRes; // 标题资源ID
            public final int type; // 类型标识

            public IconItem(int iconRes, int titleRes, int type)
            {
                this.iconRes = iconRes;
                this.titleRes = titleRes;
                this.type = type;
            }
        }

        public IconAdapter(androidx.core.app.c_2 clickListener)
        {
            // Insertion order sets the positions: image 0, video 1, audio 2, download 3. The type
            // values are 0, 1, 2 and 10, so position and type differ for download.
            items.add(new IconItem(R.drawable.ic_vector_root_image, R.string.image, 0));
            items.add(new IconItem(R.drawable.ic_vector_root_video, R.string.video, 1));
            items.add(new IconItem(R.drawable.ic_vector_root_audio, R.string.audio, 2));
            items.add(new IconItem(R.drawable.ic_vector_root_download, R.string.download, 10));
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return items.size();
        }

        @Override
        public final IconAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without attaching to the parent, as RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_file_icon, parent, false);
            return new IconAdapter.IconViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(IconAdapter.IconViewHolder holder, final int position)
        {
            IconItem item = items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.titleRes);
            // A new click listener is set on every bind, carrying this adapter and the bound
            // position.
            holder.itemView.setOnClickListener(new StoragePermissionClickListener(this, position, 0));
        }
    }
}
