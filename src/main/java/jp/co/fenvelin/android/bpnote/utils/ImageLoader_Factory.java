/*
 * Dagger factory that builds a new ImageLoader on each get() call. It asks the Context provider
 * for a Context at that moment, not when the factory is created. newInstance builds one directly
 * from a given Context.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoader_Factory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  public ImageLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {  
    return newInstance(contextProvider.get());
  }

  public static ImageLoader_Factory create(Provider<Context> contextProvider) {    
    return new ImageLoader_Factory(contextProvider);
  }

  /** Proxies {@link ImageLoader#ImageLoader(Context) }. */
  public static ImageLoader newInstance(Context context) {
    return new ImageLoader(context);
  }
}
