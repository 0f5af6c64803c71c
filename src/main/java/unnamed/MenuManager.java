package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The menu pages: each page has either rows (text ids, each with a target page), a title over a
 * text page, or a box of laid-out text; and its parent, its own target and its soft keys. It draws
 * the page, moves and scrolls the selection, and keeps what the touch code reads: TiltGame's
 * rowY (the y of each visible row) and selectedIndex (the highlighted visible row),
 * MenuManager.active (a row menu is up), and the soft keys through GameConfig.drawFrame.
 */
public final class MenuManager
{
    public static int padding = 6;
    public static int boxHeight;
    public static int boxY;
    public static boolean active;
    public final Page[] pages = new Page[11];
    public Item[] items = new Item[0];
    public final int[] firstVisible = new int[11];
    public int holdTime;
    public int repeatCount;
    private final GameConfig config;
    private int marginX = 8;
    private int marginY = 12;
    private int spacing = 4;

    public static final class Page
    {
        public int selectedIndex;
        int[] targets;
        int title = -1;
        int count;
        int target = -1;
        int parent = -1;
        int leftSoft = -1;
        int rightSoft = -1;

        public void reset()
        {
            this.selectedIndex = 0;
        }
    }

    public static final class Item
    {
        /** The entry's text id. */
        public int action;
    }

    public MenuManager(GameConfig config)
    {
        this.config = config;
        for (int i = 0; i < this.pages.length; i++)
            this.pages[i] = new Page();
        if (TiltGame.rowY == null)
            TiltGame.rowY = new int[0];
    }

    public void setPadding(int padding)
    {
        MenuManager.padding = padding;
    }

    /** Sets the first visible row of every page. */
    public void setScroll(int row)
    {
        for (int i = 0; i < this.firstVisible.length; i++)
            this.firstVisible[i] = row;
    }

    public void setSpacing(int spacing)
    {
        this.spacing = spacing;
    }

    public void setMargins(int x, int y)
    {
        this.marginX = x;
        this.marginY = y;
    }

    public void setItemCount(int count)
    {
        this.items = new Item[count];
        for (int i = 0; i < count; i++)
            this.items[i] = new Item();
    }

    public void setItems(int page, int[] ids, int count)
    {
        if (this.items.length != count)
            setItemCount(count);
        for (int i = 0; i < count; i++)
            this.items[i].action = ids[i];
    }

    /**
     * Sets up a page: its rows and their target pages, its title text (-1 none), its row count,
     * its own target (-1 none), its parent (-1 none) and its soft-key texts (-1 none).
     */
    public void configure(int page, int[] ids, int[] targets, int title, int unused, int count, int target, int parent, int leftSoft, int rightSoft)
    {
        Page p = this.pages[page];
        p.targets = targets;
        p.title = title;
        p.count = count;
        p.target = target;
        p.parent = parent;
        p.leftSoft = leftSoft;
        p.rightSoft = rightSoft;
        if (p.selectedIndex >= count)
            p.selectedIndex = 0;
        scrollToSelection(page);
    }

    public void selectPrevious(int page)
    {
        Page p = this.pages[page];
        if (p.count > 0)
            p.selectedIndex = (p.selectedIndex + p.count - 1) % p.count;
        scrollToSelection(page);
    }

    public void selectNext(int page)
    {
        Page p = this.pages[page];
        if (p.count > 0)
            p.selectedIndex = (p.selectedIndex + 1) % p.count;
        scrollToSelection(page);
    }

    public boolean hasTarget(int page)
    {
        return getTarget(page) != -1;
    }

    /** The selected row's target on a page with rows, else the page's own. */
    public int getTarget(int page)
    {
        Page p = this.pages[page];
        if (p.count == 0)
            return p.target;
        return p.targets == null ? -1 : p.targets[p.selectedIndex];
    }

    public boolean hasParent(int page)
    {
        return this.pages[page].parent != -1;
    }

    public int getParent(int page)
    {
        return this.pages[page].parent;
    }

    private int rowHeight()
    {
        return TiltGame.cellSize + this.spacing;
    }

    private int visibleRows(int page)
    {
        int room = GameConfig.screenHeight - (this.marginY << 1) - (GameConfig.lineHeight << 2);
        return Math.max(1, Math.min(this.pages[page].count, room / rowHeight()));
    }

    /** Scrolls so that the selected row shows, and hands the visible row to TiltGame. */
    private void scrollToSelection(int page)
    {
        Page p = this.pages[page];
        int rows = visibleRows(page);
        if (p.selectedIndex < this.firstVisible[page])
            this.firstVisible[page] = p.selectedIndex;
        if (p.selectedIndex >= this.firstVisible[page] + rows)
            this.firstVisible[page] = p.selectedIndex - rows + 1;
        this.firstVisible[page] = Math.max(0, Math.min(this.firstVisible[page], p.count - rows));
        TiltGame.selectedIndex = p.selectedIndex - this.firstVisible[page];
    }

    static void drawBackground(Graphics g)
    {
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(1777442);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        Draw.draw(g, SpriteCache.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g, int page)
    {
        Page p = this.pages[page];
        int width = GameConfig.screenWidth;
        int centre = width >> 1;
        boolean box = p.count == 0 && p.title == -1;
        if (!box || GameConfig.currentState != 2)
            drawBackground(g);
        TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
        if (p.title != -1)
            TiltGame.renderer.drawText(g, TiltGame.textResources.getText(p.title), centre, this.marginY, Graphics.HCENTER | Graphics.TOP);
        active = p.count > 0;
        if (active)
            paintRows(g, page);
        else
        {
            TiltGame.rowY = new int[0];
            if (box)
            {
                g.setColor(10263204);
                g.fillRoundRect(padding, boxY, width - (padding << 1), boxHeight, 12, 12);
                g.setColor(1777442);
                g.fillRoundRect(padding + 2, boxY + 2, width - (padding << 1) - 4, boxHeight - 4, 12, 12);
                GameEngine text = TiltGame.gameEngine;
                text.drawText(g, (width - text.fontWidth()) >> 1, boxY + ((boxHeight - text.fontHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
            }
            else
                TiltGame.instance.stage.paint(g);
        }
        this.config.drawFrame(p.leftSoft, p.rightSoft, g);
    }

    private void paintRows(Graphics g, int page)
    {
        Page p = this.pages[page];
        int rows = visibleRows(page);
        int first = this.firstVisible[page];
        int centre = GameConfig.screenWidth >> 1;
        int top = (GameConfig.screenHeight - rows * rowHeight()) >> 1;
        TiltGame.rowY = new int[rows];
        for (int r = 0; r < rows; r++)
        {
            int y = top + r * rowHeight();
            TiltGame.rowY[r] = y;
            boolean selected = first + r == p.selectedIndex;
            if (selected && GameScreen.fontImage == null)
            {
                // the row images are released in play: the in-game menu marks its row so
                g.setColor(0xC87820);
                g.fillRect(this.marginX, y, GameConfig.screenWidth - (this.marginX << 1), TiltGame.cellSize);
            }
            Draw.draw(g, selected ? GameScreen.fontImage : GameScreen.bannerImage, centre, y, Graphics.HCENTER | Graphics.TOP);
            TiltGame.renderer.drawText(g, TiltGame.textResources.getText(this.items[first + r].action), centre, y + ((TiltGame.cellSize - TiltGame.renderer.getFontHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
        }
        // the scroll arrows, where there are rows beyond the window; off-screen otherwise
        placeArrow(g, TiltGame.SPRITE_EIGHTEENTH, first > 0, top - this.spacing - (GameConfig.lineHeight >> 1));
        placeArrow(g, TiltGame.SPRITE_NINETEENTH, first + rows < p.count, top + rows * rowHeight() + (GameConfig.lineHeight >> 1));
    }

    private static void placeArrow(Graphics g, int sprite, boolean shown, int y)
    {
        TiltGame.spriteX[sprite] = shown ? GameConfig.screenWidth >> 1 : -GameConfig.screenWidth;
        TiltGame.spriteY[sprite] = y;
        if (shown)
            Draw.draw(g, GameScreen.iconImage, GameConfig.screenWidth >> 1, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
