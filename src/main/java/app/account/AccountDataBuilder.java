/*
 * Collects five loosely typed public fields and passes them to ClientOptions in build(), which
 * casts lockObject to Account, compatible_build_jar to ItemSet, serialization and platformClient
 * to String, and payload to DefaultConfig. The no-argument constructor sets only payload, to
 * DefaultConfig.INSTANCE, and leaves the other fields null until they are assigned.
 */
package app.account;

import android.accounts.Account;
import android.content.ComponentName;

import binder.ServiceBinder;

import config.DefaultConfig;

import settings.ClientOptions;

import sets.ItemSet;

public final class AccountDataBuilder {
    public Object compatible_build_jar;
    public Object lockObject;
    public Object serialization;
    public Comparable platformClient;
    public final Object payload;

    public AccountDataBuilder(ServiceBinder build, SessionCallback serialization, ComponentName clientCheck) {
        this.lockObject = new Object();
        this.compatible_build_jar = build;
        this.serialization = serialization;
        this.platformClient = clientCheck;
        this.payload = null;
    }

    public AccountDataBuilder() {
        this.payload = DefaultConfig.INSTANCE;
    }

    public final ClientOptions build() {
        return new ClientOptions((Account) lockObject, (ItemSet) compatible_build_jar, (String) serialization, (String) platformClient, (DefaultConfig) payload);
    }
}
