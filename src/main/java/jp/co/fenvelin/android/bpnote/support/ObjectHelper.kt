package jp.co.fenvelin.android.bpnote.support

object ObjectHelper {

  /**
   * Verify that `object` is an instance of clazz, otherwise throwing a ClassCastException.
   * @param <T> the required type
   * @param clazz the required class
   * @param object the received object
   * @return object cast to T
   * @throws ClassCastException if `object` is not an instance of clazz
   */
  @Throws(ClassCastException::class)
  fun <T> requireTheClass(clazz: Class<T>, `object`: Any?): T {
    requireNonNull(clazz)
    requireNonNull(`object`)
    if (!clazz.isInstance(`object`)) {
      throw ClassCastException("this is not ${clazz.simpleName}.")
    }
    return `object` as T
  }

  /**
   * Verify that the `object` is not null otherwise, throw NPE.
   * @param T the type of the object measured
   * @param object the object to check
   * @return object itself
   * @throws NullPointerException if `object` is {@code null}
   */
  @Throws(NullPointerException::class)
  fun <T> requireNonNull(`object`: T): T {
    `object`!!.javaClass
    return `object`
  }
}
