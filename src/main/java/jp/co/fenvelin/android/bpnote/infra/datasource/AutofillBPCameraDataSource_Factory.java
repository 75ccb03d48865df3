/*
 * Supplies AutofillBPCameraDataSource objects that need no dependencies. get and newInstance each
 * build a new object, while create returns one shared factory.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import dagger.internal.Factory;

public final class AutofillBPCameraDataSource_Factory implements Factory<AutofillBPCameraDataSource> {
  @Override
  public AutofillBPCameraDataSource get() {
    return newInstance();
  }

  public static AutofillBPCameraDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutofillBPCameraDataSource newInstance() {
    return new AutofillBPCameraDataSource();
  }

  /**
   * The holder class builds the shared factory the first time create reads INSTANCE, and JVM class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final AutofillBPCameraDataSource_Factory INSTANCE = new AutofillBPCameraDataSource_Factory();
  }
}
