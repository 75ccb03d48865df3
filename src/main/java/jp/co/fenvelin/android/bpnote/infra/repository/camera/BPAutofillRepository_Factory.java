/*
 * Dagger factory for BPAutofillRepository that holds five providers, one for each constructor
 * dependency. On each get() it takes a value from every provider and passes them to the
 * constructor in a fixed order. create() wraps a set of providers in a new factory. newInstance()
 * skips the providers and builds the repository directly from ready instances, so both paths end
 * in the same constructor call.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPCameraDataSource;
import jp.co.fenvelin.android.bpnote.infra.datasource.AutofillBPFileDataSource;
import jp.co.fenvelin.android.bpnote.infra.datasource.VertexAiDataSource;
import jp.co.fenvelin.android.bpnote.utils.ImageLoader;
import jp.co.fenvelin.android.bpnote.utils.ImageProcessor;

public final class BPAutofillRepository_Factory implements Factory<BPAutofillRepository> {
  /**
   * Providers are stored instead of values so that each get() asks them again; whether that yields
   * new or shared dependencies depends on how each provider is scoped.
   */
  private final Provider<AutofillBPCameraDataSource> autofillBPCameraDataSourceProvider;

  private final Provider<VertexAiDataSource> vertexAiDataSourceProvider;

  private final Provider<AutofillBPFileDataSource> autofillBPFileDataSourceProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public BPAutofillRepository_Factory(
      Provider<AutofillBPCameraDataSource> autofillBPCameraDataSourceProvider,
      Provider<VertexAiDataSource> vertexAiDataSourceProvider,
      Provider<AutofillBPFileDataSource> autofillBPFileDataSourceProvider,
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.autofillBPCameraDataSourceProvider = autofillBPCameraDataSourceProvider;
    this.vertexAiDataSourceProvider = vertexAiDataSourceProvider;
    this.autofillBPFileDataSourceProvider = autofillBPFileDataSourceProvider;
    this.imageProcessorProvider = imageProcessorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public BPAutofillRepository get() {
    // Argument order must match newInstance and the repository constructor: camera data source,
    // Vertex AI data source, file data source, image processor, image loader.
    return newInstance(
        autofillBPCameraDataSourceProvider.get(), vertexAiDataSourceProvider.get(), autofillBPFileDataSourceProvider.get(), imageProcessorProvider.get(), imageLoaderProvider.get());
  }

  /**
   * Unlike the banner factory, each call makes a new factory, because callers may pass different
   * providers.
   */
  public static BPAutofillRepository_Factory create(
      Provider<AutofillBPCameraDataSource> autofillBPCameraDataSourceProvider,
      Provider<VertexAiDataSource> vertexAiDataSourceProvider,
      Provider<AutofillBPFileDataSource> autofillBPFileDataSourceProvider,
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new BPAutofillRepository_Factory(autofillBPCameraDataSourceProvider, vertexAiDataSourceProvider, autofillBPFileDataSourceProvider, imageProcessorProvider, imageLoaderProvider);
  }

  public static BPAutofillRepository newInstance(
      AutofillBPCameraDataSource autofillBPCameraDataSource,
      VertexAiDataSource vertexAiDataSource,
      AutofillBPFileDataSource autofillBPFileDataSource,
      ImageProcessor imageProcessor,
      ImageLoader imageLoader) {
    return new BPAutofillRepository(autofillBPCameraDataSource, vertexAiDataSource, autofillBPFileDataSource, imageProcessor, imageLoader);
  }
}
