/*
 * Plain RecyclerView view holder base that adds nothing beyond holding the item view.
 */
package selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
