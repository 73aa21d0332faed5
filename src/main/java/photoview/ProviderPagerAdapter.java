package photoview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Pages of a ViewPager2 straight from a PhotoProvider, for screens that page photos without a
 * PhotoViewFragment (the cast image screen): one zoomable PhotoView per provider item.
 */
public final class ProviderPagerAdapter extends RecyclerView.Adapter<ProviderPagerAdapter.PageHolder> {
    public final PhotoProvider provider;

    public ProviderPagerAdapter(PhotoProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        return provider.getCount();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoView photoView = new PhotoView(parent.getContext());
        // ViewPager2 needs pages that fill it.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(photoView);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        provider.bindPhoto(holder.photoView, position);
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public PageHolder(PhotoView photoView) {
            super(photoView);
            this.photoView = photoView;
        }
    }
}
