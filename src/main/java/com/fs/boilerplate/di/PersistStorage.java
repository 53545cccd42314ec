/*
 * Qualifier that tells the injector to use the persistent Storage binding rather than the
 * authorized one; it is kept at runtime.
 */
package com.fs.boilerplate.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PersistStorage {
}
