/*
 * Dagger factory for the String from KeyModule.provide: get and the static provide both call it
 * and throw if it returns null; create returns one shared instance, built by the holder class on
 * first use.
 */
package jp.co.fenvelin.android.inhouse.ad;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InHouseAdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InHouseAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InHouseAdViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InHouseAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InHouseAdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
