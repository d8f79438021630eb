/*
 * Checks what a launcher start of MainActivity shows: the recent-games heading, a finished game
 * row and the Gold Cup 2015 entry.
 */
package net.welvivel.mobile.gc2015;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void launcherShowsTheOverview() {
        MainActivity activity = AppTestSupport.startMain(null);
        String texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Recent games"));
        // Each visible text ends in a newline, so a game row reads home team, home goals, away
        // goals, away team.
        assertTrue(texts, texts.contains("Jamaica\n1\n3\nMexico"));
        assertTrue(texts, texts.contains("Gold Cup 2015"));
    }
}
