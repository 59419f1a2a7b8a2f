package com.norvofen.union;

/**
 * Called by Norvofen.startLogo on the UI thread: showLogo once when a logo is configured, endLogo
 * exactly once in every case.
 */
public interface LogoCallBack {
    void showLogo(int drawableResId, int argbColor);

    void endLogo();
}
