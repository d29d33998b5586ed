/*
 * Runs a file-import wizard for a statement. The first step sets delimiters, and one step follows
 * for each column in the ColumnMapping. A sample table shows the parsed rows and exchanges column
 * choices with the steps through property-change events. Finishing validates the first row,
 * imports all rows into the mapping, and saves the column and file settings only if the import
 * succeeds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class StatementImportPanel extends WizardDialog implements PropertyChangeListener {

	public String bundleName = "app.10";

	public String fileName;
	
	public static final Color GREEN_COLOR = new Color(100, 180, 100);
	public static final Color GRAY_COLOR = new Color(220, 220, 220);

	private DelimitedTableReader reader;
	private CsvSettings fileLoader;
	private ColumnMapping statementSpec;
	
	private ArrayList rows;
	
	private ImportDelimiterPanel filePanel;
	private FileSampleTable matchTable;
	private JPanel tablePanel = new JPanel();
	
	private ArrayList result;
	
	private int[] panelIndexes;

	/**
	 * Instantiates a statement import panel. 
	 * @param statementSpec specifications for columns in the statement file
	 * @param path the path of the statement file
	 * @param settings application settings
	 * @param parent the application frame
	 */
	public StatementImportPanel(ColumnMapping statementSpec, String path, AppSettings settings, Frame parent, String fileName)
			throws IOException {
		
		super(settings, parent);
		this.statementSpec = statementSpec;
		this.fileName = fileName;
		
		// Column position changes made by the mapping arrive through propertyChange and are
		// mirrored in the sample table.
		statementSpec.getEventManager().addPropertyChangeListener("BEAN_IOP_FCP", this);

		reader = new DelimitedTableReader(path);
		fileLoader = new CsvSettings(settings, fileName);

		// One delimiter step plus one per mapped column; for example, four columns give five
		// steps, which matches what createSteps fills.
		stepCount = 1 + statementSpec.getColumnNames().length;

		buildLayout();
		this.pack();

		try {
			// loadFile needs matchTable, which createTable builds during layout, so it runs after
			// buildLayout.
			loadFile();
		} catch (IOException e) {
			throwReadError(e);
		}
	}
	
	/**
	 * Always throws, replacing the message with the localized read-error text that includes the
	 * original message.
	 */
	public void throwReadError(IOException e) throws IOException {
		String errMsg = context.formatIdResourceString(bundleName, "error.reading.file", new String[] {e.getMessage()});
		throw new IOException(errMsg);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName() == "BEAN_IOP_FCP") {
			matchTable.updateColumnPosition((Integer)e.getOldValue(), (Integer)e.getNewValue());
			refreshView();
		} else if (e.getPropertyName() == "BEAN_IFTP_CS"
				&& getSelectedIndex() != -1) {
			// The column selected in the sample table is pushed into the current column step, but
			// only when that step is a column step.
			JPanel p = getCurrentStep();
			if (p instanceof ImportStepPanel) {
				((ImportStepPanel)p).setSelectedColumn(((Integer)e.getNewValue()).intValue());
			}
		 }
	}
	
	public void refresh() {
		super.refresh();
		refreshView();
		if (getCurrentStep() instanceof ImportStepPanel) {
			getCurrentStep().refreshStep();
		}
	}
	
	public boolean checkCanFinish() {
		if (super.checkCanFinish()) {
			// Builds one candidate record from the first file row; unmapped columns (position −1)
			// stay null. For example, positions {2, −1, 0} give {row[2], null, row[0]}. This
			// requires at least one row.
			String[] row = new String[statementSpec.getColumnNames().length];
			int[] positions = statementSpec.getColumnPositions();
			for (int i = 0; i < row.length; ++i) {
				if (positions[i] != -1) {
					row[i] = (String)((ArrayList)rows.get(0)).get(positions[i]);
				}
			}
			ArrayList validationErrors = statementSpec.validateValues(row);
			if (validationErrors.size() != 0) {
				showPreventLoadErrors(validationErrors);
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	private void showPreventLoadErrors(ArrayList validationErrors) {

		AppSettings settings = this.context;
		setMessage(settings.getIdResourceString(bundleName, "error.prevent.load"));
		for (int i = 0; i < validationErrors.size(); ++i) {
			RowErrorCollector rowError = (RowErrorCollector)validationErrors.get(i);
			// The collector's index is used to look up the column label, so the error is reported
			// per field, followed by its detail lines.
			appendMessage(settings.formatIdResourceString(bundleName, "error.prevent.fld.load", 
					new String[] {statementSpec.columnLabels[rowError.getRowIndex()]}));
			ArrayList errors = rowError.getErrors();
			for (int j = 0; j < errors.size(); ++j) {
				String error = (String)errors.get(j);
				appendMessage(settings.formatIdResourceString(bundleName, "error.prevent.fld.dtl.load", new String[] {error}));
			}
		}
	}

	public void loadFile() throws IOException {
		rows = reader.readTable(fileLoader);
		// If the spec cleared positions beyond the file's new last column, every column step is
		// reset.
		if (statementSpec.clearPositionsAbove(reader.getColumnCount() - 1)) {
			for (int i = 0; i < steps.length; ++i) {
				if (steps[i] instanceof ImportStepPanel) {
					steps[i].resetStep();
				}
			}
		}
		// The sample table is given the new rows after any step resets, so the table and steps
		// show the same parse.
		matchTable.setRows(rows);
	}

	public void createSteps() {
		baseTitle = "Import " + statementSpec.getTitle();
		createTable();
		commonPanel.add(tablePanel);
		// Maps step numbers to column indexes: 0 for the delimiter step stays −1, and step 1 + i
		// maps to column i.
		panelIndexes = new int[steps.length + 1];
		for (int i = 0; i < panelIndexes.length; ++i) {
			panelIndexes[i] = -1;
		}	
		filePanel = new ImportDelimiterPanel(this, fileLoader);
		steps[0] = filePanel;
		int index = 1;
		for (int i = 0; i < statementSpec.getColumnNames().length; ++i) {
			steps[index + i] = new ImportStepPanel(this, i, statementSpec);
			panelIndexes[index + i] = i;
		}
	}

	private void createTable() {
		matchTable = new FileSampleTable(context, rows, this, statementSpec);
		tablePanel.add(matchTable);
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "File Sample"));
		matchTable.addPropertyChangeListener("BEAN_IFTP_CS", this);
	}

	private void refreshView() {
		tablePanel.repaint();
	}

	public int getSelectedIndex() {
		// With currentStep 2 this reads panelIndexes[1] = 0, the first column; the delimiter step
		// yields −1.
		return panelIndexes[currentStep - 1];
	}

	public DelimitedTableReader getReader() {
		return reader;
	}

	public ArrayList getRows() {
		return rows;
	}
	
	public ArrayList getResult() {
		return result;
	}
	
	public void finishWizard() {
		if (rows != null && statementSpec != null) {
			try {
				// Cells are allocated before importRows reads them through getCells.
				reader.allocateCells();
				result = statementSpec.importRows(rows, reader.getCells());
				super.finishWizard();
			} catch (CancelException e) {
				// A cancelled import clears the result, shows the reason, and returns before any
				// settings are saved.
				result = null;
				setMessage(context.formatIdResourceString(bundleName, "error.failed.load", new String[] {e.getMessage()}));
				repaint();
				return;
			}
			// Reached only after a successful import, so the column mapping and delimiter settings
			// are saved together.
			statementSpec.saveColumnSettings();
			fileLoader.save();
		}
	}

	public FileSampleTable getTable() {
		return matchTable;
	}
}
