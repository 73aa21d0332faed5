// Stand-in for the Play services annotation that marks members the SDK keeps.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
