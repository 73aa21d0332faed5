package com.welvelix.common.permissionguide.activity;

/**
 * Host screen for the MIUI guide on Android 8 and later. It shows the same MIUI guide dialog as
 * the older host; the two differ only in which Android versions open them.
 */
public class MiuiAntiKilledGuideDialogActivity extends MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity {
}
