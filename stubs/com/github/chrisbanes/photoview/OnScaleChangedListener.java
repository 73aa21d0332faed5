// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
