/*
 * Registers RecordPressureAutofillViewModel with Hilt's view model lookup. BindsModule puts the
 * concrete view model into the HiltViewModelMap under its fully qualified class name. KeyModule
 * adds that same name to the key set. The two strings must match exactly, or the view model cannot
 * be found by its key.
 */
package jp.co.fenvelin.android.bpnote.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecordPressureAutofillViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the outer class only groups the two modules.
   */
  private RecordPressureAutofillViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel")
    public abstract ViewModel binds(RecordPressureAutofillViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel";
    }
  }
}
