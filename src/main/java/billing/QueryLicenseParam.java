/*
 * Mutable set of inputs for a licence query: user and purchase tokens, SKU group, this app's
 * package and other packages to check. Callers fill the public fields directly.
 */
package billing;

import java.util.Arrays;

public final class QueryLicenseParam {

    public String mUserToken;
    public boolean mUseAdidAndFirebaseId;

    public String mPurchaseToken;
    public String mSkuGroup, mPackageName;

    /**
     * May stay null; toString prints "null" then.
     */
    public String[] mOtherPackageNames;

    @Override
    public String toString() {
        // Prints both tokens in full.
        return "QueryLicenseParam{" +
                "mUserToken='" + mUserToken + '\'' +
                ", mUseAdidAndFirebaseId=" + mUseAdidAndFirebaseId +
                ", mPurchaseToken='" + mPurchaseToken + '\'' +
                ", mSkuGroup='" + mSkuGroup + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mOtherPackageNames=" + Arrays.toString(mOtherPackageNames) +
                '}';
    }

}
