package permission;

import app.core3.Logger2;

/**
 * The iQOO permission helper. Only its logger is used (DelayedActionRunnable logs a failed launch
 * of the iQOO security app under it); MainApplication registers its log tag.
 */
public final class PermissionUtilVariantG {
    public static final Logger2 logger = Logger2.create(PermissionUtilVariantG.class);

    private PermissionUtilVariantG() {
    }
}
