/*
 * Reacts to broadcasts in one of two ways, chosen by the kind given at construction. Kind 0 checks
 * the system's default input method against the activity's service name and refreshes the
 * activity. Any other kind forwards to an AutoNightModeManager.
 */
package app.ime.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import base.AutoNightModeManager;

import io.gitee.lhcyh.mpim.MpimActivity;

public final class InputMethodReceiver extends BroadcastReceiver {
  public final int kind;
  public final Object target;

  public InputMethodReceiver(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    // Kind 0 needs target to be an MpimActivity. Every other kind casts target to AutoNightModeManager, so a
    // mismatched pair throws ClassCastException.
    switch (kind) {
      case 0:
        // This secure setting holds the id of the currently selected input method.
        String imeId = Settings.Secure.getString(ctx.getContentResolver(), "default_input_method");
        MpimActivity acti = (MpimActivity) target;
        if (!imeId.equals(acti.imeServiceName)) {
          Toast.makeText(ctx, "请选择摩斯输入法", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the toast was shown.
        acti.refreshContent();
        break;
      default:
        ((AutoNightModeManager) target).onChange();
        break;
    }
  }
}
