/*
 * Wizard page that renders the dialog context's message as read-only HTML in a scroll pane. The
 * constructor creates the editor, subscribes to the wizard property and wraps the editor in a
 * padded scroll pane. Each change of that property rebuilds the whole document from the current
 * message, and until the first change the pane stays empty.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * Wizard step showing HTML from the wizard's message, updated when the "BEAN_WD_WS" property changes.
 */
public class HtmlInfoPanel extends ImportStepPanel implements PropertyChangeListener{

	private JPanel wrapperPanel;
	private JEditorPane htmlPane;
	
	public HtmlInfoPanel(WizardDialog d) {
		super(d);
		htmlPane = new JEditorPane();
		htmlPane.setContentType("text/html");
		htmlPane.setEditable(false);
		htmlPane.setBackground(this.getBackground());
		constraints.fill = GridBagConstraints.BOTH;
		registerListener();
		// buildPanel wraps htmlPane, so the editor must be created before it is called.
		buildPanel();
		add(wrapperPanel);
	}
	
	public void refreshHtml(){
		StringBuffer source = new StringBuffer();
		// Adds a stylesheet in front of the text: a black sans-serif body, and the "error" class
		// shown in red.
		source.append("<HTML><HEAD>" 
				+ "    <STYLE type=\"text/css\">" 
				+ "        body   { COLOR: black; font-family: sans-serif; FONT-SIZE: 100%;} "
				+ "        .error { COLOR: red; }" + "     </STYLE></HEAD><BODY>")
			.append(context.getMessage());
		htmlPane.setText(source.toString());
		// Resetting the caret to the start keeps a long message scrolled to its top after each
		// refresh.
		htmlPane.setCaretPosition(0);
	}
	
	public void buildPanel(){
		wrapperPanel = new JPanel(new BorderLayout());
		
		JScrollPane contents = new JScrollPane(htmlPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		contents.setBorder(new EmptyBorder(5,10,5,10));
		wrapperPanel.add(contents, BorderLayout.CENTER);
	}
	
	public void propertyChange(PropertyChangeEvent e){
		if(e.getPropertyName() == "BEAN_WD_WS")
			refreshHtml();
	}
	
	public void registerListener(){
		context.addPropertyChangeListener("BEAN_WD_WS", this);
	}
	
}
