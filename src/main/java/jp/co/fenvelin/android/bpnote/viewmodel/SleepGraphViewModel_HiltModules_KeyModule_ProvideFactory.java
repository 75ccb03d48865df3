/*
 * Wraps SleepGraphViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of its string key.
 * create() returns the same lazily built holder instance on every call. A null key is rejected by
 * checkNotNullFromProvides.
 */
package jp.co.fenvelin.android.bpnote.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SleepGraphViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SleepGraphViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SleepGraphViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SleepGraphViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SleepGraphViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
