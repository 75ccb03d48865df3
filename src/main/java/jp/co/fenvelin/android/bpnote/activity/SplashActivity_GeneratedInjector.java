/*
 * Declares the injection entry point that populates a SplashActivity's dependencies.
 */
package jp.co.fenvelin.android.bpnote.activity;

public interface SplashActivity_GeneratedInjector {
    /**
     * SplashActivityの注入
     */
    void injectSplashActivity(SplashActivity activity);
}
