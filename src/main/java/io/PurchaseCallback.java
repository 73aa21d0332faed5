package io;

/**
 * Outcome of one purchase, delivered on the main thread. errorCode 7 means the product is not
 * sold (no details from the store).
 */
public interface PurchaseCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
