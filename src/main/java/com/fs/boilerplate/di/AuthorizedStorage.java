package com.fs.boilerplate.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier marking the Storage instance that holds the signed-in user's data and is cleared on
 * logout, so it can be told apart from the persist storage.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface AuthorizedStorage {
}
