/*
 * Callback that receives the view of a clicked item.
 */
package app.cleaner.result;

import android.view.View;

public interface ClickListener {
    void onClick(View itemView);
}
