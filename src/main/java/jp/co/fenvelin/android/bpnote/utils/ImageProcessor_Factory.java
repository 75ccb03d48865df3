/*
 * Dagger factory for ImageProcessor, which needs no inputs. create always returns the same shared
 * factory, while each get() builds a new ImageProcessor.
 */
package jp.co.fenvelin.android.bpnote.utils;

import dagger.internal.Factory;

public final class ImageProcessor_Factory implements Factory<ImageProcessor> {
  @Override 
  public ImageProcessor get() {  
    return newInstance();
  }

  public static ImageProcessor_Factory create() {    
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link ImageProcessor#ImageProcessor() }. */
  public static ImageProcessor newInstance() {
    return new ImageProcessor();
  }
  
  /**
   * The holder class is initialized by the JVM only on first access, so the shared instance is
   * created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ImageProcessor_Factory INSTANCE = new ImageProcessor_Factory();
  }
}
