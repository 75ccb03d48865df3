/*
 * Exposes KeyModule.provide()'s string key as a Dagger Factory. create() always returns one shared
 * instance held in a nested holder class. provide() passes the key through
 * checkNotNullFromProvides, so a null return fails at once.
 */
package jp.co.fenvelin.android.bpnote.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordPressureAutofillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordPressureAutofillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecordPressureAutofillViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialised on first access to INSTANCE, so the single instance is built
  // lazily and exactly once under JVM class-init rules.
  private static final class InstanceHolder {
    private static final RecordPressureAutofillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordPressureAutofillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
