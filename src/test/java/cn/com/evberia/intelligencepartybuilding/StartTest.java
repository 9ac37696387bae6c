package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashThenLoginWithoutRememberedAccount() {
        Intent launch = AppRunner.launcher();
        assertNotNull("manifest has a launcher activity", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = AppRunner.start(launch);
        // The wait must outlast the splash screen's timer, or nextStarted finds nothing and the
        // null check fails.
        AppRunner.waitFor(Duration.ofSeconds(6));

        // In a fresh test app no account is remembered, so the splash goes to login rather than
        // home.
        Intent next = AppRunner.nextStarted(splash);
        assertNotNull("splash moves on after its timer", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
