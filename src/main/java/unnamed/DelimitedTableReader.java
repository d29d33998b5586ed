package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads a delimited text file into rows of string cells, each with a leading row-number cell, and
 * tracks the longest text in every column.
 */
public class DelimitedTableReader
{
    public DelimitedTableReader(String filePath)
    {
        pathname = filePath;
    }
    
    public String getPath() { return pathname; }
    public int getRowCount() { return rowCount; }
    public int getColumnCount() { return (columnWidths == null) ? 0 : columnWidths.size(); }
    public ArrayList getColumnWidths() { return columnWidths; }
    
    /**
     * Call only after readTable, because rows and columnWidths are null before that.
     */
    public void allocateCells() 
    {
        cells = new Object[rows.size()][columnWidths.size()];
    }
    
    public Object[][] getCells() { return cells; }

    /**
     * True only for a set cell; allocateCells leaves every cell null.
     */
    public boolean hasValue(int row, int column)
    {
        return (cells[row][column] == null) ? false : true;
    }
    
    /**
     * Read using current settings.
     * @throws IOException
     */
    public ArrayList readTable(CsvSettings config) throws IOException
    {
        // Row numbers start at 1 and count every line, including the skipped ones, so with start
        // row 3 the first kept row is numbered "3".
        int rowIndex = 1;
        int start = config.getStartRow();
        rows = new ArrayList();
        columnWidths = new ArrayList();
        rowCount = 0;
        
        ArrayList aRow = new ArrayList();
        boolean cellBefore = false; // the last token of the line was a cell, not a delimiter

        BufferedReader reader = new BufferedReader(new FileReader(pathname));
        StreamTokenizer tokenizer = new StreamTokenizer(reader);
        configureTokenizer(tokenizer, config);
        
        while (tokenizer.nextToken() != StreamTokenizer.TT_EOF)
        {
            // A blank line at or after the start row still becomes a row that holds only its
            // number.
            if (tokenizer.ttype == StreamTokenizer.TT_EOL)
            {
                cellBefore = false;
                if (rowIndex >= start)
                {
                    //add row # as first cell
                    aRow.add(0, String.valueOf(rowIndex));
                    updateColumnWidth(0, String.valueOf(rowIndex).length());
                    addRow(rows, aRow);
                    aRow = new ArrayList();
                }
                ++rowIndex;
            }
            else if (rowIndex >= start)
            {
                // A delimiter comes back as an ordinary character: one at the line start or after
                // another delimiter stands for an empty cell.
                boolean delimiter = tokenizer.ttype != StreamTokenizer.TT_WORD && tokenizer.ttype != config.getQuoteChar();
                if (!delimiter)
                {
                    addCell(config, aRow, tokenizer);
                }
                else if (!cellBefore)
                {
                    aRow.add("");
                    updateColumnWidth(aRow.size(), 0);
                }
                cellBefore = !delimiter;
            }
        }

        //save last row if an EOL doesn't follow
        if (rowIndex >= start)
        {
            // At end of file the last row is kept only if it has cells, so a trailing line end
            // adds no extra row.
            if (aRow.size() > 0)
            {
                //add row # as first cell
                aRow.add(0, String.valueOf(rowIndex));
                updateColumnWidth(0, String.valueOf(rowIndex).length());
                addRow(rows, aRow);
                aRow = new ArrayList();
            }
        }

        reader.close();
        
        //pad all rows so that each has one column entry for every column width
        rowCount = rows.size();
        padRows();

        //allocate array of cells
        allocateCells();
        
        return rows;
    }

    /**
     * Configure the stream tokenizer according to csv settings.
     * @param tokenizer - the tokenizer
     * @param config - the reading configuration settings
     */
    private void configureTokenizer(StreamTokenizer tokenizer, CsvSettings config)
    {
        tokenizer.resetSyntax();
        // Every character begins as a word character and number parsing is never switched on, so
        // numeric text comes back as words.
        tokenizer.wordChars(0, 65535);
        tokenizer.eolIsSignificant(true);
        //treat any of the following as whitespace that is discarded:
        tokenizer.whitespaceChars('\n', '\n'); //line feed (ASCII value 10)
        tokenizer.whitespaceChars('\r', '\r'); //carriage return (ASCII value 13)
        char[] delimiters = config.getDelimiters();
        for (int i = 0; i < delimiters.length; ++i)
        {
            // Each delimiter ends a field, so two in a row hold an empty cell.
            tokenizer.ordinaryChar(delimiters[i]);
        }
        // Quoted text is one token without its quotes, even when it contains delimiters.
        tokenizer.quoteChar(config.getQuoteChar());
    }
            
    /**
     * Add empty cells to any rows that need them, so that each row has one column entry for every column width.
     */
    private void padRows()
    {
        int totalCols = columnWidths.size();
        ArrayList row;
        for (Iterator iter = rows.iterator(); iter.hasNext();)
        {
            row = (ArrayList)iter.next();
            // Shorter rows are filled with "" cells, e.g. 4 columns and a row of 2 gets 2 blanks.
            int difference = totalCols - row.size();
            for (int i = 0; i < difference; ++i)
            {
                row.add("");
            }
        }
    }
    
    /**
     * Add each row to the row list.
     */
    private void addRow(ArrayList rowList, ArrayList row)
    {
        rowList.add(row);
    }
    
    /**
     * Add the next cell.
     */
    private void addCell(CsvSettings config, ArrayList row, StreamTokenizer tokenizer)
    {
        String value = readToken(config, tokenizer);
        row.add(value);
        // The cell goes in column row.size() because column 0 is kept for the row number inserted
        // at line end; the first cell is column 1.
        updateColumnWidth(row.size(), value.length());
    }
    
    /**
     * Record length of longest line item (based on char count).
     */
    private void updateColumnWidth(int colIndex, int textLength)
    {
        // Grows the list with zero widths up to colIndex, so any column index can be set.
        while (columnWidths.size() <= colIndex)
        {
            columnWidths.add(new Integer(0));
        }
        if (((Integer)columnWidths.get(colIndex)).intValue() < textLength)
        {
            //(textLength > columnWidth)
            columnWidths.set(colIndex, new Integer(textLength));
        }
    }
    
	/**
	 * Read the current token as a string.
     * Numbers give their double value, words and quoted strings their text,
     * and any other character is returned as itself.
	 */
	public String readToken(CsvSettings config, StreamTokenizer tokenizer)
	{
		String result = null;
        if (tokenizer.ttype == StreamTokenizer.TT_NUMBER)
        {
            //return double value as a string
            result = String.valueOf(tokenizer.nval);
        }
        else if (tokenizer.ttype == StreamTokenizer.TT_WORD || tokenizer.ttype == config.getQuoteChar())
        {
            //return string value
            result = tokenizer.sval;
        }
        else
        {
            //return as string w/o parsing: cast int value to char to get string
            result = String.valueOf(((char)tokenizer.ttype));
        }

		return result;
	}

    public String pathname;
    public int rowCount;
    public ArrayList rows;
    public Object[][] cells;
    public ArrayList columnWidths;
}
