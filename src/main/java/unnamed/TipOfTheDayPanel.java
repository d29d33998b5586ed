package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A panel that displays a tip of the day.
 */
public class TipOfTheDayPanel
        extends ImportStepPanel {

    private AppSettings resources; // application resources
    private JLabel heading;
    private JEditorPane tipText;
    private ClassLoader loader = this.getClass().getClassLoader();
    private String currentTip;

    public TipOfTheDayPanel(AppSettings resources, WizardDialog d) {
        super(d);
        this.resources = resources; // application resources

        // constraints comes from ImportStepPanel. Fill BOTH lets the main panel take the whole
        // step area.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0); // no insets

        this.setPreferredSize(new Dimension(400, 250));
        setBorder(new EmptyBorder(10, 10, 0, 10));

        // create header label
        heading = new JLabel();
        heading.setBorder(new EmptyBorder(20, 15, 10, 20));
        Font f = heading.getFont();
        // Bold at 1.2 times the inherited size, rounded. For example, 12 pt gives Math.round(14.4)
        // = 14 pt.
        heading.setFont(new Font(f.getName(), Font.BOLD, Math.round(f.getSize() * 1.2f)));
        heading.setIcon(resources.loadImageIcon("TipOfTheDay24.gif"));
        heading.setText("Did you know...");

        // create text pane
        tipText = new JEditorPane();
        // The content type is set before any text, so the tips passed to setTip are rendered as
        // HTML.
        tipText.setContentType("text/html");
        tipText.setEditable(false);
        tipText.setBorder(new EmptyBorder(10, 20, 0, 10));

        // create main panel
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(heading, BorderLayout.NORTH);
        mainPanel.add(tipText, BorderLayout.CENTER);

        // put a border around the whole panel
        mainPanel.setBorder(new LineBorder(Color.lightGray, 1, true));

        // set colors of just created components
        JTextField t = new JTextField(); // for looking up colors of JTextFields
        // A throwaway JTextField supplies the look-and-feel text background, so the tip area
        // matches ordinary text fields.
        Color backgroundColor = t.getBackground();
        heading.setForeground(Color.black);
        heading.setBackground(backgroundColor);
        tipText.setBackground(backgroundColor);
        mainPanel.setBackground(backgroundColor);

        // add contents to panel
        add(mainPanel);
    }

    public void reset() {
        // ignore
    }

    /**
     * Displays a new tip.
     */
    public void setTip(String tip) {
        // tip is shown as HTML markup, not plain text.
        tipText.setText(tip);
        currentTip = null;
    }
}
