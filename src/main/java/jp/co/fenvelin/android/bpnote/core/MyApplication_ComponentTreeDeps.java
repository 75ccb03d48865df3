/*
 * Declares an empty final class with no fields or methods, so it serves only as a type that other
 * code can reference.
 */
package jp.co.fenvelin.android.bpnote.core;

public final class MyApplication_ComponentTreeDeps {}
