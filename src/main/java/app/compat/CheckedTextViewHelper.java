/*
 * Applies a stored check mark tint list and tint mode to a CheckedTextView's check mark drawable,
 * each one only when its flag is set.
 */
package app.compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Helper for applying the check mark tint of a {@link android.widget.CheckedTextView}.
 */
public final class CheckedTextViewHelper {

  public final CheckedTextView view;
  public ColorStateList checkMarkTintList = null;
  public PorterDuff.Mode checkMarkTintMode = null;
  public boolean hasCheckMarkTint = false;
  public boolean hasCheckMarkTintMode = false;

  public boolean skipNextApply;

  public CheckedTextViewHelper(CheckedTextView view) {
    this.view = view;
  }

  public final void applyCheckMarkTint() {
    final Drawable checkMarkDrawable = view.getCheckMarkDrawable();
    if (checkMarkDrawable != null && (hasCheckMarkTint || hasCheckMarkTintMode)) {
      // mutate gives this view its own drawable state, so the tint does not spread to other
      // drawables that share the same constant state.
      final Drawable drawable = checkMarkDrawable.mutate();

      if (hasCheckMarkTint) {
        DrawableCompat.setTintList(drawable, checkMarkTintList);
      }
      if (hasCheckMarkTintMode) {
        DrawableCompat.setTintMode(drawable, checkMarkTintMode);
      }

      // Setting the state lets a stateful tint list pick the color for the view's current state.
      if (drawable.isStateful()) {
        drawable.setState(view.getDrawableState());
      }
      // The tinted drawable is set back on the view so the view uses the mutated copy.
      view.setCheckMarkDrawable(drawable);
    }
  }
}
