package com.regexsoft.beachmoto;

/**
 * Implemented by each platform's launcher and handed to MyGdxGame.
 */
public interface NativeInterface {

    /**
     * Ends the application; MenuScreen's EXIT button calls it.
     */
    void finish();
}
