/*
 * Builds an AutofillBPPrefsDataSource from a Context taken from a Provider. create makes a new
 * factory on each call, and get asks the provider for a Context every time, so each call returns a
 * new data source.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutofillBPPrefsDataSource_Factory implements Factory<AutofillBPPrefsDataSource> {
  /**
   * Queried afresh in every get call; newInstance bypasses it and takes a Context directly.
   */
  private final Provider<Context> contextProvider;

  public AutofillBPPrefsDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutofillBPPrefsDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static AutofillBPPrefsDataSource_Factory create(Provider<Context> contextProvider) {
    return new AutofillBPPrefsDataSource_Factory(contextProvider);
  }

  public static AutofillBPPrefsDataSource newInstance(Context context) {
    return new AutofillBPPrefsDataSource(context);
  }
}
