/*
 * Runs one of several unrelated jobs chosen by taskId, casting payload to the type that job
 * expects, so a payload of the wrong type throws ClassCastException. Id 0 starts Mobile Ads
 * initialization under a performance trace, 1 refreshes an adapter and 2 waits on a latch with a
 * timeout. Id 3 loads media, 4 pushes scan results to the antivirus screen, 5 posts work to an
 * activity's UI thread, and any other id re-enables a preview fragment.
 */
package ads.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.applovin.impl.sd_2;
import com.applovin.impl.y0_2;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import antiviruscontract.ScanView;
import app.cast.control.WebMediaController;
import app.core3.AppContext;
import app.core3.Logger2;
import app.perf.PerfTracer;
import app.remoteconfig.ReadyRunnable;
import app.remoteconfig.RemoteConfigHelper2;
import antivirus.VirusScanner;
import ui.compress.JalriViaPreviewFragment;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

public final class BackgroundTask implements Runnable
{
	public final int taskId;
	public final Object payload;

	public BackgroundTask(Object payload, int taskId)
	{
		this.taskId = taskId;
		this.payload = payload;
	}

	@Override
	public void run()
	{
		// Dispatch on the task id
		switch (taskId)
		{
			case 0:
			{
				AdmobAdsProvider admobAdsProvider = (AdmobAdsProvider) payload;
				admobAdsProvider.getClass();
				PerfTracer.getInstance().getClass();
				// The trace starts before initialize and is handed to the listener, which stops it
				// when initialization completes.
				Trace mAdInitTrace = Trace.create("AdmobMediationInit");
				mAdInitTrace.start();
				AdmobInitListener admobInitListener = new AdmobInitListener(admobAdsProvider, mAdInitTrace);
				MobileAds.initialize(admobAdsProvider.context, admobInitListener);
			}
			break;
			case 1:
			{
				y0_2 adapter = (y0_2) payload;
				adapter.notifyDataSetChanged();
			}
			break;
			case 2:
			{
				CountDownLatch countDownLatch = (CountDownLatch) payload;
				Logger2 logger2 = RemoteConfigHelper2.logger;
				try
				{
					// Waits up to 15 seconds. ReadyRunnable(0) is posted only on a timeout; a
					// latch that opens in time posts nothing.
					if(!countDownLatch.await(15, TimeUnit.SECONDS))
					{
						logger2.d("timeout after 15 s");
						AppContext.postTask(new ReadyRunnable(0));
					}
				}
				catch (InterruptedException e)
				{
					logger2.error(null, e);
				}
			}
			break;
			case 3:
			{
				String videoPath = (String) payload;
				WebMediaController.loadMedia(1, videoPath);
			}
			break;
			case 4:
			{
				VirusScanner virusScanner = (VirusScanner) payload;
				VirusScanner.ScanCallback scanCallback = virusScanner.callback;
				if (scanCallback != null)
				{
					ArrayList<?> virusItems = virusScanner.pendingAppList;
					// The size of the pending list is used as the risk count, so an empty list
					// gives a count of 0.
					int riskCount = virusItems.size();
					AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) scanCallback;
					ScanView scanView = realtimeScanCallback.presenter.view;
					if (scanView != null)
					{
						scanView.setAppScanProgressAnimated(riskCount);
						scanView.setScanProgressValue(realtimeScanCallback.scanState.calculateProgress(1, 100));
					}

					riskCount = virusItems.size();
					// The view is read again before each step and null-checked each time, so each
					// step is skipped on its own when the presenter has no view.
					AntivirusMainPresenter antivirusMainPresenter = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter;
					scanView = antivirusMainPresenter.view;
					if (scanView != null)
					{
						antivirusMainPresenter.reportRiskIssueCount(riskCount);
						scanView.updateScanIconsByThreat(riskCount);
					}

					scanView = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter.view;
					if (scanView != null)
					{
						scanView.showVirusScanning();
						final String SP_NAME = "main";
						final String KEY_HAS_ENTERED_AND_FOUND_THREATS = "has_entered_and_found_threats";
						// The flag is written as true whenever a view is present, even when the
						// count is 0; apply stores it asynchronously.
						final SharedPreferences sp = scanView.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
						if (sp != null)
						{
							SharedPreferences.Editor prefEditor = sp.edit();
							if (prefEditor != null)
							{
								prefEditor.putBoolean(KEY_HAS_ENTERED_AND_FOUND_THREATS, true);
								prefEditor.apply();
							}
						}
					}
				}
			}
			break;
			case 5:
			{
				TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) payload;
				telsaRaMainActivity.getClass();
				telsaRaMainActivity.runOnUiThread(new sd_2(telsaRaMainActivity, 4));
			}
			break;
			default:
			{
				// Any id not matched above, including negatives, lands here. The views are
				// re-enabled only while the fragment is not hidden.
				JalriViaPreviewFragment context = (JalriViaPreviewFragment) payload;
				if(!context.isHidden())
				{
					context.loadingView.setVisibility(View.GONE);
					context.qualitySeekBar.setEnabled(true);
					context.recyclerView.setIsInteractive(true);
				}
			}
			break;
		}
	}
}
