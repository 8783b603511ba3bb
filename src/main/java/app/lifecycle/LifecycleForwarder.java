/*
 * Receives the application's activity lifecycle callbacks and hands each one to the dispatcher as
 * a task. Creation and state saving become ActivityStateTask objects, and the other five events
 * become ActivityEventTask objects with variants 0 to 4. Only state saving blocks and waits for a
 * result.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards activity lifecycle events to the dispatcher.
 */
public final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {

    public final ActivityDispatcher host;

    public LifecycleForwarder(ActivityDispatcher host) {
        this.host = host;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    host.dispatch(new ActivityStateTask(this, bundle, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    host.dispatch(new ActivityEventTask(this, activity, 4));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    host.dispatch(new ActivityEventTask(this, activity, 2));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    host.dispatch(new ActivityEventTask(this, activity, 1));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // This is the only callback that waits. It dispatches a task carrying a BundleReceiver and
        // waits on awaitBundle with 50L, then merges any returned bundle into the outgoing state;
        // a null result leaves that state untouched.
        BundleReceiver task = new BundleReceiver();
        host.dispatch(new ActivityStateTask(this, activity, task));
        Bundle r = task.awaitBundle(50L);
        if (r != null) {
            bundle.putAll(r);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    host.dispatch(new ActivityEventTask(this, activity, 0));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    host.dispatch(new ActivityEventTask(this, activity, 3));
    }
}
