/*
 * Resolves a theme attribute to a resource id, returning def when unresolved, and recycles the
 * TypedArray.
 */
package app.uiutil;

import android.content.Context;
import android.content.res.TypedArray;

public final class ResourceUtils {

	public static int getThemeResourceId(int resId, Context context, int def) {
		TypedArray a = context.obtainStyledAttributes(new int[]{resId});
		int rid = a.getResourceId(0, def);
		a.recycle();
		return rid;
	}
}
