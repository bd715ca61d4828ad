/*
 * Wraps a load callback so that the executor that ran the load is shut down once either outcome
 * has been passed on.
 */
package emojicompat;

import java.util.concurrent.ThreadPoolExecutor;

import app.ime.input.ChatRequest;

import v1.AiApi;

/**
 * Passes the load result on to the callback, then shuts the loading executor down.
 */
public final class ExecutorShutdownCallback extends AiApi {
    public final AiApi callback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(AiApi callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(ChatRequest metadata) {
        // finally shuts the executor down even when the callback throws; after shutdown, queued
        // tasks still finish but no new ones are accepted.
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable failure) {
        try {
            callback.onFailed(failure);
        } finally {
            executor.shutdown();
        }
    }
}
