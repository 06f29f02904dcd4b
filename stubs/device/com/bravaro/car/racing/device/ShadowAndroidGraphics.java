// Device stand-in: Robolectric has no EGL, so this shadow of libGDX's AndroidGraphics answers the
// device's GLES 2 check with yes. Used by the tests and the start only.
package com.bravaro.car.racing.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // libGDX instead asks EGL for a config that supports ES 2.
        return true;
    }
}
