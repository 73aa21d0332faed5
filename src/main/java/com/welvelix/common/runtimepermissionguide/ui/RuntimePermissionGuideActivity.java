package com.welvelix.common.runtimepermissionguide.ui;

/** Runtime permission guide activity. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class RuntimePermissionGuideActivity {
}
