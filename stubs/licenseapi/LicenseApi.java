// Stand-in for the licence server's client: the server can't be had here, so it refuses every request.
package licenseapi;

import billing.SkuJsonInfo;
import billing.VerifyPurchaseParam;
import errors.LicenseApiException;

public final class LicenseApi {
    private static final LicenseApi instance = new LicenseApi();

    public final Client client = new Client();
    public QueryListener queryListener;

    public interface QueryListener {
        void onQueryFailed(LicenseApiException exception);

        void onQuerySucceeded(SkuJsonInfo skuJsonInfo);
    }

    public static LicenseApi getInstance() {
        return instance;
    }

    public void setQueryListener(QueryListener listener) {
        this.queryListener = listener;
    }

    public static final class Client {
        /** The server refuses: no purchase is ever verified. */
        public SkuJsonInfo verifyPurchase(VerifyPurchaseParam param) throws LicenseApiException {
            throw new LicenseApiException(403, "License server refused the request");
        }
    }
}
