/*
 * Handles taps and async results for one MpimActivity, and the action code fixed at construction
 * decides what a tap does. Code 0 asks the activity for its privacy prompt. Code 1 opens the
 * system input method settings, with a fallback screen. Any other code shows a toast and the
 * system input method picker. onResult ignores the action: it compares a JSON "notes" value with
 * the installed versionName and posts a DialogTask when they differ.
 */
package app.ime.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import io.gitee.lhcyh.mpim.MpimActivity;

import ui.listener.TapListener;
import callback.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImeCallback implements TapListener, ResultListener {
    public final MpimActivity activity;
    public final int action;

    public ImeCallback(MpimActivity activity, int arg2) {
        this.action = arg2;
        this.activity = activity;
    }

    @Override
    public void onTap() {
        MpimActivity current = this.activity;
        switch(this.action) {
            case 0: 
                current.showPrivacyIfNeeded(false);
                return;
            case 1: 
                try {
                    Intent settingsIntent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    // Both launch paths use request code 1000, so the activity gets the same code
                    // whichever settings screen opened.
                    current.startActivityForResult(settingsIntent, 1000);
                }
                catch(Exception e) {
                    // If the generic settings action cannot start, the explicit settings component
                    // is tried next. The toast appears only when both fail.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.LanguageSettings"));
                        current.startActivityForResult(intent, 1000);
                    }
                    catch(Exception e1) {
                        Toast.makeText(current, "无法打开输入法设置", Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            default: 
                Toast.makeText(current.getApplicationContext(), "请选择摩斯输入法", Toast.LENGTH_SHORT).show();
                ((InputMethodManager)current.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        MpimActivity current = this.activity;
        try {
            JSONObject jobj=(JSONObject)obj;
            // A missing "notes" or "url" key throws JSONException, which ends in the catch below
            // with no dialog.
            String s=jobj.getString("notes");
            String url=jobj.getString("url");
            String v=null;
            System.out.println("version:"+s);
            Context ctx=current.layout.view.getContext();
            try {
                // A lookup failure substitutes "Unknown", so the comparison still runs and differs
                // unless notes is that exact string.
                v=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),0).versionName;
            } catch(PackageManager.NameNotFoundException ex1) {
                ex1.printStackTrace();
                v="Unknown";
            }

            if(!v.equals(s)) {
                // The dialog is handed to the view's message queue instead of being built inside
                // this callback.
                current.layout.view.post(new DialogTask(this, s, url,0));
                return;
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
