/*
 * Turns one activity lifecycle event into a remote call. The variant chosen by LifecycleForwarder
 * selects a transaction code. sendLifecycleEvent wraps the activity in an ActivityRef, writes it
 * and the inherited timestamp into a parcel, and transacts that parcel through the dispatcher's
 * service proxy. The constructor passes the forwarder's dispatcher and true on to ActivityTask.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

import common.Checks;
import wrapper.ActivityRef;

/**
 * Sends one activity lifecycle event to the remote service.
 */
public final class ActivityEventTask extends ActivityTask {

    /**
     * 0 is started, 1 resumed, 2 paused, 3 stopped, and any other value destroyed, matching the
     * values LifecycleForwarder passes.
     */
    public final int variant;
    public final Activity activity;

    public ActivityEventTask(LifecycleForwarder owner, Activity activity, int variant) {
        // This reads owner.host before any field is assigned, so a null owner throws here.
        super(owner.host, true);
        this.variant = variant;
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * This field is declared after the constructor but assigned in it. Every branch reaches the
     * service through owner.host.
     */
    public final LifecycleForwarder owner;

    @Override
    public final void sendLifecycleEvent() throws RemoteException {
        // The branches differ only in their transaction code: started 25, resumed 30, paused 29,
        // stopped 26, destroyed 28.
        switch (variant) {
            case 0: {
                // Started
                RemoteService service = owner.host.service;
                Checks.checkNotNull(service);
                ActivityRef ref = new ActivityRef(activity);
                // This cast assumes the service is a RemoteServiceProxy; any other RemoteService
                // implementation would throw ClassCastException.
                RemoteServiceProxy proxy = (RemoteServiceProxy) service;
                Parcel parcel = proxy.obtainData();
                // A parcel is read back in the order it was written, so the activity reference
                // must stay ahead of the timestamp.
                ParcelUtils.writeInterface(parcel, ref);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 25);
                return;
            }
            case 1: {
                // Resumed
                RemoteService service = owner.host.service;
                Checks.checkNotNull(service);
                ActivityRef ref = new ActivityRef(activity);
                RemoteServiceProxy proxy = (RemoteServiceProxy) service;
                Parcel parcel = proxy.obtainData();
                ParcelUtils.writeInterface(parcel, ref);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 30);
                return;
            }
            case 2: {
                // Paused
                RemoteService service = owner.host.service;
                Checks.checkNotNull(service);
                ActivityRef ref = new ActivityRef(activity);
                RemoteServiceProxy proxy = (RemoteServiceProxy) service;
                Parcel parcel = proxy.obtainData();
                ParcelUtils.writeInterface(parcel, ref);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 29);
                return;
            }
            case 3: {
                // Stopped
                RemoteService service = owner.host.service;
                Checks.checkNotNull(service);
                ActivityRef ref = new ActivityRef(activity);
                RemoteServiceProxy proxy = (RemoteServiceProxy) service;
                Parcel parcel = proxy.obtainData();
                ParcelUtils.writeInterface(parcel, ref);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 26);
                return;
            }
            // Every variant above 3, not only 4, ends up here and is sent as destroyed.
            default: {
                // Destroyed
                RemoteService service = owner.host.service;
                Checks.checkNotNull(service);
                ActivityRef ref = new ActivityRef(activity);
                RemoteServiceProxy proxy = (RemoteServiceProxy) service;
                Parcel parcel = proxy.obtainData();
                ParcelUtils.writeInterface(parcel, ref);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 28);
                return;
            }
        }
    }
}
