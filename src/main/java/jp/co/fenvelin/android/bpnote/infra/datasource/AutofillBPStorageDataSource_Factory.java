/*
 * Supplies AutofillBPStorageDataSource objects that need no dependencies. get and newInstance each
 * build a new object, while create returns one shared factory.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import dagger.internal.Factory;

public final class AutofillBPStorageDataSource_Factory implements Factory<AutofillBPStorageDataSource> {
  @Override
  public AutofillBPStorageDataSource get() {
    return newInstance();
  }

  public static AutofillBPStorageDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutofillBPStorageDataSource newInstance() {
    return new AutofillBPStorageDataSource();
  }

  /**
   * The holder is initialized once, on the first create call, and that builds the single shared
   * factory.
   */
  private static final class InstanceHolder {
    private static final AutofillBPStorageDataSource_Factory INSTANCE = new AutofillBPStorageDataSource_Factory();
  }
}
