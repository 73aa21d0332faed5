/*
 * Shows a full-screen, swipeable viewer for the photos of one FileEntryGroup, which must already
 * be in DataCacheManager when the activity starts; it opens at the position in the "init_position"
 * extra. The title shows the page as "n / total", and the select icon and description show whether
 * the current photo is in the group's selected set and how many photos are. Tapping a photo slides
 * the title bar up and the select bar down, or back again. The pager adapter's tap handler reaches
 * the activity's public fields directly, reading isBarVisible, setting isAnimating and animating
 * the bar views.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import browser.web.file.ora.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import app.base.BaseActivity;

import app.device.DataCacheManager;

import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;

import app.recyclebin.HideImageAnimListener;
import app.recyclebin.SelectClickListener;
import app.recyclebin.ShowDetailInfoListener;
import app.recyclebin.CloseClickListener;
import app.recyclebin.PhotoPageChangeListener;
import app.recyclebin.ShowImageAnimListener;

import compat.ColorResolver;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class WhatsAppCleanerImageViewActivity extends BaseActivity
{
    public static final int DEFAULT_FLAG;
    public FileEntryGroup photoGroup;
    public FileEntry currentItem;
    /**
     * Index into photoGroup.files; it is set together with currentItem in onCreate, and both must
     * name the same entry for updateSelectState to be right.
     */
    public int currentPosition;
    public View selectView;
    /**
     * Set by the tap handler before a bar animation starts; while it is true, further taps are
     * ignored.
     */
    public boolean isAnimating = false;
    /**
     * The tap handler reads this to choose between hiding and showing the bars.
     */
    public boolean isBarVisible = true;
    public TitleBar titleBar;
    public ViewGroup selectContainer;
    public TextView descriptionView;
    public ImageView selectImageView;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Stops a second fade from starting while one is running, for example when back is pressed
     * twice in quick succession.
     */
    public boolean isHidingSelectView = false;

    /**
     * Does nothing when no overlay is shown. Otherwise it fades the overlay and detaches it only
     * when the fade ends, so selectView stays non-null during the fade and onBackPressed keeps
     * routing back presses here instead of closing the activity.
     */
    public final void hideSelectView() {
        if (selectView == null || isHidingSelectView) return;
        isHidingSelectView = true;

        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) selectView.getParent()).removeView(selectView);
                selectView = null;
                isHidingSelectView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectView.startAnimation(fadeOut);
    }

    /**
     * Sets the check icon from whether the photo on screen is in the selected set, and writes the
     * selected count into the description; with 3 selected entries, for example, the string
     * receives 3. It must be called again whenever currentItem or the selected set changes.
     */
    public final void updateSelectState() {
        if (photoGroup.selected.contains(currentItem)) {
            selectImageView.setImageResource(R.drawable.ic_menu_checked);
        }
        else {
            selectImageView.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
        descriptionView.setText(this.getString(R.string.desc_selected_similar_photos_in_group, photoGroup.selected.size()));
    }


    @Override
    public final void onBackPressed() {
        if (selectView != null) {
            hideSelectView();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_similar_photo_image_view);

        // The group must already be cached under this key, because the lines below use it without
        // a null check.
        photoGroup = (FileEntryGroup) DataCacheManager.getInstance().get("whatsapp_image_view://photo_group");

        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("init_position", 0);
        // A missing extra falls back to 0, the first photo; the index must be within
        // photoGroup.files.
        currentItem = photoGroup.files.get(currentPosition);

        // Adds one extra action: an info icon whose clicks go to ShowDetailInfoListener.
        ArrayList<TitleBar.j_2> additionalActions = new ArrayList<>(2);
        additionalActions.add(new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.ic_vector_info),
                new TitleBar.e_2(R.string.detail_info),
                new ShowDetailInfoListener(this)
        ));

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        // The integer addition happens before string concatenation, so position 0 in a group of 5
        // reads "1 / 5".
        configure.h(currentPosition+1 + " / " + photoGroup.files.size());
        titleBar.f = additionalActions;
        configure.k(R.drawable.th_ic_vector_arrow_back, new CloseClickListener(this));
        titleBar.i = ColorResolver.getColor(this, R.color.bg_photo_image_view_bar);
        configure.b();

        selectContainer = (ViewGroup) findViewById(R.id.rl_select_container);

        final ViewPager viewPager = (ViewPagerFixed) findViewById(R.id.vp_image);
        PhotoPagerAdapter viewPagerAdapter = new PhotoPagerAdapter(photoGroup.files);
        // The tap handler casts this listener to WhatsAppCleanerImageViewListener to reach the
        // activity, so the listener must be of that type.
        viewPagerAdapter.listener = new WhatsAppCleanerImageViewListener(this);
        viewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter so the page at currentPosition exists to jump to. The
        // page-change listener is added afterwards, so this first jump is not reported to it.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

        selectImageView = (ImageView) findViewById(R.id.iv_select);
        descriptionView = (TextView) findViewById(R.id.tv_desc);
        selectImageView.setOnClickListener(new SelectClickListener(this));
        updateSelectState();
    }

    public static final class PhotoPagerAdapter extends PagerAdapter {

        public final List<FileEntry> photoItems;
        public OnImageClickListener listener;

        // Tapping a photo slides the title bar and the select bar out of view, or back in.
        public final View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener there is no activity to animate, so the tap is ignored.
                if (listener == null) return;

                PhotoView photoView = (PhotoView) view;
                WhatsAppCleanerImageViewActivity activity = ((WhatsAppCleanerImageViewListener)listener).activity;

                // Ignores taps while an earlier 300 ms bar animation is still flagged as running.
                if (activity.isAnimating) return;
                activity.isAnimating = true;

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300L);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                if (activity.isBarVisible) {
                    // Hiding moves the title bar up by its own height and the select bar down by
                    // its own height, both starting from 0; a 56-pixel title bar, for example,
                    // ends at -56.
                    ObjectAnimator titleBarHide = ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, 0F,
                            -activity.titleBar.getHeight());
                    ObjectAnimator selectContainerAnim = ObjectAnimator.ofFloat(activity.selectContainer,
                            View.TRANSLATION_Y, 0F, activity.selectContainer.getHeight());
                    animatorSet.playTogether(titleBarHide, selectContainerAnim);
                    animatorSet.addListener(new HideImageAnimListener(activity));
                } else {
                    // Showing gives only an end value, so each bar animates from wherever it is
                    // now back to 0.
                    ObjectAnimator titleBarShow = ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, 0F);
                    ObjectAnimator selectContainerAnim = ObjectAnimator.ofFloat(activity.selectContainer, View.TRANSLATION_Y, 0F);
                    animatorSet.playTogether(titleBarShow, selectContainerAnim);
                    animatorSet.addListener(new ShowImageAnimListener(activity));
                }

                animatorSet.start();
            }
        };

        public PhotoPagerAdapter(List<FileEntry> photoItems) {
            this.photoItems = photoItems;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView photoView = (PhotoView) object;
            final Context context = container.getContext();
            RequestManager requestManager = Glide.with(context);
            // Clearing the Glide request for this view cancels any load still pending into it and
            // releases its image before the view leaves the pager.
            requestManager.clear(photoView);
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return photoItems.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();

            // Each page gets a new PhotoView; the -1, -1 below are MATCH_PARENT width and height,
            // so the photo fills the page.
            PhotoView photoView = new PhotoView(container.getContext(), null);
            photoView.setOnClickListener(photoClickListener);
            container.addView(photoView, -1, -1);
            RequestManager requestManager = Glide.with(context);

            requestManager.load(photoItems.get(position).file).into(photoView);

            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return photoView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Declares no methods; the tap handler reaches the activity by casting to the concrete
         * listener class instead.
         */
        public interface OnImageClickListener {

        }
    }

    /**
     * Lists string pairs, with the key in tv_key and the value in tv_value. inflater and
     * layoutResId must be set before the first getView, and a null items list counts as empty.
     */
    public static final class InfoAdapter extends BaseAdapter {

        public List<Pair<String, String>> items;

        public LayoutInflater inflater;

        public int layoutResId;


        @Override
        public final int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public final Object getItem(int position) {
            if (items == null) {
                return null;
            } else {
                return items.get(position);
            }
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so its TextViews are
            // reused without another findViewById.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflated with no parent, so the layout params of the row's root element are not
                // applied.
                convertView = inflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            }

            Pair<String, String> item = items.get(position);
            holder.keyView.setText(item.first);
            holder.valueView.setText(item.second);

            return convertView;
        }

        public static final class ViewHolder {

            public TextView keyView;

            public TextView valueView;

        }

    }

}
