// Stand-in for Play services' connection result: Play services are absent here.
package com.google.android.gms.common;

public final class ConnectionResult {
}
