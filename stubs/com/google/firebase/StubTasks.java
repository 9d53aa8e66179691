// Part of the Firebase stand-ins (see README.md): how they all answer, with a task that does its
// work later on the main thread, as the real calls answer there.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class StubTasks {
    private StubTasks() {
    }

    /** A task whose result is what work returns (null without work), or the exception it throws. */
    public static <T> Task<T> later(final Callable<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(work == null ? null : work.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }
}
