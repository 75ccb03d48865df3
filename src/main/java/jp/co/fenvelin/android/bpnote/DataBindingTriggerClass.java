package jp.co.fenvelin.android.bpnote;

/**
 * A hollow class to trigger DataBinding code generation for the app
 * package.
 */
public class DataBindingTriggerClass {

}
