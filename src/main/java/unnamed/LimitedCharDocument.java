/*
 * A plain text document that refuses any insertion that would push its length past a maximum; a
 * negative maximum, the no-argument default, means unlimited.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedCharDocument extends PlainDocument
{

    public LimitedCharDocument()
    {
        this.maxLength = -1;
    }

    public LimitedCharDocument(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String s, AttributeSet attributes)
        throws BadLocationException
    {
        if(s == null)
        {
            s = "";
            System.err.println("LimitedCharDocument.insertString received a null, setting to \"\"");
        }
        // Over-long insertions are dropped whole rather than truncated: with a maximum of 5 and
        // length 3, inserting "abc" gives 6, so nothing is inserted.
        if(this.maxLength < 0)
            super.insertString(offset, s, attributes);
        else
        if(this.getLength() + s.length() <= this.maxLength)
            super.insertString(offset, s, attributes);
    }

    private int maxLength;

    
}
