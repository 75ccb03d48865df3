/*
 * Builds RecordPressureAutofillViewModel objects for Dagger from seven stored Providers, one for
 * each constructor dependency. get() asks every provider for a value and hands the seven results
 * to newInstance, which calls the view model's constructor. create() is a static route to the same
 * constructor. newInstance can be called directly when the dependencies are already resolved. The
 * providers are final and set once, so the factory holds no other state between calls.
 */
package jp.co.fenvelin.android.bpnote.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.bpnote.domain.usecase.AnalyzeBPValuesUseCase;
import jp.co.fenvelin.android.bpnote.domain.usecase.CaptureBPImageUseCase;
import jp.co.fenvelin.android.bpnote.domain.usecase.IsCameraAvailableUseCase;
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPPrefsDataSource;
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPStorageDataSource;
import jp.co.fenvelin.android.bpnote.infra.datasource.NetworkDataSource;
import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository;

/**
 * Silences unchecked and raw-type warnings across the class; it does not change how the class
 * behaves at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordPressureAutofillViewModel_Factory implements Factory<RecordPressureAutofillViewModel> {
  // Providers are kept instead of resolved values, so no dependency is created until get() runs.
  private final Provider<CaptureBPImageUseCase> captureBPImageUseCaseProvider;

  private final Provider<AnalyzeBPValuesUseCase> analyzeBPValuesUseCaseProvider;

  private final Provider<IsCameraAvailableUseCase> isCameraAvailableUseCaseProvider;

  private final Provider<BPAutofillRepository> repositoryProvider;

  private final Provider<AutofillBPPrefsDataSource> autofillBPPrefsDataSourceProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<AutofillBPStorageDataSource> autofillBPStorageDataSourceProvider;

  // The parameter order matches create() and newInstance; swapping two providers of the same type
  // would compile but wire the wrong dependency.
  public RecordPressureAutofillViewModel_Factory(
      Provider<CaptureBPImageUseCase> captureBPImageUseCaseProvider,
      Provider<AnalyzeBPValuesUseCase> analyzeBPValuesUseCaseProvider,
      Provider<IsCameraAvailableUseCase> isCameraAvailableUseCaseProvider,
      Provider<BPAutofillRepository> repositoryProvider,
      Provider<AutofillBPPrefsDataSource> autofillBPPrefsDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<AutofillBPStorageDataSource> autofillBPStorageDataSourceProvider) {
    this.captureBPImageUseCaseProvider = captureBPImageUseCaseProvider;
    this.analyzeBPValuesUseCaseProvider = analyzeBPValuesUseCaseProvider;
    this.isCameraAvailableUseCaseProvider = isCameraAvailableUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.autofillBPPrefsDataSourceProvider = autofillBPPrefsDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.autofillBPStorageDataSourceProvider = autofillBPStorageDataSourceProvider;
  }

  @Override
  public RecordPressureAutofillViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. Every call builds a new view model; whether the dependencies themselves are new or
    // shared depends on what each provider returns.
    return newInstance(captureBPImageUseCaseProvider.get(), analyzeBPValuesUseCaseProvider.get(), isCameraAvailableUseCaseProvider.get(), repositoryProvider.get(), autofillBPPrefsDataSourceProvider.get(), networkDataSourceProvider.get(), autofillBPStorageDataSourceProvider.get());
  }

  // Equivalent to calling the constructor. It gives callers one static entry point alongside
  // newInstance.
  public static RecordPressureAutofillViewModel_Factory create(
      Provider<CaptureBPImageUseCase> captureBPImageUseCaseProvider,
      Provider<AnalyzeBPValuesUseCase> analyzeBPValuesUseCaseProvider,
      Provider<IsCameraAvailableUseCase> isCameraAvailableUseCaseProvider,
      Provider<BPAutofillRepository> repositoryProvider,
      Provider<AutofillBPPrefsDataSource> autofillBPPrefsDataSourceProvider,
      Provider<NetworkDataSource> networkDataSourceProvider,
      Provider<AutofillBPStorageDataSource> autofillBPStorageDataSourceProvider) {
    return new RecordPressureAutofillViewModel_Factory(captureBPImageUseCaseProvider, analyzeBPValuesUseCaseProvider, isCameraAvailableUseCaseProvider, repositoryProvider, autofillBPPrefsDataSourceProvider, networkDataSourceProvider, autofillBPStorageDataSourceProvider);
  }

  // Passes its arguments straight to the view model's constructor in the same order. No null check
  // happens here.
  public static RecordPressureAutofillViewModel newInstance(CaptureBPImageUseCase captureBPImageUseCase,
      AnalyzeBPValuesUseCase analyzeBPValuesUseCase, IsCameraAvailableUseCase isCameraAvailableUseCase,
      BPAutofillRepository repository, AutofillBPPrefsDataSource autofillBPPrefsDataSource,
      NetworkDataSource networkDataSource, AutofillBPStorageDataSource autofillBPStorageDataSource) {
    return new RecordPressureAutofillViewModel(captureBPImageUseCase, analyzeBPValuesUseCase, isCameraAvailableUseCase, repository, autofillBPPrefsDataSource, networkDataSource, autofillBPStorageDataSource);
  }
}
