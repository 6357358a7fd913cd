/*
 * Checks ioToMainObservableUntilDestroy end to end. Screen is a bare LifecycleOwner whose registry
 * the tests move by hand, and AndroidLifecycle wraps it as a LifecycleProvider. The first test
 * records the worker and receiving threads. The second destroys the screen after the io work has
 * finished but before the main looper has run, and expects nothing to arrive.
 */
package com.seltalia.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Screens compose their requests with RxUtils: the work runs on io, the result comes back on main. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    /**
     * Its registry starts out INITIALIZED; the tests move it with setCurrentState and
     * handleLifecycleEvent.
     */
    private static class Screen implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void resultReachesALiveScreenOnTheMainThread() throws Exception {
        Screen screen = new Screen();
        // Setting RESUMED raises ON_CREATE, ON_START and ON_RESUME in turn, so the screen counts
        // as live.
        screen.registry.setCurrentState(Lifecycle.State.RESUMED);
        LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(screen);
        List<String> threads = new ArrayList<>();
        Observable.fromCallable(() -> Thread.currentThread().getName())
                .compose(RxUtils.ioToMainObservableUntilDestroy(provider))
                .subscribe(worker -> {
                    threads.add(worker);
                    threads.add(Thread.currentThread().getName());
                });
        // Polls for up to 200 rounds of 10 ms, about 2 s. Robolectric's main looper runs queued
        // work only when idled, so each round idles it, and the loop stops once anything arrives.
        for (int i = 0; i < 200 && threads.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, threads.size());
        // RxJava's io scheduler names its threads with this prefix.
        assertTrue(threads.get(0).startsWith("RxCachedThreadScheduler"));
        // The test thread is Robolectric's main thread, so the result was delivered on main.
        assertEquals(Thread.currentThread().getName(), threads.get(1));
    }

    @Test
    public void resultOfAScreenDestroyedMeanwhileIsDropped() throws Exception {
        Screen screen = new Screen();
        screen.registry.setCurrentState(Lifecycle.State.RESUMED);
        LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(screen);
        CountDownLatch produced = new CountDownLatch(1);
        List<String> received = new ArrayList<>();
        Observable.fromCallable(() -> {
                    produced.countDown();
                    return "result";
                })
                .compose(RxUtils.ioToMainObservableUntilDestroy(provider))
                .subscribe(received::add);
        // Waits up to 2 s for the callable to run on io.
        assertTrue(produced.await(2, TimeUnit.SECONDS));
        // Leaves time for the value to be posted to the main queue, where it stays until the
        // looper is idled.
        Thread.sleep(50);
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Running the queue now delivers nothing, because the destroy event has already ended the
        // stream.
        ShadowLooper.idleMainLooper();
        assertTrue(received.isEmpty());
    }
}
