package app.compat;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * Helper class for managing tooltips.
 */
public final class TooltipCompat {

  /**
   * Specifies the tooltip text used for the given view. This is equivalent of invoking {@link
   * View#setTooltipText(CharSequence)} on platform API version 26 or later. For older versions, it
   * attaches a {@link TooltipCompatHandler} to the view.
   *
   * @param view The view to set the tooltip text for.
   * @param tooltipText The text to display as tooltip string.
   */
  public static void setTooltip(View view, CharSequence tooltipText) {
    // On API 26 and later the platform tooltip is used. The handler path below runs only on older
    // versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Api26Impl.setTooltipText(view, tooltipText);
    } else {
      // An already visible tooltip for this view is hidden whether the new text is empty or not.
      if (TooltipCompatHandler.activeHandler != null
          && view == TooltipCompatHandler.activeHandler.anchorView) {
        // There is this view which is already showing tooltip.
        // In this case we want to cancel this tooltip.
        TooltipCompatHandler.setActiveHandler(null);
      }

      // Cancel a pending tooltip for this view when the text is cleared.
      if (TextUtils.isEmpty(tooltipText)
          && TooltipCompatHandler.pendingHandler != null
          && view == TooltipCompatHandler.pendingHandler.anchorView) {
        TooltipCompatHandler.pendingHandler.cancelPending();
      }

      // Null or empty text also makes the view not long-clickable, not just listener-free.
      if (TextUtils.isEmpty(tooltipText)) {
        // Clear the listeners that show the tooltip.
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
      } else {
        // The constructor is called only for its effect, and no reference is kept here.
        new TooltipCompatHandler(view, tooltipText);
      }
    }
  }

  /**
   * Calls the platform tooltip API on API 26 and later.
   */
  public static final class Api26Impl {
    public static void setTooltipText(View view, CharSequence tooltipText) {
      view.setTooltipText(tooltipText);
    }
  }
}
