// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl;

import androidx.recyclerview.widget.RecyclerView;

// The SDK's debugger list adapter: no debugger screen is ever shown here.
public abstract class y0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
