/*
 * A bottom-sheet dialog that lists cast devices while detection runs. onCreateView binds the
 * views, builds the adapter, wires the buttons and starts in the detecting state. After that,
 * callers push the device list through setDevices and the detection progress through
 * setDetectState. The empty view reads the adapter's list when detection is marked done, so the
 * final list should be set first. Attach and detach are reported to the host activity when it
 * implements CastDeviceDialogListener, and onStart sizes the sheet.
 */
package cast.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import cast.ui.CastDeviceAdapter;
import castcore.CastDevice;
import model.DetectState;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.DelegatingDialogFragment;
import app.indicator.ActivityClickListener;
import app.indicator.DialogClickListener;
import app.indicator.NavigationClickListener;

import com.applovin.impl.p9_2;
import com.applovin.impl.sdk.ad.s_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.r_2;

import java.util.ArrayList;

public class CastDeviceDialogFragment extends DelegatingDialogFragment.HostActivityDelegate<FragmentActivity> {

  public static final int defaultCode = 0;
  /**
   * Created in onCreateView, like every view field, so setDevices and setDetectState throw
   * NullPointerException if called before the view exists.
   */
  public CastDeviceAdapter adapter;
  public TextView availableDevicesText;
  public View castView;
  public View connectButton;
  public TextView detectingText;
  public RecyclerView deviceList;
  public View emptyView;
  public View errorView;
  public View helpButton;
  public View helpView;
  public ProgressBar loadingProgress;
  /**
   * Bound to the main looper; onDestroy drops every pending callback and message so nothing posted
   * here runs after the dialog is gone.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public TextView redetectButton;

  /**
   * Host activities implement this to follow the dialog; this class itself calls only the attached
   * and detached methods.
   */
  public interface CastDeviceDialogListener {
    void onCastSettingsRequested();

    void onCastStarted();

    void onCastDialogDetached();

    void onCastDialogAttached();

    void onCastDeviceChosen(CastDevice castDevice);

    void onDeviceListClosed();
  }

  @SuppressLint("NotifyDataSetChanged")
  public final void setDevices(ArrayList<CastDevice> devices) {
    // The header count is the new list's size, so five devices fill the placeholder with 5. A null
    // list throws here. The adapter keeps the same list object rather than a copy.
    this.availableDevicesText.setText(getString(R.string.available_devices, new Object[]{Integer.valueOf(devices.size())}));
    CastDeviceAdapter castDeviceAdapter = this.adapter;
    castDeviceAdapter.devices = devices;
    castDeviceAdapter.notifyDataSetChanged();
  }

  public final void setDetectState(DetectState detectState) {
    // Only DetectDone counts as finished; any other state, including null, shows the spinner.
    if (detectState == DetectState.DetectDone) {
      this.detectingText.setVisibility(View.GONE);
      this.loadingProgress.setVisibility(View.GONE);
      this.redetectButton.setVisibility(View.VISIBLE);
      // The empty view appears only if the list is empty when detection ends. With devices
      // present, the empty and error views are left as they were.
      if (this.adapter.devices.size() == 0) {
        this.emptyView.setVisibility(View.VISIBLE);
        return;
      }
      return;
    }
    // Starting detection again hides both the empty and the error view, so results from an earlier
    // run do not stay on screen while the spinner runs.
    this.detectingText.setVisibility(View.VISIBLE);
    this.loadingProgress.setVisibility(View.VISIBLE);
    this.redetectButton.setVisibility(View.GONE);
    this.emptyView.setVisibility(View.GONE);
    this.errorView.setVisibility(View.GONE);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    // The host is told only if it implements CastDeviceDialogListener; other activities get no
    // call.
    if (activity instanceof CastDeviceDialogListener) {
      ((CastDeviceDialogListener) activity).onCastDialogAttached();
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.dialog_cast_device, viewGroup, false);
    this.deviceList = (RecyclerView) view.findViewById(R.id.rv_device_list);
    this.castView = view.findViewById(R.id.rl_cast);
    this.helpView = view.findViewById(R.id.iv_help);
    this.connectButton = view.findViewById(R.id.btn_connect);
    this.helpButton = view.findViewById(R.id.btn_help);
    this.emptyView = view.findViewById(R.id.rl_empty_view);
    this.errorView = view.findViewById(R.id.rl_error_view);
    this.redetectButton = (TextView) view.findViewById(R.id.btn_re_detect);
    this.detectingText = (TextView) view.findViewById(R.id.tv_detecting);
    this.loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading);
    TextView textView = (TextView) view.findViewById(R.id.tv_available_devices);
    this.availableDevicesText = textView;
    // Shows zero devices until setDevices supplies a list.
    textView.setText(getString(R.string.available_devices, new Object[]{0}));
    this.adapter = new CastDeviceAdapter(requireContext());
    this.adapter.listener = new s_2(this, 5);
    requireContext();
    this.deviceList.setLayoutManager(new LinearLayoutManager(requireContext()));
    this.deviceList.setAdapter(this.adapter);
    // The dialog opens detecting: the spinner and detecting text are shown, and the re-detect,
    // empty and error views are hidden.
    setDetectState(DetectState.Detecting);
    this.connectButton.setOnClickListener(new ActivityClickListener(this, 5));
    this.helpButton.setOnClickListener(new r_2(this, 4));
    this.helpView.setOnClickListener(new DialogClickListener(this, 3));
    this.castView.setOnClickListener(new NavigationClickListener(this, 4));
    this.redetectButton.setOnClickListener(new p9_2(this, 5));
    return view;
  }

  @Override
  public final void onDestroy() {
    this.handler.removeCallbacksAndMessages((Object) null);
    super.onDestroy();
  }

  @Override
  public final void onDetach() {
    // The host hears of the detach before the superclass runs its own detach.
    FragmentActivity activity = getActivity();
    if (activity instanceof CastDeviceDialogListener) {
      ((CastDeviceDialogListener) activity).onCastDialogDetached();
    }
    super.onDetach();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // With no dialog, none of the sheet settings are applied.
    BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
    if (dialog != null) {
      BottomSheetBehavior behavior = dialog.getBehavior();
      // The sheet skips the collapsed state, sizes to its content and cannot be swiped away.
      behavior.setSkipCollapsed(true);
      behavior.setFitToContents(true);
      behavior.setHideable(false);
      FragmentActivity activity = getActivity();
      // The peek height needs the activity's screen size, so it is left unchanged without an
      // activity. For example, if 52 dp converts to 156 px, a screen 2000 px tall gives a peek
      // height of 1844 px.
      if (activity != null) {
        // Screen height minus 52dp
        behavior.setPeekHeight(AndroidUtils.getScreenSize(activity).y - DensityUtil.dpToPx(52.0f));
      }
      // While fitToContents is on, the sheet has no half-expanded state, so this 0.8 ratio takes
      // effect only if fitToContents is turned off.
      behavior.setHalfExpandedRatio(0.8f);
    }
  }
}
