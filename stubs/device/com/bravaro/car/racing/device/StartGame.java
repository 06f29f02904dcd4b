// The start on this host (see README): AndroidLauncher launched on the device stand-in, frames drawn
// until the main menu is the game's screen, then a few more seconds of the menu.
package com.bravaro.car.racing.device;

import com.bravaro.car.racing.screen.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        Device device = new Device();
        assertTrue("main menu", device.runUntil(() -> device.game().getScreen() instanceof MainMenu, 10));
        System.out.println("StartGame: the main menu is up");
        device.run(2);
    }
}
