// Stand-in for Google Play services App Set: Play services are not present, so no id is ever had.
package com.google.android.gms.appset;

public class AppSetIdInfo {
    public static final int SCOPE_DEVELOPER = 2;

    private final String id;
    private final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
