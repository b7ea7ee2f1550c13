package com.talvoro.spider_catch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's GPU: libGDX's probe for OpenGL ES 2.0 answers yes.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Always true, so the Android backend carries on as if OpenGL ES 2.0 were there.
        return true;
    }
}
