/*
 * Mutable set of options for a licence refresh. The flags choose forced refresh, upgrade checks
 * and lookup by advertising and Firebase ids, and the string fields identify the user, group and
 * packages. Callers fill the fields directly.
 */
package billing;

import java.util.Arrays;

public final class RefreshLicenseParam {

    /**
     * When true the caller asks for a refresh even if a licence is already known.
     */
    public boolean forceRefresh;
    public boolean checkUpgrade;

    public boolean shouldCheckLicenseByAdidAndFirebaseId;

    public String skuGroup, userToken, packageName;
    public UserType userType;

    /**
     * May stay null; Arrays.toString prints "null" in that case.
     */
    public String[] otherPackageNames;

    // The signed-in user and the app, as the licence server knows them.
    public String userId, appId;

    @Override
    public String toString() {
        // Leaves out userId and appId.
        return "RefreshLicenseParam{" +
                "forceRefresh=" + forceRefresh +
                ", checkUpgrade=" + checkUpgrade +
                ", shouldCheckLicenseByAdidAndFirebaseId=" + shouldCheckLicenseByAdidAndFirebaseId +
                ", skuGroup='" + skuGroup + '\'' +
                ", userType=" + userType +
                ", userToken='" + userToken + '\'' +
                ", packageName='" + packageName + '\'' +
                ", otherPackageNames=" + Arrays.toString(otherPackageNames) +
                '}';
    }

}
