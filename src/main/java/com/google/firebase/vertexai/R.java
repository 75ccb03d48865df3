package com.google.firebase.vertexai;

/**
 * Resource holder.
 */
@SuppressWarnings({"unused", "CheckReturnValue", "RedundantSuppression"})
public final class R {

  private R() {}
}
