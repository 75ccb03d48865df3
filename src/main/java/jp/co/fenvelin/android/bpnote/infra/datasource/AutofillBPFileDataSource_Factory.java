/*
 * Builds an AutofillBPFileDataSource from a Context taken from a Provider. create makes a new
 * factory on each call, and get asks the provider for a Context every time it builds an object.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutofillBPFileDataSource_Factory implements Factory<AutofillBPFileDataSource> {
  /**
   * Read on every get call rather than once, so each result uses whatever Context the provider
   * returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public AutofillBPFileDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutofillBPFileDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static AutofillBPFileDataSource_Factory create(Provider<Context> contextProvider) {
    return new AutofillBPFileDataSource_Factory(contextProvider);
  }

  public static AutofillBPFileDataSource newInstance(Context context) {
    return new AutofillBPFileDataSource(context);
  }
}
