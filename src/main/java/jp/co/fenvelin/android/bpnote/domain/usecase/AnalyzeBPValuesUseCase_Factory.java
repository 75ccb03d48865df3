/*
 * Implements Dagger's Factory for AnalyzeBPValuesUseCase. Each get() takes a BPAutofillRepository
 * from the stored provider and passes it to newInstance, so every call builds a new use case.
 * create wraps a provider, and newInstance builds a use case directly from a repository.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository;

public final class AnalyzeBPValuesUseCase_Factory implements Factory<AnalyzeBPValuesUseCase> {
  private final Provider<BPAutofillRepository> bPAutofillRepositoryProvider;

  public AnalyzeBPValuesUseCase_Factory(
      Provider<BPAutofillRepository> bPAutofillRepositoryProvider) {
    this.bPAutofillRepositoryProvider = bPAutofillRepositoryProvider;
  }

  @Override
  public AnalyzeBPValuesUseCase get() {
    return newInstance(bPAutofillRepositoryProvider.get());
  }

  public static AnalyzeBPValuesUseCase_Factory create(
      Provider<BPAutofillRepository> bPAutofillRepositoryProvider) {
    return new AnalyzeBPValuesUseCase_Factory(bPAutofillRepositoryProvider);
  }

  public static AnalyzeBPValuesUseCase newInstance(BPAutofillRepository bPAutofillRepository) {
    return new AnalyzeBPValuesUseCase(bPAutofillRepository);
  }
}
