/*
 * Runs the app under Robolectric against a promotion server fed from stubs/data, through a fresh
 * Host per test. One test opens sites from both site grids in the web view; the other installs two
 * apps and checks that an open is recorded and shown when the main screen returns.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import promotion.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    private PromotionServer server;
    private Host host;

    @Before
    public void setUp() throws IOException {
        server = new PromotionServer(new File("stubs/data"));
        host = new Host(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The first cell is the first child of the first item view in the site grid.
     */
    private static LinearLayout firstCell(Activity activity) {
        return (LinearLayout) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_sites)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aSiteOpensInTheWebViewFromTheMainScreenAndFromSeeAll() {
        Activity main = host.launch(MainActivity.class);
        host.tap("Facebook");
        assertTrue(host.describe().startsWith("FinestWebViewActivity: page https://m.facebook.com"));
        host.tap("back");
        // After back, the main screen is in front again and its cells stay horizontal.
        assertEquals(LinearLayout.HORIZONTAL, firstCell(main).getOrientation());

        host.tap("See all");
        Activity seeAll = host.front();
        // All 18 registry sites are laid out as children of the grid.
        assertEquals(18, ((ViewGroup) seeAll.findViewById(R.id.recycler_sites)).getChildCount());
        assertEquals(LinearLayout.VERTICAL, firstCell(seeAll).getOrientation());
        host.tap("VK");
        assertTrue(host.describe().startsWith("FinestWebViewActivity: page https://m.vk.com"));
        host.tap("back");
        host.tap("Tumblr");
        // Tapping Tumblr leaves SeeAllActivity in front.
        assertTrue(host.front() instanceof SeeAllActivity);
    }

    @Test
    public void anInstalledAppOpensAndItsOpenIsCounted() {
        Host.install("Chat");
        Host.install("Mail");
        // Mail gets a stored history before the main screen is built, so onResume reads it.
        new OpenHistoryStore(RuntimeEnvironment.getApplication()).save(new AppInfo("2020-01-01 : 10-00", "4", "com.example.mail"));
        host.launch(MainActivity.class);
        // Chat has no history, and its empty last open adds no text, so only [0] follows its name.
        assertTrue(host.describe().contains("[Chat] [0] [Mail] [2020-01-01 : 10-00] [4]"));

        host.tap("Chat");
        assertEquals("com.example.chat", host.opened.get(0).getComponent().getPackageName());
        assertTrue(host.front() instanceof MainActivity);
        // After the tap, Chat shows a date and count 1, read back when MainActivity resumed.
        assertTrue(host.describe().matches(".*\\[Chat\\] \\[\\d{4}-\\d\\d-\\d\\d : \\d\\d-\\d\\d\\] \\[1\\].*"));
        host.tap("Mail");
        // Mail goes from 4 to 5, and its saved date is replaced.
        assertTrue(host.describe().matches(".*\\[Mail\\] \\[\\d{4}-\\d\\d-\\d\\d : \\d\\d-\\d\\d\\] \\[5\\].*"));
        assertTrue(!host.describe().contains("2020-01-01"));
    }
}
