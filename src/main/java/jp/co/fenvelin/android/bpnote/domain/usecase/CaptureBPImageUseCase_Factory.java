/*
 * Implements Dagger's Factory for CaptureBPImageUseCase. Each get() asks the stored provider for a
 * BPAutofillRepository and builds a new use case through newInstance. Callers can also use create
 * to wrap a provider, or newInstance to build from a repository directly.
 */
package jp.co.fenvelin.android.bpnote.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.bpnote.infra.repository.camera.BPAutofillRepository;

public final class CaptureBPImageUseCase_Factory implements Factory<CaptureBPImageUseCase> {
  private final Provider<BPAutofillRepository> repositoryProvider;

  public CaptureBPImageUseCase_Factory(
      Provider<BPAutofillRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CaptureBPImageUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CaptureBPImageUseCase_Factory create(
      Provider<BPAutofillRepository> repositoryProvider) {
    return new CaptureBPImageUseCase_Factory(repositoryProvider);
  }

  public static CaptureBPImageUseCase newInstance(BPAutofillRepository repository) {
    return new CaptureBPImageUseCase(repository);
  }
}
