/*
 * Receives the Mobile Ads initialization result. It stops the Firebase Performance trace that was
 * started before initialization, logs each mediation adapter's description and latency, and then
 * marks the provider as initialized.
 */
package ads.admob;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;

public final class AdmobInitListener implements OnInitializationCompleteListener
{
	public final AdmobAdsProvider presenter;
	public final Trace trace;
	public AdmobInitListener(AdmobAdsProvider presenter, Trace trace)
	{
		this.presenter = presenter;
		this.trace = trace;
	}
	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus)
	{
		// Calling getClass on presenter throws a NullPointerException when no provider was given,
		// before the trace is stopped.
		presenter.getClass();
		trace.stop();

		Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
		for (String adapterClass : statusMap.keySet())
		{
			AdapterStatus status = statusMap.get(adapterClass);
			AdmobAdsProvider.LOG.d("Admob initialize complete, adapterClass: " + adapterClass);
			if (status != null)
			{
				AdmobAdsProvider.LOG.d("Status: " + status.getDescription() + ", latency: " + status.getLatency());
			}
		}

		// This flag is set last, so initialized becomes true only after the trace has stopped and
		// every adapter has been logged.
		presenter.initialized = true;
	}
}
