/*
 * A Dagger Factory that builds a new NumericalRecordBannerViewModel on every get(), passing it the
 * Application taken from the held provider. create() wraps a provider in a factory, and
 * newInstance() builds the view model directly from an Application.
 */
package jp.co.fenvelin.android.bpnote.ads;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NumericalRecordBannerViewModel_Factory implements Factory<NumericalRecordBannerViewModel> {
  private final Provider<Application> applicationProvider;

  public NumericalRecordBannerViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NumericalRecordBannerViewModel get() {
    // Nothing is cached, so each call reads the provider and returns a distinct view model.
    return newInstance(applicationProvider.get());
  }

  public static NumericalRecordBannerViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new NumericalRecordBannerViewModel_Factory(applicationProvider);
  }

  public static NumericalRecordBannerViewModel newInstance(Application application) {
    return new NumericalRecordBannerViewModel(application);
  }
}
