/*
 * Implements Dagger's Factory for IsCameraAvailableUseCase. Each get() fetches a Context from the
 * provider and builds a new use case through newInstance, which can also be called directly with a
 * Context.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsCameraAvailableUseCase_Factory implements Factory<IsCameraAvailableUseCase> {
  private final Provider<Context> contextProvider;

  public IsCameraAvailableUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IsCameraAvailableUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static IsCameraAvailableUseCase_Factory create(Provider<Context> contextProvider) {
    return new IsCameraAvailableUseCase_Factory(contextProvider);
  }

  public static IsCameraAvailableUseCase newInstance(Context context) {
    return new IsCameraAvailableUseCase(context);
  }
}
