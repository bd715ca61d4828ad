/*
 * Runs one small job, chosen by kind, against target. The job is usually posted onto a view or
 * handler so that it runs there. TimerTick posts kinds 1 to 3 so that timer-thread ticks change
 * text on the UI thread, and LoadingDotsView posts kind 0 when it stops. Kind 4 builds an emoji
 * typeface and its metadata and reports the result to the loader's callback. Kind 5 refreshes an
 * options menu, kind 6 runs a pending runnable once, and kind 7 sends process pause and stop
 * events. Any other kind recreates an activity, using reflection below API 28.
 */
package app.emoji;

import app.ime.input.ChatRequest;

import base.OptionsMenuActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import clipboard.action.ActionClickListener;

import util.DelayedMessage;

import fontloader.FontLoaderState;

import fontrequest.FontRequestResult;

import fonts.TypefaceBuilder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import recreate.ActivityLifecycleHook;
import recreate.ActivityRecreateHelper;

import runnables.PendingRunnable;

import v1.AiApi;

public final class DeferredTask
        implements Runnable {
    /**
     * Selects the branch in run(). The cast applied to target depends on it, so a kind paired with
     * the wrong target type throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0:
                ((LoadingDotsView) obj)
                        .setText("");
                return;
            case 1: {
                // frameIndex is read when this task runs, not when it was posted. TimerTick may
                // have advanced it in between, and it stays within 0 to 9, the ten entries of
                // frames.
                String[] frames = LoadingDotsView.frames;
                // Here target is the TimerTick that posted this task, so the view is unwrapped
                // from that tick's own target.
                LoadingDotsView dotsView = (LoadingDotsView) ((TimerTick) obj).target;
                dotsView.setText(frames[dotsView.frameIndex]);
                return;
            }
            // Posted by TimerTick kind 1 once the message delay has passed, clearing the text that
            // showMessage set.
            case 2:
                ((LoadingDotsView) ((TimerTick) obj).target)
                        .setText("");
                return;
            // Posted by TimerTick's default branch, so the IME deletes one character per tick.
            case 3:
                ((ActionClickListener) ((TimerTick) obj).target).ime.backspace();
                return;
            case 4: {
                FontLoaderState loader = (FontLoaderState) obj;
                // If no callback is registered, the whole font load is skipped.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontRequestResult result = loader.fetchFontResult();
                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        Object lock = loader.lock;
                        synchronized (lock) {
                        }
                    }
                    // Any non-zero code, for example 1, becomes an exception that the catch below
                    // passes to onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. ("
                                + resultCode + ")");
                    }
                    ChatRequest chatRequest;
                    try {
                        // The nested try/finally blocks close each trace section even when
                        // building the typeface or reading the metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontRequestResult[] fonts = {result};
                        Typeface typeface = TypefaceBuilder.impl.createFromFontInfo(context, fonts, 0);
                        MappedByteBuffer byteBuffer = AiApi.mapFile(loader.context, result.uri);
                        // Both the typeface and the mapped font file are required; a null in
                        // either one fails the load.
                        if (byteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            chatRequest = new ChatRequest(AiApi.readMetadata(byteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock instead of reusing the earlier
                    // check, so the value current at delivery is the one notified.
                    synchronized (loader.lock) {
                        AiApi callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(chatRequest);
                        }
                    }
                    // cleanUp runs on both the success path and the failure path.
                    loader.cleanUp();
                    return;
                } catch (Throwable ex) {
                    synchronized (loader.lock) {
                        AiApi callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(ex);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            }
            case 5:
                ((OptionsMenuActivity) obj).invalidateOptionsMenu();
                return;
            case 6: {
                PendingRunnable pending = (PendingRunnable) obj;
                Runnable runnable = pending.task;
                if (runnable != null) {
                    runnable.run();
                    // task is cleared only after it runs, so running the same instance again does
                    // nothing. If the runnable throws, task stays set.
                    pending.task = null;
                }
                return;
            }
            case 7: {
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only when
                // none is started and pause was already sent, so stop never comes before pause.
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) obj;
                int count = owner.resumedCounter;
                LifecycleRegistry registry = owner.registry;
                if (count == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            // Handles every kind outside 0 to 7.
            default: {
                Activity activity = (Activity) obj;
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    Class cls = ActivityRecreateHelper.activityThreadClass;
                    activity.recreate();
                } else {
                    Class cls = ActivityRecreateHelper.activityThreadClass;
                    // On API 26 and 27 the reflected relaunch method must exist. Every older level
                    // needs only one of the two performStop methods, otherwise it falls through to
                    // a plain recreate.
                    boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                    Method method = ActivityRecreateHelper.relaunchMethod;
                    if (((!isApi26Or27) || (method != null))
                            && ((ActivityRecreateHelper.performStop2Method != null)
                            || (ActivityRecreateHelper.performStop3Method != null))) {
                        try {
                            // Token and main thread are read through reflected fields. If either
                            // is null, control reaches the plain recreate at the end.
                            Object token = ActivityRecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    // The hook is registered and a message carrying the token is
                                    // posted before the relaunch. The finally posts a second
                                    // message with the application and the hook even if the
                                    // relaunch throws.
                                    ActivityLifecycleHook hook = new ActivityLifecycleHook(activity);
                                    application.registerActivityLifecycleCallbacks(hook);
                                    Handler handler = ActivityRecreateHelper.mainHandler;
                                    handler.post(new DelayedMessage(hook, 7, token));
                                    try {
                                        if (isApi26Or27) {
                                            Boolean bool1 = Boolean.FALSE;
                                            // Relaunch receives the token followed by null, zero
                                            // and false arguments.
                                            method.invoke(mainThread, token, null, null, 0, bool1,
                                                    null, null, bool1, bool1);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new DelayedMessage(application, 8, hook));
                                    }
                                    // Returning here keeps the activity from being recreated a
                                    // second time by the fallback below.
                                    return;
                                }
                            }
                        } catch (Throwable ex) {
                            // Any reflection failure falls back to a plain recreate below.
                        }
                    }
                    activity.recreate();
                }
                return;
            }
        }
    }
}
