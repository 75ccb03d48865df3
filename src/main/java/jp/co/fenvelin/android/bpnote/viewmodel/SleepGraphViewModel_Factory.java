/*
 * Builds SleepGraphViewModel objects for Dagger from three stored Providers: sleep, preferences
 * and banner repositories. get() pulls one value from each provider and passes them to
 * newInstance, which calls the view model's constructor. create() wraps the constructor. The
 * providers are set once and never replaced.
 */
package jp.co.fenvelin.android.bpnote.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.bpnote.infra.repository.banner.BannerRepository;
import jp.co.fenvelin.android.bpnote.infra.repository.preferences.PreferencesRepository;
import jp.co.fenvelin.android.bpnote.infra.repository.sleep.SleepRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SleepGraphViewModel_Factory implements Factory<SleepGraphViewModel> {
  private final Provider<SleepRepository> sleepRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<BannerRepository> bannerRepositoryProvider;

  public SleepGraphViewModel_Factory(Provider<SleepRepository> sleepRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    this.sleepRepositoryProvider = sleepRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.bannerRepositoryProvider = bannerRepositoryProvider;
  }

  @Override
  public SleepGraphViewModel get() {
    // Providers are queried left to right in sleep, preferences, banner order. A new view model
    // results on every call.
    return newInstance(sleepRepositoryProvider.get(), preferencesRepositoryProvider.get(), bannerRepositoryProvider.get());
  }

  public static SleepGraphViewModel_Factory create(
      Provider<SleepRepository> sleepRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    return new SleepGraphViewModel_Factory(sleepRepositoryProvider, preferencesRepositoryProvider, bannerRepositoryProvider);
  }

  // The argument order must stay in step with the view model's constructor, since this method
  // forwards the arguments unchanged.
  public static SleepGraphViewModel newInstance(SleepRepository sleepRepository,
      PreferencesRepository preferencesRepository, BannerRepository bannerRepository) {
    return new SleepGraphViewModel(sleepRepository, preferencesRepository, bannerRepository);
  }
}
