/*
 * Serves several unrelated roles, chosen by the constructor that built the instance, with the four
 * untyped fields reused under different meanings. Kind 3 makes it a call dispatcher:
 * promoteAndExecute and finishAsyncCall move calls from the ready deque in context to the running
 * deque in queue and run them on an executor kept in downloadUrl. Kind 5 backs visit, a
 * cycle-checking dependency sort. The other constructors back action-mode adapting, the update
 * Confirm button, and finishCall, getResponseWithInterceptorChain and recordFailure. Each method
 * casts fields to its own role's types, so using it on another role's instance fails with
 * ClassCastException.
 */
package app.ime.input;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;

import io.gitee.lhcyh.mpim.MpimActivity;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import n1.s_2;

import okhttp3.internal.Util;
import okhttp3.internal.http2.ConnectionShutdownException;

import u1.B_2;

import ui.dialog.DialogBuilder;
import ui.listener.TapListener;

import util.ReceiverCompat;

public final class UpdateDownloader implements TapListener {
    public Object downloadUrl;
    public final Object context;
    public final Object queue;
    public final Object session;

    /**
     * Kind 3 creates the dispatcher's deques and leaves downloadUrl null until promoteAndExecute
     * creates the executor; kind 5 creates the adjacency map in context that visit reads.
     */
    public UpdateDownloader(int kind) {
        switch (kind) {
            case 3: {
                context = new ArrayDeque();
                queue = new ArrayDeque();
                session = new ArrayDeque();
                break;
            }
            case 5: {
                downloadUrl = new Pools.SimplePool(10);
                context = new SimpleArrayMap(0);
                queue = new ArrayList();
                session = new HashSet();
                break;
            }
            default: {
                downloadUrl = new ArrayMap(0);
                context = new SparseArray();
                queue = new LongSparseArray();
                session = new ArrayMap(0);
                break;
            }
        }
    }

    /**
     * Adapter role: queue caches one SupportActionModeWrapper per action mode, and session caches
     * one menu wrapper per SupportMenu, both built with context.
     */
    public UpdateDownloader(Context context, ActionMode.Callback callback) {
        this.context = context;
        downloadUrl = callback;
        queue = new ArrayList();
        session = new SimpleArrayMap(0);
    }

    /**
     * Update button role: the second argument is the download URL, the third goes into the apk
     * file name, and the dialog is dismissed once the download is enqueued.
     */
    public UpdateDownloader(ImeCallback callback, String imeName, String url, DialogBuilder dialog) {
        session = callback;
        downloadUrl = imeName;
        context = url;
        queue = dialog;
    }

    public UpdateDownloader(r1.h_2 call, r1.e_2 routeFinder, s1.e_2 chain) {
        context = call;
        queue = routeFinder;
        session = chain;
        downloadUrl = chain.h();
    }

    /**
     * Records a non-null failure before handing this object and the exception to call.h and
     * returning its result; call.h receives streamFinished before addToPool.
     */
    public final IOException finishCall(boolean addToPool, boolean streamFinished, IOException e) {
        if (e != null) {
            recordFailure(e);
        }
        r1.h_2 call = (r1.h_2) context;
        return call.h(this, streamFinished, addToPool, e);
    }

    /**
     * Depth-first post-order walk: a node joins chain only after all its dependencies, while
     * incomplete holds the nodes on the current path. For a→b and b→c, visit(a) yields [c, b, a];
     * for a→b and b→a it meets a again while a is incomplete and throws. Nodes already in chain
     * are skipped, and a node missing from the map is a leaf.
     */
    public final void visit(Object node, ArrayList chain, HashSet incomplete) {
        if (chain.contains(node)) {
        } else if (incomplete.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            incomplete.add(node);
            ArrayList arrayList = (ArrayList) ((SimpleArrayMap) context).get(node);
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    visit(arrayList.get(i), chain, incomplete);
                }
            }
            incomplete.remove(node);
            chain.add(node);
        }
    }

    /**
     * The counter a is decremented outside the lock, while removal from the running deque happens
     * under it; a call that was not running raises AssertionError, and promoteAndExecute then
     * fills the freed slot.
     */
    public final void finishAsyncCall(r1.f_2 call) {
        call.a.decrementAndGet();
        ArrayDeque arrayDeque = (ArrayDeque) queue;
        UpdateDownloader dispatcher = this;
        synchronized (dispatcher) {
            boolean linked = arrayDeque.remove(call);
            if (!linked) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        promoteAndExecute();
    }

    /**
     * Matches wrappers by identity of the wrapped mode, creating and keeping one on first sight so
     * later callbacks for that mode reuse it.
     */
    public final SupportActionModeWrapper getMenuWrapper(androidx.appcompat.view.ActionMode mode) {
        ArrayList arrayList = (ArrayList) this.queue;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SupportActionModeWrapper wrapper = (SupportActionModeWrapper) arrayList.get(i);
            if (wrapper != null && wrapper.wrappedObject == mode) {
                return wrapper;
            }
        }
        SupportActionModeWrapper wrapperNative = new SupportActionModeWrapper((Context) this.context, mode);
        arrayList.add(wrapperNative);
        return wrapperNative;
    }

    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        return ((ActionMode.Callback) downloadUrl).onActionItemClicked(getMenuWrapper(mode), new MenuItemWrapperICS((Context) context, (SupportMenuItem) item));
    }

    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, SupportMenu menu) {
        SupportActionModeWrapper wrapper = getMenuWrapper(mode);
        // Caching per SupportMenu makes repeated calls pass the same Menu object to the callback.
        Menu result = (Menu) ((SimpleArrayMap) session).get(menu);
        if (result == null) {
            result = new MenuWrapperICS((Context) context, menu);
            ((SimpleArrayMap) session).put(menu, result);
        }
        return ((ActionMode.Callback) downloadUrl).onCreateActionMode(wrapper, result);
    }

    /**
     * Under the lock, moves ready calls into the running deque until 64 are running, leaving calls
     * whose counter a is already 5 or more in the ready deque; execution starts only after the
     * lock is released. Example: with 62 running and ready counters 5, 0 and 1, the first stays,
     * and the other two move, bringing the running count to 64.
     */
    public final void promoteAndExecute() {
        ArrayList readyCalls = new ArrayList();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) context).iterator();
            while (iterator.hasNext()) {
                r1.f_2 call = (r1.f_2) iterator.next();
                if (((ArrayDeque) queue).size() >= 64) {
                    break;
                }
                if (call.a.get() >= 5) {
                    continue;
                }
                iterator.remove();
                call.a.incrementAndGet();
                readyCalls.add(call);
                ((ArrayDeque) queue).add(call);
            }
            synchronized (this) {
                ((ArrayDeque) queue).size();
                ((ArrayDeque) session).size();
            }
        }
        int size = readyCalls.size();
        for (int i = 0; i < size; i++) {
            r1.f_2 asyncCall = (r1.f_2) readyCalls.get(i);
            ThreadPoolExecutor executorService;
            synchronized (this) {
                // The executor is created lazily on first use.
                if (downloadUrl == null) {
                    String name = Util.okHttpName + " Dispatcher";
                    // No core threads, no upper bound, a 60 second idle timeout and a
                    // SynchronousQueue mean each task goes straight to an idle thread or a new
                    // one.
                    downloadUrl = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory(name, false));
                }
                executorService = (ThreadPoolExecutor) downloadUrl;
            }
            r1.h_2 realCall = asyncCall.c;
            UpdateDownloader dispatcher = realCall.n.a;
            try {
                try {
                    executorService.execute(asyncCall);
                    continue;
                } catch (RejectedExecutionException rejectedExecutionException) {
                    InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                    interruptedIOException.initCause(rejectedExecutionException);
                    // A rejected call is failed through realCall.i and asyncCall.b.c with an
                    // InterruptedIOException carrying the rejection as its cause. It is then
                    // finished below to free its running slot, and that finish calls
                    // promoteAndExecute again.
                    realCall.i(interruptedIOException);
                    asyncCall.b.c(interruptedIOException);
                }
            } catch (Throwable failure) {
                // If failing the call throws, the call is still finished before the throwable
                // propagates.
                dispatcher.finishAsyncCall(asyncCall);
                throw failure;
            }
            dispatcher.finishAsyncCall(asyncCall);
        }
    }

    /**
     * Asks the object in session for a result and sets m on a non-null one to this object. An
     * IOException is recorded first; sneakyThrow rethrows every throwable unchanged, and the throw
     * keyword only satisfies the compiler.
     */
    public final s_2 getResponseWithInterceptorChain(boolean synchronizedWon) {
        try {
            s_2 matchedContent = ((s1.e_2) session).d(synchronizedWon);
            if (matchedContent != null) {
                matchedContent.m = this;
            }
            return matchedContent;
        } catch (Throwable failure) {
            if (failure instanceof IOException) {
                recordFailure((IOException) failure);
            }
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final void onTap() {
        MpimActivity activity = ((ImeCallback) session).activity;
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String) downloadUrl));
        request.setTitle("摩斯输入法");
        request.setDescription("正在下载新版本");
        // Example: a third constructor argument of "2.0" gives mpim2.0.apk, the name
        // DownloadCompleteReceiver later looks for.
        String fileName = "mpim" + ((String) this.context) + ".apk";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        long downloadId = downloadManager.enqueue(request);
        Toast.makeText(activity.getApplicationContext(), "后台下载中...", Toast.LENGTH_SHORT).show();
        // The receiver is registered only on API 26 and above and replaces any earlier one in
        // activity.imeChangeReceiver; below that, no install prompt follows from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.imeChangeReceiver = new DownloadCompleteReceiver(activity, downloadId, fileName);
            ReceiverCompat.register(activity, activity.imeChangeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        ((DialogBuilder) queue).dismiss();
    }

    /**
     * Passes e to the object in queue, then updates fields on the connection from chain.h() under
     * that connection's lock, depending on the exception type.
     */
    public final void recordFailure(IOException e) {
        ((r1.e_2) queue).c(e);
        r1.k_2 connection = ((s1.e_2) session).h();
        r1.h_2 call = (r1.h_2) context;
        synchronized (connection) {
            // For B_2 with code 8, the first occurrence only bumps m, and later ones set i and
            // bump k; any other code does the same, except code 9 while call.k is true.
            if (e instanceof B_2) {
                if (((B_2) e).a == 8) {
                    connection.m++;
                    if (connection.m > 1) {
                        connection.i = true;
                        connection.k++;
                    }
                } else if (((B_2) e).a != 9 || !call.k) {
                    connection.i = true;
                    connection.k++;
                }
            } else if (!(connection.f != null) || (e instanceof ConnectionShutdownException)) {
                connection.i = true;
                if (connection.l == 0) {
                    r1.k_2.d(call.n, connection.q, e);
                    connection.k++;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
