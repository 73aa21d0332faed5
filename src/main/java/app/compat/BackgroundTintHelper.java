/*
 * Tracks up to three tint records for a view's background and, after each change, reapplies the
 * one that wins to the current background drawable. backgroundTint comes from the tint list the
 * shared AppConfig resource manager links to the background resource, supportTint comes from the
 * public tint setters, and tmpInfo is scratch space for the view's own tint read through
 * ViewCompat. loadFromAttributes reads the starting values from XML, while setBackgroundResource
 * and clearBackground keep the internal tint in step with the resource id.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import compat.ViewCompat;
import compat.ViewTag;

import java.util.WeakHashMap;

import app.resources.StyleableIds;

/**
 * Helper class for applying and managing background tints for a {@link View}.
 */
public final class BackgroundTintHelper {

  /**
   * Scratch TintInfo reused by applySupportBackgroundTint and cleared at each use, so it is
   * allocated at most once.
   */
  public TintInfo tmpInfo;

  /**
   * Default tint taken from the background resource; null when that resource has no tint list or
   * the background was cleared.
   */
  public TintInfo backgroundTint;

  /**
   * Tint set through the support setters; once created, nothing in this class sets it back to
   * null.
   */
  public TintInfo supportTint;

  public final View view;

  /**
   * Resource id of the current background, with -1 meaning none.
   */
  public int backgroundResId = -1;

  public final AppConfig drawableManager;

  public BackgroundTintHelper(View view) {
    this.view = view;
    drawableManager = AppConfig.getInstance();
  }

  public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    Context context = view.getContext();
    int[] attributeIds = StyleableIds.searchIds;
    // Indices 0, 1 and 2 below are read as the background resource, tint list and tint mode
    // entries of the searchIds styleable.
    TypedArrayWrapper a = TypedArrayWrapper.obtain(context, attrs, attributeIds, defStyleAttr);
    TypedArray ta = a.typedArray;
    View view = this.view;
    ViewCompat.saveAttributeDataForStyleable(
        view,
        view.getContext(),
        attributeIds,
        attrs,
        a.typedArray,
        defStyleAttr);

    try {
      if (ta.hasValue(0)) {
        backgroundResId = ta.getResourceId(0, -1);
        // Find and apply the background tint list
        AppConfig manager = drawableManager;
        Context tintContext = view.getContext();
        int resId = backgroundResId;
        ColorStateList tintList;
        // The shared resource manager is queried under the AppConfig lock, the same lock
        // setBackgroundResource takes.
        synchronized (manager) {
          tintList = manager.resourceManager.getTintList(resId, tintContext);
        }
        if (tintList != null) {
          setInternalBackgroundTint(tintList);
        }
      }
      if (ta.hasValue(1)) {
        ViewCompat.BackgroundTintImpl.setBackgroundTintList(view, ta.getColorStateList(1));
      }
      if (ta.hasValue(2)) {
        // A mode attribute without an int value yields -1, which is passed to PlayMode.fromId
        // along with a null default.
        ViewCompat.BackgroundTintImpl.setBackgroundTintMode(view,
            PlayMode.fromId(ta.getInt(2, -1), null));
      }
    } finally {
      // Recycling in finally releases the TypedArray even when a lookup throws.
      a.recycle();
    }
  }

  public final void setBackgroundResource(int resId) {
    backgroundResId = resId;
    // Update the default background tint list
    ColorStateList tintList;
    if (drawableManager != null) {
      Context context = view.getContext();
      synchronized (drawableManager) {
        tintList = drawableManager.resourceManager.getTintList(resId, context);
      }
    } else {
      tintList = null;
    }
    // A null manager, or a resource without a tint list, clears the internal tint.
    setInternalBackgroundTint(tintList);
    applySupportBackgroundTint();
  }

  public final void clearBackground() {
    backgroundResId = -1;
    setInternalBackgroundTint(null);
    applySupportBackgroundTint();
  }

  /**
   * Sets the default/internal background tint list, or clears it when {@code tintList} is null.
   */
  public final void setInternalBackgroundTint(ColorStateList tintList) {
    if (tintList != null) {
      if (backgroundTint == null) {
        backgroundTint = new TintInfo();
      }
      backgroundTint.tintList = tintList;
      backgroundTint.hasTintList = true;
    } else {
      backgroundTint = null;
    }
    applySupportBackgroundTint();
  }

  public final void setSupportBackgroundTintList(ColorStateList tint) {
    if (supportTint == null) {
      supportTint = new TintInfo();
    }
    supportTint.tintList = tint;
    supportTint.hasTintList = true;

    applySupportBackgroundTint();
  }

  public final ColorStateList getSupportBackgroundTintList() {
    // Returns only the tint set through the support setters, never the internal tint from the
    // resource.
    return (supportTint != null) ? supportTint.tintList : null;
  }

  public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
    if (supportTint == null) {
      supportTint = new TintInfo();
    }
    supportTint.tintMode = tintMode;
    supportTint.hasTintMode = true;

    applySupportBackgroundTint();
  }

  public final PorterDuff.Mode getSupportBackgroundTintMode() {
    return (supportTint != null) ? supportTint.tintMode : null;
  }

  public final void applySupportBackgroundTint() {
    final Drawable background = view.getBackground();
    if (background != null) {
      // The view's own tint list or mode, read through ViewCompat, takes priority only when an
      // internal tint exists.
      if (backgroundTint != null) {
        // The view has a programmatically set background tint, so let's use that.
        if (tmpInfo == null) {
          tmpInfo = new TintInfo();
        }
        // All four fields are reset so that a value from an earlier call cannot leak into this
        // one.
        final TintInfo info = tmpInfo;
        info.tintList = null;
        info.hasTintList = false;
        info.tintMode = null;
        info.hasTintMode = false;

        WeakHashMap<View, ViewTag> viewTags = ViewCompat.viewTags;
        final ColorStateList tintList = ViewCompat.BackgroundTintImpl.getBackgroundTintList(view);
        if (tintList != null) {
          info.hasTintList = true;
          info.tintList = tintList;
        }

        final PorterDuff.Mode mode = ViewCompat.BackgroundTintImpl.getBackgroundTintMode(view);
        if (mode != null) {
          info.hasTintMode = true;
          info.tintMode = mode;
        }

        if (info.hasTintList || info.hasTintMode) {
          // If we have a Tint, apply it and return
          AppConfig.applyTint(background, info, view.getDrawableState());
          return;
        }
      }

      // Precedence is the view's own tint, then the support tint, then the internal tint; without
      // a background drawable nothing is applied.
      if (supportTint != null) {
        // There is a support tint set, let's use it.
        AppConfig.applyTint(background, supportTint, view.getDrawableState());
      } else if (backgroundTint != null) {
        // No support tint is set. Let's use the internal tint.
        AppConfig.applyTint(background, backgroundTint, view.getDrawableState());
      }
    }
  }
}
