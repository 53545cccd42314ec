/*
 * Builds UserAgent objects for Dagger. The factory has no state, so create returns one shared
 * instance from a lazily loaded holder class, while get still makes a new UserAgent on every call.
 */
package com.fs.boilerplate.repository;

import dagger.internal.Factory;

public final class UserAgent_Factory implements Factory<UserAgent> {
  @Override
  public UserAgent get() {
    return newInstance();
  }

  public static UserAgent_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgent newInstance() {
    return new UserAgent();
  }

  private static final class InstanceHolder {
    private static final UserAgent_Factory INSTANCE = new UserAgent_Factory();
  }
}
