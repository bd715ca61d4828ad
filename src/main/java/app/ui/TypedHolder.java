/*
 * One class plays many unrelated callback roles, chosen by kind and by the untyped target object
 * each constructor stores. Most methods cast target to the one type they use, so such a method
 * throws ClassCastException on a holder built around a different target. Among the callbacks,
 * onTap alone branches on kind to decide what target is. The int constructor derives target from
 * kind, while the other constructors build a list, an application context or a ChatRequest
 * themselves.
 */
package app.ui;

import app.ime.input.ChatRequest;
import app.ime.input.DialogButtonListener;
import app.ime.input.DialogTask;
import app.ime.input.ToolPanel;

import app.ai.chat.ToolMenuHandler;

import ui.dialog.DialogBuilder;

import app.emoji.DeferredTask;
import app.emoji.LoadingDotsView;

import app.keyboard.ClipboardPage;

import accessibility.compat.AccessibilityNodeInfoCompat;
import accessibility.compat.CommandHandler;
import accessibility.compat.CommandHandlerApi26;
import accessibility.compat.CommandHandlerLegacy;

import model.Options;

import emojicompat.MetadataLoader;
import emojicompat.NamedThreadFactory;

import fragment.AnimationState;
import fragment.FragmentHost;
import fragment.FragmentRecord;
import fragment.FragmentStore;

import view.ViewUtils;

import viewmodel.DefaultCreationExtras;

import callback.ResultHandler;

import callback.ResultListener;

import reflect.ClassName;
import reflect.LifecycleUtils;
import reflect.Reflection;

import collection.ItemIterable;

import popup.ItemListener;
import popup.MenuAdapter;
import popup.PopupEntry;
import popup.PopupRecord;
import popup.ShowSubmenuRunnable;
import popup.SubMenuCallback;
import popup.WidePopup;

import menu.ActionMenuListener;
import menu.MenuPresenter;
import menu.MenuView;

import v1.AiApi;

import widget.wheel.WheelView;

import ui.listener.ScrollListener;
import ui.listener.TapListener;

import ui.touch.SwipeDismissListener;

import io.gitee.lhcyh.mpim.service.MpimService;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.behavior.SwipeDismissBehavior;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TypedHolder implements TapListener, ResultListener, MetadataLoader, ScrollListener, SwipeDismissListener, ResultHandler, ItemIterable, MenuView, ItemListener, ActionMenuListener, CommandHandler {
    public static TypedHolder instance;
    /**
     * Fixed at construction: the constructors set 3, 11 or 20 themselves or take the caller's
     * value, and onTap treats 6, 7 and 9 specially and any other value as a ChatRequest target.
     */
    public final int kind;
    /**
     * Untyped on purpose: each role casts it to its own type, so it must match the methods this
     * holder will receive.
     */
    public Object target;

    public TypedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A kind 3 holder backed by a copy-on-write list, which iterator() walks; such iterators see a
     * snapshot and never throw ConcurrentModificationException.
     */
    public TypedHolder(DeferredTask deferredTask) {
        this.kind = 3;
        this.target = new CopyOnWriteArrayList();
        new HashMap();
    }

    /**
     * Keeps the application context rather than the context passed in, so the holder does not hold
     * a shorter-lived context such as an Activity.
     */
    public TypedHolder(Context context) {
        this.kind = 11;
        this.target = context.getApplicationContext();
    }

    /**
     * Fails fast on a null store, then bundles store, factory and empty creation extras into the
     * ChatRequest that getViewModel uses.
     */
    public TypedHolder(ViewModelStore store, ViewModelProvider.Factory factory) {
        this.kind = 20;
        LifecycleUtils.checkNotNull(store, "store");
        DefaultCreationExtras defaultCreationExtras = DefaultCreationExtras.EMPTY;
        LifecycleUtils.checkNotNull(defaultCreationExtras, "defaultCreationExtras");
        this.target = new ChatRequest(store, factory, defaultCreationExtras);
    }

    /**
     * Valid only when target is a List, as with the kind 3 constructor.
     */
    @Override
    public Iterator iterator() {
        return ((List) this.target).iterator();
    }

    /**
     * Maps the profile installer code to a log label; codes 9, 12, 13 and any unknown value get an
     * empty label but are still forwarded to the receiver.
     */
    @Override
    public void onInstallResult(int resultCode, Serializable data) {
        String str;
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            case 12:
            case 13:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6 to 8 are the failure cases logged as errors; for them data is cast to Throwable,
        // so it must be a Throwable or null.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    /**
     * Only the second argument counts. Movement adds up in unusedCount until its magnitude reaches
     * 30; for example 25 plus 7 gives 32, so the wheel moves to index + 1, while a total of -31
     * moves it to index - 1.
     */
    @Override
    public void onScroll(float distanceY, float distanceX) {
        WheelView wheelView = (WheelView) this.target;
        wheelView.unusedCount = (int) (wheelView.unusedCount + distanceX);
        if (Math.abs(wheelView.unusedCount) >= 30) {
            if (wheelView.unusedCount > 0) {
                wheelView.refreshItems(wheelView.index + 1);
            } else {
                wheelView.refreshItems(wheelView.index - 1);
            }
            // Resetting to zero drops any surplus past the threshold, so one call moves at most
            // one step: a single jump of 70 still advances only one item.
            wheelView.unusedCount = 0;
            // Vibrates only after a step, and only when the wheel has a vibration length.
            if (wheelView.lastSelected != null) {
                AiApi.vibrate(wheelView.view.getContext(), wheelView.lastSelected);
            }
        }
    }

    /**
     * Declines every request.
     */
    public boolean onRequest(int requestCode, int label, Bundle response) {
        return false;
    }

    @Override
    public void onDetached(MenuAdapter menuAdapter) {
    }

    /**
     * Kind 1 leaves target null, kind 4 gets a command handler suited to the running platform, and
     * any other kind gets a plain Object plus a main-looper Handler routed to MessageCallback.
     */
    public TypedHolder(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                return;
            case 4:
                // Devices at API 26 or higher get the Api26 handler; older ones get the legacy
                // one.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new CommandHandlerApi26(this);
                    return;
                } else {
                    this.target = new CommandHandlerLegacy(this);
                    return;
                }
            default:
                this.target = new Object();
                new Handler(Looper.getMainLooper(), new MessageCallback(this));
                return;
        }
    }

    public AccessibilityNodeInfoCompat getDelegate(int typeId) {
        return null;
    }

    public AccessibilityNodeInfoCompat getDelegateAt(int viewType) {
        return null;
    }

    /**
     * Removes only callbacks posted with subMenu as their token, which is how scheduleSubmenuShow
     * posts them, so other menus' pending shows survive.
     */
    @Override
    public void cancelSubmenuShow(MenuAdapter subMenu, SubMenuCallback listener) {
        ((WidePopup) this.target).handler.removeCallbacksAndMessages(subMenu);
    }

    @Override
    public void onTap() {
        switch (this.kind) {
            case 6:
                // Kind 6: closes any open clipboard page and returns the keyboard to its main
                // layout.
                ClipboardPage clipboardPage = (ClipboardPage) this.target;
                clipboardPage.getClass();
                int i = MpimService.retries;
                MpimService mpimService = (MpimService) clipboardPage.controller;
                ClipboardPage clipboardPage2 = mpimService.clipboardPage;
                // Only when a clipboard page is showing: its dialog is dismissed if present, the
                // container is reset to the main layout, and the reference is cleared so a second
                // tap skips this block.
                if (clipboardPage2 != null) {
                    DialogBuilder dialogBuilder = (DialogBuilder) clipboardPage2.slotCount;
                    if (dialogBuilder != null) {
                        dialogBuilder.dismiss();
                    }
                    mpimService.container.removeAllChildren();
                    mpimService.container.addChild(mpimService.mainLayout);
                    mpimService.clipboardPage = null;
                }
                // Runs whether or not a page was open.
                ClipboardPage.vibrateIfEnabled(clipboardPage);
                return;
            // Kinds 7 and 9 reach the same controller, directly or through the listener's owner,
            // and record usage before dismissing the dialog.
            case 7:
                ToolMenuHandler toolMenuHandler = (ToolMenuHandler) this.target;
                toolMenuHandler.controller.recordUsage();
                toolMenuHandler.controller.dismissDialog();
                return;
            case 9:
                DialogButtonListener dialogButtonListener = (DialogButtonListener) this.target;
                ((ToolMenuHandler) dialogButtonListener.owner).controller.recordUsage();
                ((ToolMenuHandler) dialogButtonListener.owner).controller.dismissDialog();
                return;
            // Any other kind, including 0 and 20, expects a ChatRequest whose panel is a
            // ToolPanel.
            default:
                ChatRequest chatRequest = (ChatRequest) this.target;
                ((ToolPanel) chatRequest.panel).recordUsage();
                ((ToolPanel) chatRequest.panel).dismissDialog();
                return;
        }
    }

    @Override
    public boolean onSwipeDismiss(View swipedView) {
        // Returns false and leaves the view untouched when the behavior refuses to dismiss it.
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.canSwipeDismissView(swipedView)) {
            WeakHashMap weakHashMap = ViewUtils.tagMap;
            // A layout direction of 1 is right-to-left.
            boolean z = swipedView.getLayoutDirection() == 1;
            int i = swipeDismissBehavior.swipeDirection;
            // Direction 0 in right-to-left or direction 1 in left-to-right slides the view left by
            // its full width; every other case slides it right, e.g. width 200, direction 0,
            // left-to-right gives an offset of +200.
            if ((i == 0 && z) || (i == 1 && !z)) {
                swipedView.offsetLeftAndRight(-swipedView.getWidth());
            } else {
                swipedView.offsetLeftAndRight(swipedView.getWidth());
            }
            // Fully transparent as well as moved off, so nothing of the view stays visible.
            swipedView.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public boolean onMenuItemSelected(MenuAdapter menuAdapter) {
        // Selecting the presenter's current menu is not forwarded and returns false; other menus
        // go to the presenter's item listener if one is set.
        MenuPresenter menuPresenter = (MenuPresenter) this.target;
        if (menuAdapter == menuPresenter.currentMenu) {
            return false;
        }
        ((PopupEntry) menuAdapter).anchor.getClass();
        menuPresenter.getClass();
        ItemListener itemListener = menuPresenter.itemListener;
        if (itemListener != null) {
            return itemListener.onMenuItemSelected(menuAdapter);
        }
        return false;
    }

    public void refresh() {
        ((FragmentHost) this.target).manager.executePendingActions();
    }

    /**
     * Reads the enabled flag under the options lock; while it is set, nothing is removed.
     */
    public void removeObserver(FragmentRecord record, Options options) {
        boolean z;
        synchronized (options) {
            z = options.enabled;
        }
        if (z) {
            return;
        }
        FragmentStore store = (FragmentStore) this.target;
        ConcurrentHashMap concurrentHashMap = store.observers;
        HashSet set = (HashSet) concurrentHashMap.get(record);
        // Stops unless this options object was really in the record's set and its removal left the
        // set empty; with {a, b}, removing a keeps the entry and removing b goes on.
        if (set == null || !set.remove(options) || !set.isEmpty()) {
            return;
        }
        // Once the last observer is gone, the record leaves the map.
        concurrentHashMap.remove(record);
        // Records still below state 3 are detached and moved to their animation's next state, or
        // to 0 without an animation.
        if (record.state < 3) {
            store.detach(record);
            AnimationState animationState = record.animation;
            store.moveToState(animationState == null ? 0 : animationState.nextState, record);
        }
    }

    /**
     * The set is made on first use; being a HashSet, adding the same options twice keeps one copy,
     * so a single removeObserver empties it.
     */
    public void addObserver(FragmentRecord store, Options options) {
        ConcurrentHashMap concurrentHashMap = ((FragmentStore) this.target).observers;
        if (concurrentHashMap.get(store) == null) {
            concurrentHashMap.put(store, new HashSet());
        }
        ((HashSet) concurrentHashMap.get(store)).add(options);
    }

    @Override
    public void onMenuClosed(MenuAdapter menuAdapter, boolean z) {
        // A closing PopupEntry's controller is marked inactive before the item listener, if any,
        // hears of the close.
        if (menuAdapter instanceof PopupEntry) {
            ((PopupEntry) menuAdapter).presenter.getController().setActive(false);
        }
        ItemListener itemListener = ((MenuPresenter) this.target).itemListener;
        if (itemListener != null) {
            itemListener.onMenuClosed(menuAdapter, z);
        }
    }

    @Override
    public void scheduleSubmenuShow(MenuAdapter nextMenu, SubMenuCallback parentMenu) {
        // Shows nextMenu's submenu after a 200 ms delay.
        WidePopup widePopup = (WidePopup) this.target;
        // A null token removes every pending callback, so any earlier scheduled show is dropped
        // even if nextMenu is not found below.
        widePopup.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = widePopup.items;
        int size = arrayList.size();
        int i = 0;
        // Linear search for the record owning nextMenu; i ends as -1 when none does.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (nextMenu == ((PopupRecord) arrayList.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        // The record after the match, or null for the last: with items A, B, C, nextMenu B gives
        // C, and nextMenu C gives null.
        int i3 = i + 1;
        PopupRecord popupRecord = i3 < arrayList.size() ? (PopupRecord) arrayList.get(i3) : null;
        // Posted with nextMenu as token so cancelSubmenuShow can remove just this show.
        widePopup.handler.postAtTime(new ShowSubmenuRunnable(this, popupRecord, parentMenu, nextMenu), nextMenu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onResult(Object t) {
        ((LoadingDotsView) ((ToolMenuHandler) this.target).controller.resultView).showMessage("连接失败！");
    }

    /**
     * Returns false in every case; a set listener must be a TypedHolder whose target is a Toolbar,
     * or the casts throw.
     */
    @Override
    public boolean onMenuItemClicked(MenuAdapter menuAdapter, MenuItem menuItem) {
        ActionMenuListener actionMenuListener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
        if (actionMenuListener != null) {
            ((Toolbar) ((TypedHolder) actionMenuListener).target).getClass();
            return false;
        }
        return false;
    }

    @Override
    public void initEmojiCompat(AiApi emojiCompat) {
        // No core threads, at most one worker and an unbounded queue: tasks run one at a time, and
        // the worker ends after 15 idle seconds.
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is handed to the task along with this holder and the emoji instance.
        threadPoolExecutor.execute(new DialogTask(this, emojiCompat, threadPoolExecutor, 2));
    }

    /**
     * Builds a per-class key so the same class always maps to the same key, then passes class and
     * key to the ChatRequest's getOrCreate.
     */
    public ViewModel getViewModel(Class modelClass) {
        ClassName orCreateKotlinClass = Reflection.getOrCreateKotlinClass(modelClass);
        Class jClass = orCreateKotlinClass.jClass;
        String name = null;
        // Anonymous and local classes get no name and end in the exception below, as does a class
        // whose canonical name is null.
        if (!(jClass.isAnonymousClass() || jClass.isLocalClass())) {
            boolean isArray = jClass.isArray();
            HashMap hashMap = ClassName.kotlinNames;
            // A primitive array uses the mapped name of its component plus Array when the map has
            // that component; other arrays, such as String[], fall back to kotlin.Array.
            if (isArray) {
                Class componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String str = (String) hashMap.get(componentType.getName());
                    if (str != null) {
                        name = str.concat("Array");
                    }
                }
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                // Other classes use the mapped name if one exists, else their canonical name:
                // app.Foo gives the key suffix app.Foo.
                String str2 = (String) hashMap.get(jClass.getName());
                name = str2 != null ? str2 : jClass.getCanonicalName();
            }
        }
        if (name != null) {
            return ((ChatRequest) this.target).getOrCreate(orCreateKotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
