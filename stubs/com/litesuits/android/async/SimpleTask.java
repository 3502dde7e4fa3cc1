// Stand-in for litesuits android-lite-async's SimpleTask (com.litesuits.android.async.SimpleTask),
// which is not served: onPreExecute runs on the calling thread, doInBackground on a new thread, and
// onPostExecute with its result on the main thread.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleTask<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract T doInBackground(Object... params);

    protected void onPostExecute(T result) {
    }

    public final SimpleTask<T> execute(final Object... params) {
        onPreExecute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }, "SimpleTask").start();
        return this;
    }
}
