/*
 * Builds a NetworkDataSource from a Context taken from a Provider. create makes a new factory on
 * each call, and each get builds a new data source with the Context the provider returns at that
 * time.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkDataSource_Factory implements Factory<NetworkDataSource> {
  /**
   * Stored unresolved; get calls it on every build, while newInstance takes a Context directly.
   */
  private final Provider<Context> contextProvider;

  public NetworkDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkDataSource_Factory create(Provider<Context> contextProvider) {
    return new NetworkDataSource_Factory(contextProvider);
  }

  public static NetworkDataSource newInstance(Context context) {
    return new NetworkDataSource(context);
  }
}
