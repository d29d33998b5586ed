/*
 * Wraps the system clipboard for plain text. setClipboardText registers this object as the owner
 * of the new contents. getClipboardText returns the clipboard's string flavor, or an empty string
 * when there is no text or reading it fails.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public final class ClipboardText implements ClipboardOwner {

	/**
	 * Called when another application replaces the contents; nothing here reacts to losing
	 * ownership.
	 */
	public void lostOwnership(Clipboard arg0, Transferable arg1) {
	}
	
	public void setClipboardText(String text) {
		StringSelection stringSelection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				stringSelection, this);		
	}
	
	public String getClipboardText() {
		String clipboardText = "";
		Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		// The flavor is checked first so getTransferData is only asked for data the transferable
		// can supply.
		boolean hasTransferableText = (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
		if (hasTransferableText) {
			try {
				clipboardText = (String)transferable.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException ex){
				// highly unlikely since we are using a standard DataFlavor
			} catch (IOException ex) {
				
			}
		}
		// Both caught exceptions leave the initial empty string, so callers never receive null.
		return clipboardText;
	}
}
