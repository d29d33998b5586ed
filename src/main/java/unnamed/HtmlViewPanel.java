/*
 * Shows read-only HTML in a wizard step, either set directly as a string or loaded from a URL or
 * class-path resource. The constructor flags choose a bordered scroll pane and a white background.
 * The panel remembers the file name of the page last loaded successfully, and clears it when raw
 * HTML is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class HtmlViewPanel extends ImportStepPanel
{

    public HtmlViewPanel(AppSettings settings, WizardDialog wizard, boolean scrolled)
    {
        this(settings, wizard, scrolled, true);
    }

    /**
     * scrolled wraps the editor in a bordered scroll pane; whiteBackground gives a white background.
     */
    public HtmlViewPanel(AppSettings settings, WizardDialog wizard, boolean scrolled, boolean whiteBackground)
    {
        super(wizard);
        // Resources are resolved through this class's own class loader.
        loader = getClass().getClassLoader();
        appSettings = settings;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        setPreferredSize(new Dimension(650, 350));
        setBorder(new EmptyBorder(0, 0, 0, 0));
        editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setEditable(false);
        editorPane.setBorder(new EmptyBorder(0, 20, 5, 20));
        if(whiteBackground)
        {
            setBackground(Color.white);
            editorPane.setBackground(Color.white);
        }
        if(scrolled)
        {
            JScrollPane scrollPane = new JScrollPane(editorPane);
            scrollPane.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 5, 10), new LineBorder(Color.lightGray, 1, true)));
            if(whiteBackground)
                scrollPane.setBackground(Color.white);
            add(scrollPane);
        } else
        {
            add(editorPane);
        }
    }

    public void onShow()
    {
    }

    public void loadResource(String name)
    {
        // The prefix comes from an application property; the combined name must resolve on the
        // class path, since setPage reads the URL's path unconditionally.
        setPage(loader.getResource(appSettings.getAppProperty("ap16") + name));
    }

    /**
     * The page name is the last path segment, so a path ending in help/intro.html gives
     * intro.html.
     */
    public void setPage(URL url)
    {
        String previousPageName = currentPageName;
        String path = url.getPath();
        currentPageName = path.substring(path.lastIndexOf('/') + 1);
        try
        {
            editorPane.setPage(url);
        }
        catch(IOException exception)
        {
            // If loading throws, the previous name is restored, so the name changes only when
            // setPage succeeds; the exception itself is swallowed.
            currentPageName = previousPageName;
        }
    }

    public void setHtml(String html)
    {
        editorPane.setText(html);
        // Moving the caret to 0 scrolls the view to the top of the new text.
        editorPane.setCaretPosition(0);
        currentPageName = null;
    }

    private JEditorPane editorPane;
    private ClassLoader loader;
    private String currentPageName;
    private AppSettings appSettings;

}
