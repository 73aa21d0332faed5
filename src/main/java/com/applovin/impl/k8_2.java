package com.applovin.impl;

import android.content.Context;

import app.billing.PurchaseFlowTask;
import helper.IabHelper;

/**
 * Billing is set up: the purchase flow for the task is opened (posted from the background
 * executor; IabHelper moves the flow to the main thread).
 */
public final class k8_2 implements Runnable {
    public final IabHelper helper;
    public final Context context;
    public final PurchaseFlowTask task;

    public k8_2(IabHelper helper, Context context, PurchaseFlowTask task) {
        this.helper = helper;
        this.context = context;
        this.task = task;
    }

    @Override
    public final void run() {
        helper.launchPurchase(context, task);
    }
}
