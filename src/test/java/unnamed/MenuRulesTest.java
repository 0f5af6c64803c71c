/*
 * Checks MenuManager directly, without a running game. One test steps the selection of a 30-row
 * page with selectNext and selectPrevious, and checks that firstVisible (the first row in the
 * window) and TiltGame.selectedIndex (the row within the window) follow it. The other test
 * configures pages with and without row targets and parents, then reads them back with hasTarget,
 * getTarget, hasParent and getParent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The menu rules the pages rest on: selection wrap, scrolling, targets and parents. */
public class MenuRulesTest
{
    @Test
    public void selectionWrapsAndScrollsTheWindowAndTheVisibleRowFollows()
    {
        TiltGame.cellSize = 16;
        MenuManager menu = new MenuManager(new GameConfig());
        int[] ids = new int[30];
        menu.setItems(0, ids, ids.length);
        menu.configure(0, ids, null, -1, -1, ids.length, -1, -1, -1, 1);
        int window = 0;
        // Counts the selectNext calls until the window first scrolls. After `window` presses the
        // selection is on row `window` and the window shows rows 1 to `window`, so the count
        // equals the number of visible rows. For example, with 8 visible rows the eighth press
        // scrolls.
        while (menu.firstVisible[0] == 0)
        {
            menu.selectNext(0);
            window++;
        }
        assertTrue(window > 1 && window < 30);
        assertEquals(window, menu.pages[0].selectedIndex);
        assertEquals(1, menu.firstVisible[0]);
        // The selection sits on the window's last visible row, so its row within the window is
        // window - 1.
        assertEquals(window - 1, TiltGame.selectedIndex);
        // back to the top, then up wraps to the last row at the bottom of the window
        for (int i = 0; i < window; i++)
            menu.selectPrevious(0);
        assertEquals(0, menu.firstVisible[0]);
        menu.selectPrevious(0);
        assertEquals(29, menu.pages[0].selectedIndex);
        // Wrapping up to row 29 places the window so that row 29 is at its bottom. With 8 visible
        // rows, firstVisible becomes 22 and rows 22 to 29 show.
        assertEquals(30 - window, menu.firstVisible[0]);
        assertEquals(window - 1, TiltGame.selectedIndex);
        // Down from the last row wraps to row 0 and brings the window back to the top.
        menu.selectNext(0);
        assertEquals(0, menu.pages[0].selectedIndex);
        assertEquals(0, TiltGame.selectedIndex);
    }

    @Test
    public void rowsLeadToTheirTargetsAndPagesWithoutRowsToTheirOwn()
    {
        MenuManager menu = new MenuManager(new GameConfig());
        menu.setItems(0, new int[] { 10, 72, 11 }, 3);
        menu.configure(0, null, new int[] { -1, 1, 2 }, -1, -1, 3, -1, -1, -1, 1);
        // Row 0 has target -1, which hasTarget treats as no target.
        assertFalse(menu.hasTarget(0));
        menu.selectNext(0);
        assertEquals(1, menu.getTarget(0));
        assertFalse(menu.hasParent(0));
        // Page 10 is configured with no rows (a count of 0), and it still reports target 0 and
        // parent 0 from its own configuration.
        menu.configure(10, null, null, -1, -1, 0, 0, 0, 2, 3);
        assertTrue(menu.hasTarget(10));
        assertEquals(0, menu.getTarget(10));
        assertEquals(0, menu.getParent(10));
        // Page 2 has no target but does have a parent, so the two are checked separately.
        menu.configure(2, null, null, 11, -1, 0, -1, 0, -1, 1);
        assertFalse(menu.hasTarget(2));
        assertTrue(menu.hasParent(2));
    }
}
