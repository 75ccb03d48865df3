/*
 * Dagger factory that builds a new BannerRepository through its no-argument constructor on each
 * get() call, while create() always returns one shared factory object.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.banner;

import dagger.internal.Factory;

public final class BannerRepository_Factory implements Factory<BannerRepository> {
  @Override
  public BannerRepository get() {
    return newInstance();
  }

  public static BannerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BannerRepository newInstance() {
    return new BannerRepository();
  }

  /**
   * Lazily built holder that keeps a single stateless factory instance.
   */
  private static final class InstanceHolder {
    private static final BannerRepository_Factory INSTANCE = new BannerRepository_Factory();
  }
}
