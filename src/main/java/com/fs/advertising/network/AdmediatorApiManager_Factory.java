/*
 * Dagger factory for AdmediatorApiManager. create returns one shared stateless factory kept in a
 * lazily initialized holder class, while get and newInstance build a new manager on every call.
 * Any sharing of the manager comes from the caller's scoping.
 */
package com.fs.advertising.network;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdmediatorApiManager_Factory implements Factory<AdmediatorApiManager> {
  @Override
  public AdmediatorApiManager get() {
    return newInstance();
  }

  public static AdmediatorApiManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdmediatorApiManager newInstance() {
    return new AdmediatorApiManager();
  }

  private static final class InstanceHolder {
    private static final AdmediatorApiManager_Factory INSTANCE = new AdmediatorApiManager_Factory();
  }
}
