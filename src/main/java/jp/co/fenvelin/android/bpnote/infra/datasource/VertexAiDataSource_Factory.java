/*
 * Supplies VertexAiDataSource objects with no dependencies. get and newInstance each build a new
 * object, while create returns one shared factory.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource;

import dagger.internal.Factory;

public final class VertexAiDataSource_Factory implements Factory<VertexAiDataSource> {
  @Override
  public VertexAiDataSource get() {
    return newInstance();
  }

  public static VertexAiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VertexAiDataSource newInstance() {
    return new VertexAiDataSource();
  }

  /**
   * Class initialization runs once, so every create call returns this same factory.
   */
  private static final class InstanceHolder {
    private static final VertexAiDataSource_Factory INSTANCE = new VertexAiDataSource_Factory();
  }
}
