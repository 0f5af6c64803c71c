package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The texts the game reads by id, from a plain table resource: one "id<TAB>text" per line, with
 * "\n" standing for a line break inside a text.
 */
public final class TextTable
{
    private final Hashtable texts = new Hashtable();

    public TextTable(String resource)
    {
        try
        {
            InputStream in = getClass().getResourceAsStream(resource);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1)
            {
                if (c != '\n')
                {
                    line.append((char) c);
                    continue;
                }
                add(line.toString());
                line.setLength(0);
            }
            add(line.toString());
            reader.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException("cannot read " + resource);
        }
    }

    private void add(String line)
    {
        int tab = line.indexOf('\t');
        if (tab <= 0)
            return;
        StringBuffer text = new StringBuffer(line.substring(tab + 1));
        for (int i = 0; i < text.length() - 1; i++)
            if (text.charAt(i) == '\\' && text.charAt(i + 1) == 'n')
            {
                text.deleteCharAt(i);
                text.setCharAt(i, '\n');
            }
        this.texts.put(Integer.valueOf(line.substring(0, tab).trim()), text.toString());
    }

    /** The text with that id, or an empty string where the table has none. */
    public String getText(int id)
    {
        String text = (String) this.texts.get(new Integer(id));
        return text == null ? "" : text;
    }
}
