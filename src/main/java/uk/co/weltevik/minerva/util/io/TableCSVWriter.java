/*
 * Exports a Swing table to a CSV file through a lazily created shared instance. export builds
 * every row in memory with writeLines, column names first and then one row per model row, and
 * passes them to OpenCSV's CSVWriter. The writers are opened with try-with-resources, so the file
 * is closed even when writing fails.
 */
package uk.co.weltevik.minerva.util.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.opencsv.CSVWriter;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * This class defines methods to export the data in a table to CSV form
 */
public class TableCSVWriter {
	private static TableCSVWriter instance = null;

	public static TableCSVWriter getInstance() {
		if (instance == null) {
			instance = new TableCSVWriter();
		}
		return instance;
	}

	public void export(String fileName, JTable table) throws IOException {
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));
				CSVWriter writer = new CSVWriter(bw)) {
			List<String[]> lines = writeLines(table);
			writer.writeAll(lines);
		}
	}

	private List<String[]> writeLines(JTable table) {
		List<String[]> lines = new ArrayList<String[]>();
		// Reads the model rather than the view, so sorting, filtering or column moves in the
		// JTable don't affect the output.
		TableModel model = table.getModel();
		String[] line = new String[model.getColumnCount()];
		for (int i = 0; i < model.getColumnCount(); i++) {
			line[i] = model.getColumnName(i);
		}
		lines.add(line);
		for (int i = 0; i < model.getRowCount(); i++) {
			line = new String[model.getColumnCount()];
			for (int j = 0; j < model.getColumnCount(); j++) {
				// String.valueOf writes a null cell as the text "null".
				line[j] = String.valueOf(model.getValueAt(i, j));
			}
			lines.add(line);
		}
		return lines;
	}
}
