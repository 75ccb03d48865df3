/*
 * A Dagger Factory that builds a new PresentButtonViewModel on each get(), passing it the
 * Application from the held provider. The static newInstance() can be used to build one without a
 * factory.
 */
package jp.co.fenvelin.android.bpnote.ads;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentButtonViewModel_Factory implements Factory<PresentButtonViewModel> {
  private final Provider<Application> applicationProvider;

  public PresentButtonViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PresentButtonViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PresentButtonViewModel_Factory create(Provider<Application> applicationProvider) {
    return new PresentButtonViewModel_Factory(applicationProvider);
  }

  public static PresentButtonViewModel newInstance(Application application) {
    return new PresentButtonViewModel(application);
  }
}
